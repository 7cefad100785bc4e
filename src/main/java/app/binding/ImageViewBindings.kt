/*
 * Adapters that tint an ImageView and choose which image a CropState shows.
 */
package app.binding

import android.graphics.PorterDuff
import android.widget.ImageView
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.photo.di.CropState

object ImageViewBindings {

    @JvmStatic
    fun setColorFilterColor(cropImageView: ImageView, color: Int?) {
        // A null color clears the filter; otherwise MULTIPLY blends the color into the image as a
        // tint.
        if (color == null) {
            cropImageView.colorFilter = null
        } else {
            cropImageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    @JvmStatic
    fun setImageFromSource(imageView: ImageView, source: CropState?, imageLoader: ImageLoader) {
        // The bitmap already cropped for this state wins, then the data source's crop bitmap, and
        // only then is the image loaded from its path.
        source?.run {
            if (croppedBitmap != null) {
                imageView.setImageBitmap(croppedBitmap)
            } else if (dataSource.cropBitmap != null) {
                imageView.setImageBitmap(dataSource.cropBitmap)
            } else {
                // Type 0 loads the path as it is; any other type first turns the path into a full
                // URL through ImageUrlHelper.
                if (dataSource.type == 0) {
                    imageLoader.load(imageView, dataSource.path)
                } else {
                    imageLoader.load(imageView, ImageUrlHelper.toFullUrl(dataSource.path))
                }
            }
        } ?: imageView.setImageDrawable(null)
    }
}
