package app.common.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream

/**
 * Picture files for uploads (scaled copies saved as JPEG in the app's cache) and the bitmaps and
 * crop rectangles the photo screens work on.
 */
object ImageFiles {
    private const val JPEG_QUALITY = 90

    /**
     * A new bitmap that fits within maxWidth x maxHeight, keeping the aspect ratio; smaller
     * pictures are copied at their size. The source is left as it is.
     */
    @JvmStatic
    fun resize(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap {
        val scale = minOf(1f, maxWidth.toFloat() / bitmap.width, maxHeight.toFloat() / bitmap.height)
        if (scale >= 1f) return bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, maxWidth: Int, maxHeight: Int): Bitmap = resize(bitmap, maxWidth, maxHeight)

    /** An empty .jpg file in the app's cache folder. */
    @JvmStatic
    fun createTempFile(context: Context): File = File.createTempFile("image_", ".jpg", context.cacheDir)

    @JvmStatic
    fun createTempImageFile(context: Context): File = createTempFile(context)

    @JvmStatic
    fun newImageFile(context: Context): File = createTempFile(context)

    /** Writes the bitmap into the file as JPEG. */
    @JvmStatic
    @Throws(java.io.IOException::class)
    fun saveBitmap(bitmap: Bitmap, file: File) {
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
    }

    @JvmStatic
    fun writeToFile(bitmap: Bitmap, file: File) = saveBitmap(bitmap, file)

    /**
     * Saves the bitmap into a new cache file; null when it cannot be written.
     */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap): File? =
        try {
            createTempFile(context).also { saveBitmap(bitmap, it) }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    /** The drawable drawn at its intrinsic size (at least 1 x 1). */
    @JvmStatic
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }

    /** The bitmap an image view shows, or null when it shows none. */
    @JvmStatic
    fun getBitmap(imageView: ImageView?): Bitmap? = (imageView?.drawable as? BitmapDrawable)?.bitmap

    /** The whole picture. */
    @JvmStatic
    fun getBound(bitmap: Bitmap): Rect = Rect(0, 0, bitmap.width, bitmap.height)

    /** The largest centred square, as profile pictures are square. */
    @JvmStatic
    fun getDefaultCropRect(bitmap: Bitmap): Rect {
        val side = minOf(bitmap.width, bitmap.height)
        val left = (bitmap.width - side) / 2
        val top = (bitmap.height - side) / 2
        return Rect(left, top, left + side, top + side)
    }
}
