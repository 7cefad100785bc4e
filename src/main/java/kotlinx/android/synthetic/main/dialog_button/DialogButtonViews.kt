/*
 * Extension properties that look up each view of the dialog_button layout on every read, with no
 * caching. The !! turns a missing id into a NullPointerException, for example when that layout is
 * not yet the dialog's content.
 */
package kotlinx.android.synthetic.main.dialog_button

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jallelor.cupist.R

// The views of layout dialog_button by id, as a dialog that shows the layout reads them.

val Dialog.imageTop: ImageView get() = findViewById<ImageView>(R.id.imageTop)!!
/**
 * layoutTitle and layoutLink are typed as plain View, so callers get only View methods on them.
 */
val Dialog.layoutTitle: View get() = findViewById<View>(R.id.layoutTitle)!!
val Dialog.textTitle: TextView get() = findViewById<TextView>(R.id.textTitle)!!
val Dialog.textSub: TextView get() = findViewById<TextView>(R.id.textSub)!!
val Dialog.textBody: TextView get() = findViewById<TextView>(R.id.textBody)!!
val Dialog.buttonPrimary: TextView get() = findViewById<TextView>(R.id.buttonPrimary)!!
val Dialog.buttonWhite: TextView get() = findViewById<TextView>(R.id.buttonWhite)!!
val Dialog.layoutLink: View get() = findViewById<View>(R.id.layoutLink)!!
val Dialog.textLink: TextView get() = findViewById<TextView>(R.id.textLink)!!
val Dialog.textLinkSub: TextView get() = findViewById<TextView>(R.id.textLinkSub)!!
