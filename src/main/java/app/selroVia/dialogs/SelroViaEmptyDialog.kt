/*
 * A GuideDialog with no free stock that inflates its own content layout, labels its buttons with a
 * point price read from PrefManager, and hands the primary button click to the onLike callback.
 * Callers must assign onLike before the dialog can be clicked, and may call startAnimating to
 * switch the primary button into its animating state.
 */
package app.selroVia.dialogs

import android.app.Activity
import android.os.Bundle
import app.popup.GuideDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.ui.widget.GuideConsumeButton

class SelroViaEmptyDialog(activity: Activity) : GuideDialog(activity) {
    init {
        setTitleRes(R.string.profile_popup_special_like_empty_message_title)
        setSubtitleRes(R.string.profile_popup_special_like_empty_message_subtitle)
        setBackText(R.string.button_cancel)
        setFreeStockCount(0)
    }

    override fun refreshContent() {
        super.refreshContent()
        // The price defaults to the SEND_SPECIAL_LIKE_M spending point and is replaced by
        // SEND_SPECIAL_LIKE_F only when genderType is FEMALE, so any other gender value keeps the
        // M price.
        var price = PrefManager.getInstance().getSpendingPoint(UsagePointType.SEND_SPECIAL_LIKE_M)
        if (genderType == GenderType.FEMALE) {
            price = PrefManager.getInstance().getSpendingPoint(UsagePointType.SEND_SPECIAL_LIKE_F)
        }
        setupButtonLabels(
            context.getString(R.string.button_send),
            context.getString(R.string.profile_special_like_sent_button),
            price
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupViews and refreshContent, which wire and fill the
        // buttons inside it.
        setContentLayout(R.layout.dialog_consume_special_like_check)
        setupViews()
        refreshContent()
    }

    fun startAnimating() {
        primaryButton.setState(GuideConsumeButton.ButtonState.ANIMATING)
    }

    override fun setContentLayout(res: Int) {
        super.setContentLayout(res)
    }

    /**
     * Must be assigned before the primary button is clicked; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onLike: () -> Unit
    override fun onPrimaryClick() {
        onLike.invoke()
    }
}
