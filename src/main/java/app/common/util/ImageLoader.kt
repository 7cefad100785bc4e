package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.target.Target
import java.security.MessageDigest

/**
 * Loads pictures (URLs, file paths, bitmaps) into image views or bitmap targets with Glide. Made
 * for a fragment, whose lifecycle then stops its requests, or for a context.
 */
class ImageLoader(private val requestManager: RequestManager) {

    fun load(imageView: ImageView, url: String?) {
        requestManager.load(url).into(imageView)
    }

    /**
     * The placeholder shows while the picture loads and stays when it cannot be loaded.
     */
    fun load(imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        requestManager.load(url).placeholder(placeholder).error(placeholder).into(imageView)
    }

    fun load(imageView: ImageView, bitmap: Bitmap?) {
        requestManager.load(bitmap).into(imageView)
    }

    fun load(url: String?, target: Target<Bitmap>) {
        requestManager.asBitmap().load(url).into(target)
    }

    fun loadImage(imageView: ImageView, url: String?) = load(imageView, url)

    fun loadInto(imageView: ImageView, url: String?) = load(imageView, url)

    fun loadInto(url: String?, target: Target<Bitmap>) = load(url, target)

    fun loadBitmap(url: String?, target: Target<Bitmap>) = load(url, target)

    /**
     * A tenth-size version shows first, then the full picture replaces it.
     */
    fun loadThumbnail(imageView: ImageView, url: String?) {
        requestManager.load(url).thumbnail(THUMBNAIL_SIZE).into(imageView)
    }

    /**
     * radius: how many pixels of the picture blend into one.
     */
    fun loadBlurred(imageView: ImageView, url: String?, radius: Int) {
        requestManager.load(url).transform(BlurTransformation(radius)).into(imageView)
    }

    /**
     * The picture is shown blurred, under a mask that hides it.
     */
    fun loadMasked(imageView: ImageView, url: String?) = loadBlurred(imageView, url, MASK_BLUR_RADIUS)

    /**
     * Cancels any load into the view and shows only the drawable.
     */
    fun loadPlaceholder(imageView: ImageView, @DrawableRes placeholder: Int) {
        requestManager.clear(imageView)
        imageView.setImageResource(placeholder)
    }

    fun showPlaceholder(imageView: ImageView, @DrawableRes placeholder: Int) = loadPlaceholder(imageView, placeholder)

    fun clear(imageView: ImageView) {
        requestManager.clear(imageView)
    }

    /**
     * Blurs by shrinking the picture radius times and drawing it back at full size with filtering.
     */
    private class BlurTransformation(private val radius: Int) : BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val factor = radius.coerceAtLeast(1)
            val small = Bitmap.createScaledBitmap(
                toTransform,
                (toTransform.width / factor).coerceAtLeast(1),
                (toTransform.height / factor).coerceAtLeast(1),
                true
            )
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("$ID$radius".toByteArray(Charsets.UTF_8))
        }

        override fun equals(other: Any?): Boolean = other is BlurTransformation && other.radius == radius

        override fun hashCode(): Int = ID.hashCode() + radius

        companion object {
            private const val ID = "app.common.util.ImageLoader.BlurTransformation"
        }
    }

    object ImageLoaderHolder {
        @JvmStatic
        fun glide(context: Context): ImageLoader = ImageLoader(Glide.with(context))
    }

    companion object {
        private const val THUMBNAIL_SIZE = 0.1f
        private const val MASK_BLUR_RADIUS = 20

        @JvmStatic
        fun create(fragment: Fragment): ImageLoader = ImageLoader(Glide.with(fragment))

        @JvmStatic
        fun getInstance(context: Context): ImageLoader = ImageLoader(Glide.with(context))
    }
}
