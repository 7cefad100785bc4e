/*
 * General adapters for loading images into views, setting a view's height and showing or hiding
 * text.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.ImageLoader
import glam.photo.ImageSource

object ViewBindings {

    @JvmStatic
    fun setImageUrl(imageView: ImageView, url: String?, imageLoader: ImageLoader) {
        imageLoader.load(imageView, url)
    }

    @JvmStatic
    fun setImageSource(imageView: ImageView, source: ImageSource?, imageLoader: ImageLoader) {
        if (source == null) return
        // A bitmap is preferred over a path. If the source has neither, or is null, nothing is
        // loaded and the view keeps its current image.
        if (source.getBitmap() != null) {
            imageLoader.load(imageView, source.getBitmap())
        } else if (source.getPath() != null) {
            imageLoader.load(imageView, source.getPath())
        }
    }

    @JvmStatic
    fun setHeight(view: View, value: Int?) {
        if (value != null) {
            // Setting the height alone does not re-measure the view, so requestLayout is needed.
            // This assumes the view already has layout params.
            view.layoutParams.height = value
            view.requestLayout()
        }
    }

    @JvmStatic
    fun setTextOrHide(view: TextView, text: String?) {
        // Null or empty text collapses the view with GONE and clears its old text.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
            view.text = ""
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }
}
