/*
 * Shows the two profile dialogs for blocking a user: a confirm dialog whose primary button runs
 * the caller's block callback, and a two-item menu whose confirmed choice goes to either the block
 * or the report callback. Both functions return without showing anything when the activity is
 * null. Neither keeps state between calls, and the callbacks run later, from inside the dialog
 * listeners.
 */
package app.profile

import android.app.Activity
import android.view.Gravity
import android.view.View
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import app.signup.cell.ListItem
import app.signup.cell.ListItemBuilder
import app.signup.cell.ListItemOption
import app.dialog.SelectionDialog
import com.jallelor.cupist.R

object BlockDialogs {
    fun showBlockDialog(activity: Activity?, callback: () -> Unit) {
        activity ?: return
        GuideButtonsDialog(activity)
            .setTitleText(R.string.popup_block_user_title)
            .setSubText(R.string.popup_block_user_subtitle)
            .setPrimaryText(R.string.popup_block_user_main_button)
            .setWhiteText(R.string.button_no)
            .setListener(object : GuideButtonsDialog.ButtonClickListener {
                // The secondary and link buttons have empty handlers, so only the primary button
                // leads to the callback.
                override fun onWhiteClick(dialog: BaseDialog, view: View) {
                }

                override fun onLinkClick(dialog: BaseDialog, view: View) {
                }

                override fun onPrimaryClick(dialog: BaseDialog, view: View) {
                    callback.invoke()
                }
            })
            .show()
    }

    fun showBlockOrReportMenu(
        activity: Activity?,
        isReported: Boolean,
        callbackBlack: () -> Unit,
        callbackReport: () -> Unit
    ) {
        activity ?: return
        // These strings are read once and captured by the listener below, which compares the
        // chosen item's value against them to pick a callback.
        val blockText = activity.resources.getString(R.string.profile_more_menu_block_user)
        val reportText = activity.resources.getString(R.string.button_report)
        val reportedText = activity.resources.getString(R.string.button_reported)

        val itemList = ArrayList<ListItem>()
        val block = ListItemBuilder(ListItemBuilder.ListItemSize.SMALL)
        block.title = blockText
        block.textGravity = Gravity.START or Gravity.CENTER_VERTICAL
        block.textColorRes = R.color.guide_red
        itemList.add(ListItemOption(block, blockText))
        val report = ListItemBuilder(ListItemBuilder.ListItemSize.SMALL)
        // Once reported, the row shows the reported label in gray, but the value passed below
        // stays reportText and the third argument becomes false.
        report.title = if (!isReported) reportText else reportedText
        report.textGravity = Gravity.START or Gravity.CENTER_VERTICAL
        report.textColorRes =
            if (isReported) R.color.guide_gray_2 else R.color.guide_black_op90
        itemList.add(ListItemOption(report, reportText, !isReported))
        SelectionDialog(
            activity,
            0,
            0,
            0,
            0,
            0,
            0,
            itemList,
            object : SelectionDialog.SelectionListener {
                override fun onLinkClick(dialog: BaseDialog) {
                }

                override fun onConfirm(dialog: BaseDialog, selected: MutableList<out ListItem>?) {
                    // Nothing runs on a null or empty selection. Only the first selected item is
                    // considered, and a value matching neither string is ignored.
                    selected ?: return
                    if (selected.size <= 0) return
                    val selectedLabel = selected[0].value
                    if (selectedLabel == blockText) {
                        callbackBlack.invoke()
                    } else if (selectedLabel == reportText) {
                        callbackReport.invoke()
                    }
                }
            }).show()
    }

}
