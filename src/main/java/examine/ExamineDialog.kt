/*
 * Builds a bare dialog around one ImageView and loads imageUrl into it through the given
 * ImageLoader when the dialog is first created.
 */
package examine

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import app.common.util.ImageLoader

/**
 * Shows the picture a user just submitted for review (the photo verification's result).
 */
class ExamineDialog(
    context: Context,
    private val imageLoader: ImageLoader,
    private val imageUrl: String
) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // adjustViewBounds lets the view size itself to the picture's aspect ratio.
        val image = ImageView(context).apply { adjustViewBounds = true }
        setContentView(image)
        imageLoader.load(image, imageUrl)
    }
}
