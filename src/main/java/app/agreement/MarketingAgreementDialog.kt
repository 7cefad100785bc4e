/*
 * Shows a one-button dialog confirming whether marketing consent was given or withdrawn. The
 * enabled flag picks the accept or the reject wording for both title and date line, and the date
 * string is inserted into that wording. onCreate must inflate the layout before the bind steps,
 * because each one looks up its view by id and would throw if the view were missing.
 */
package app.agreement

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.dialog.BaseDialog
import com.jallelor.cupist.R

class MarketingAgreementDialog(
    private val activity: Activity,
    private val enabled: Boolean,
    private val date: String
) : BaseDialog(activity) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLayout(R.layout.dialog_marketing_edit)
        bindTitle()
        bindContent()
        setupListeners()
        onInitState()
    }

    override fun setupListeners() {
        super.setupListeners()
        findViewById<Button>(R.id.confirmButton)!!.setOnClickListener { dismissOnClick(it) }
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun bindTitle() {
        if (enabled) {
            findViewById<TextView>(R.id.titleText)!!.text =
                appContext.getString(R.string.popup_agreement_marketing_accept_title)
        } else {
            findViewById<TextView>(R.id.titleText)!!.text =
                appContext.getString(R.string.popup_agreement_marketing_reject_title)
        }
    }

    private fun bindContent() {
        val isAcceptedString = if (enabled) {
            appContext.getString(R.string.popup_agreement_marketing_accept_date, date)
        } else {
            appContext.getString(R.string.popup_agreement_marketing_reject_date, date)
        }
        // The text reads: content, a blank line, the dated accept or reject line, a blank line,
        // then the sub content. Each trailing "\n\n" pair makes one of those blank lines.
        val content = appContext.getString(R.string.popup_agreement_marketing_content) + "\n\n"
        val agreementDate = "$isAcceptedString\n\n"
        val subContent = appContext.getString(R.string.popup_agreement_marketing_sub_content)
        findViewById<TextView>(R.id.contentText)!!.text = content + agreementDate + subContent
    }
}
