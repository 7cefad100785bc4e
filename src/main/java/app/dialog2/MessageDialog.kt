/*
 * Shows a button-style dialog in which the top image, title block, body, two buttons and link
 * block are each shown or hidden according to a DialogContent. onCreate sets the dialog_button
 * layout first, then wires the clicks, then fills the views, so both later steps work on views
 * that already exist. Every click runs the caller's optional listener first. It then dismisses
 * only when canDismiss is set, and a missing listener still lets the dismiss happen.
 */
package app.dialog2

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import app.dialog.BaseDialog
import app.ext.hide
import app.ext.show
import com.jallelor.cupist.R
import kotlinx.android.synthetic.main.dialog_button.*

class MessageDialog(
        activity: Activity,
        private val contentData: DialogContent,
        private val theme: Int = R.style.BaseDialogTheme
) : BaseDialog(activity, theme) {

    override fun setupListeners() {
        super.setupListeners()
        // The listener gets the dialog and the clicked view, and it runs before the dismiss check.
        buttonPrimary.setOnClickListener {
            contentData.primaryButtonListener?.invoke(dialog, it)
            if (canDismiss) dismiss()
        }
        buttonWhite.setOnClickListener {
            contentData.whiteButtonListener?.invoke(dialog, it)
            if (canDismiss) dismiss()
        }
        // Only textLink takes clicks; textLinkSub in the same block gets no listener here.
        textLink.setOnClickListener {
            contentData.linkListener?.invoke(dialog, it)
            if (canDismiss) dismiss()
        }
    }

    override fun onInitState() {
        super.onInitState()
        // A null drawable hides the top image; otherwise the image is shown with that drawable.
        contentData.topDrawable.let {
            val imgTopIcon = imageTop
            if (it == null) imgTopIcon.hide()
            else {
                imgTopIcon.show()
                imgTopIcon.setImageDrawable(it)
            }
        }
        layoutTitle.apply {
            // Four cases on which texts are empty: both empty hides the whole block, a title "Hi"
            // with an empty sub shows only textTitle, and both set shows both lines.
            when {
                contentData.titleText.isEmpty() && contentData.subText.isEmpty() -> hide()
                contentData.titleText.isNotEmpty() && contentData.subText.isEmpty() -> {
                    show()
                    textTitle.show()
                    textTitle.text = contentData.titleText
                    textSub.hide()
                }
                contentData.titleText.isEmpty() && contentData.subText.isNotEmpty() -> {
                    show()
                    textTitle.hide()
                    textSub.show()
                    textSub.text = contentData.subText
                }
                else -> {
                    show()
                    textTitle.show()
                    textTitle.text = contentData.titleText
                    textSub.show()
                    textSub.text = contentData.subText
                }
            }
        }
        textBody.let {
            if (contentData.bodyText.isNotEmpty()) {
                it.show()
                it.text = contentData.bodyText
            } else it.hide()
        }
        // Button
        buttonPrimary.let {
            // primaryButtonText is null when the given string was empty, so an empty string hides
            // the button rather than showing a blank one.
            contentData.primaryButtonText?.let { value ->
                it.show()
                it.setText(value)
            } ?: it.hide()
        }
        buttonWhite.let {
            contentData.whiteButtonText?.let { value ->
                it.show()
                it.setText(value)
            } ?: it.hide()
        }
        // Link
        layoutLink.apply {
            // Same four-way choice as the title block, applied to the link and its sub line.
            if (contentData.linkText.isEmpty() && contentData.linkSubText.isEmpty()) hide()
            else if (contentData.linkText.isNotEmpty() && contentData.linkSubText.isEmpty()) {
                show()
                textLink.show()
                textLink.text = contentData.linkText
                textLinkSub.hide()
            } else if (contentData.linkText.isEmpty() && contentData.linkSubText.isNotEmpty()) {
                show()
                textLink.hide()
                textLinkSub.show()
                textLinkSub.text = contentData.linkSubText
            } else {
                show()
                textLink.show()
                textLink.text = contentData.linkText
                textLinkSub.show()
                textLinkSub.text = contentData.linkSubText
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout goes first because setupListeners and onInitState reach the dialog_button
        // views through synthetic references.
        initLayout(R.layout.dialog_button)
        setupListeners()
        onInitState()
    }

    // Holds the dialog's texts, image and listeners, and an empty string means the matching view
    // is hidden. The listeners are var, so they can be set after construction.
    class DialogContent(
            val titleText: String = "",
            val subText: String = "",
            val bodyText: String = "",
            val linkText: String = "",
            val linkSubText: String = "",
            primaryButtonText: String = "",
            whiteButtonText: String = "",
            val topDrawable: Drawable? = null,
            var primaryButtonListener: ((BaseDialog, View) -> Unit)? = null,
            var whiteButtonListener: ((BaseDialog, View) -> Unit)? = null,
            var linkListener: ((BaseDialog, View) -> Unit)? = null
    ) {

        /**
         * The constructor strings become nullable spannables here, so "" becomes null and "OK"
         * becomes a builder holding OK.
         */
        val primaryButtonText = if (primaryButtonText.isEmpty()) null else SpannableStringBuilder(primaryButtonText)
        val whiteButtonText = if (whiteButtonText.isEmpty()) null else SpannableStringBuilder(whiteButtonText)

    }
}
