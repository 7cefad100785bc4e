/*
 * Builds and shows the option, confirmation and report dialogs for posts, comments and appeals,
 * and turns the user's choice into caller-supplied callbacks. Each public show method returns
 * without effect when the activity is null. Otherwise it builds a list of items, identified by
 * string codes or enum ordinals, and hands that same list to a private listener. Three methods use
 * the bottom-sheet SelectionDialog, whose listener looks up the tapped position in the list and
 * switches on the item's code. Two use InputGuideDialog, whose listener turns a picked item's
 * index back into an enum constant and passes free text through as is.
 */
package app.ui.main

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialog
import app.guide.dialog.InputGuideDialog
import app.guide.dialog.InputGuideDialog as SelectionDialogBuilder
import app.guide.model.AbstractSelectionItem
import app.guide.model.ResourceSelectionItem
import bottomsheet.SelectionDialog
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.ReportType
import com.jallelor.cupist.report.data.ReportReason
import selection.BottomSheetItem

object ReportDialogs {
    /**
     * Shows exactly one of four menus, checking isOwner first, then isEditable, then isReported.
     * An owner gets edit and a red delete; a non-owner who may edit gets edit only; anyone else
     * gets a gray reported row or a report row. For example, isOwner false, isEditable false and
     * isReported true yield the single reported row, whose tap triggers no callback.
     */
    fun showPostOptionsDialog(
        activity: Activity?,
        isEditable: Boolean,
        isOwner: Boolean,
        isReported: Boolean,
        onEdit: (() -> Unit)?,
        onDelete: (() -> Unit)?,
        onReported: (() -> Unit)?
    ) {
        // With a null activity no dialog is shown, so none of the callbacks can ever run.
        activity?.let { mActivity ->
            val resources = mActivity.resources
            val items = if (isOwner) {
                listOf(
                    BottomSheetItem("EDIT", resources.getString(R.string.button_modification)),
                    BottomSheetItem("DELETE", resources.getString(R.string.button_deletion), R.color.guide_red),
                )
            } else {
                if (isEditable) {
                    listOf(
                        BottomSheetItem("EDIT", resources.getString(R.string.button_modification)),
                    )
                } else {
                    if (isReported) {
                        listOf(
                            BottomSheetItem("REPORTED", resources.getString(R.string.button_reported), R.color.guide_gray_2),
                        )
                    } else {
                        listOf(
                            BottomSheetItem("REPORT", resources.getString(R.string.button_report)),
                        )
                    }
                }
            }
            SelectionDialog().apply {
                setData(null, null, items)
                // The listener gets the same list the sheet displays, so the tapped position
                // indexes the item that was drawn.
                setListener(PostOptionsClickListener(items, onDelete, onEdit, onReported))
                // The activity must be a FragmentActivity, because it is cast to reach its support
                // fragment manager; all three bottom sheets here use the same fragment tag.
                show((mActivity as FragmentActivity).supportFragmentManager, "SimpleListBottomSheetDialogFragment")
            }
        }
    }
    /**
     * Routes a tap in the post sheet to onEdit, onDelete or onReported; any of these may be null,
     * and then that choice does nothing.
     */
    private class PostOptionsClickListener(
        private val items: List<BottomSheetItem>,
        private val onDelete: (() -> Unit)?,
        private val onEdit: (() -> Unit)?,
        private val onReported: (() -> Unit)?
    ) : SelectionDialog.SelectListener {
        override fun onSelected(position: Int) {
            // The key, not the position, picks the action, so reordering items above stays safe.
            // "REPORTED" (a post already reported) does nothing.
            when (items[position].code) {
                "EDIT" -> onEdit?.invoke()
                "DELETE" -> onDelete?.invoke()
                "REPORT" -> onReported?.invoke()
            }
        }
    }
    /**
     * Works like the post menu but has no isEditable case. Owners get delete before modify, the
     * reverse of the post menu's order, and non-owners get the reported or report row.
     */
    fun showCommentOptionsDialog(
        activity: Activity?,
        isOwner: Boolean,
        isReported: Boolean,
        onDelete: (() -> Unit)?,
        onModify: (() -> Unit)?,
        onReport: (() -> Unit)?
    ) {
        activity?.let { mActivity ->
            val resources = mActivity.resources
            val items = if (isOwner) {
                listOf(
                    BottomSheetItem("DELETE", resources.getString(R.string.button_deletion), R.color.guide_red),
                    BottomSheetItem("MODIFY", resources.getString(R.string.button_modification))
                )
            } else {
                if (isReported) {
                    listOf(
                        BottomSheetItem("REPORTED", resources.getString(R.string.button_reported), R.color.guide_gray_2)
                    )
                } else {
                    listOf(
                        BottomSheetItem("REPORT", resources.getString(R.string.button_report)),
                    )
                }
            }
            SelectionDialog().apply {
                setData(null, null, items)
                setListener(CommentOptionsClickListener(items, onDelete, onModify, onReport))
                show((mActivity as FragmentActivity).supportFragmentManager, "SimpleListBottomSheetDialogFragment")
            }
        }
    }
    private class CommentOptionsClickListener(
        private val items: List<BottomSheetItem>,
        private val onDelete: (() -> Unit)?,
        private val onModify: (() -> Unit)?,
        private val onReport: (() -> Unit)?
    ) : SelectionDialog.SelectListener {
        override fun onSelected(position: Int) {
            when (items[position].code) {
                "DELETE" -> onDelete?.invoke()
                "MODIFY" -> onModify?.invoke()
                "REPORT" -> onReport?.invoke()
                "REPORTED" -> {
                    // Do nothing...
                }
            }
        }
    }
    /**
     * Asks the user to confirm deleting an appeal; unlike the other sheets, it passes a title as
     * the first setData argument.
     */
    fun showDeleteAppealDialog(
        activity: Activity?,
        postId: String,
        callback: (String) -> Unit
    ) {
        activity?.let { mActivity ->
            val resources = mActivity.resources
            val items = listOf(
                BottomSheetItem("Y", resources.getString(R.string.button_delete)),
                BottomSheetItem("N", resources.getString(R.string.button_no)),
            )
            SelectionDialog().apply {
                setData(resources.getString(R.string.profile_popup_delete_appeal_title), null, items)
                setListener(DeleteAppealClickListener(items, callback, postId))
                show((mActivity as FragmentActivity).supportFragmentManager, "SimpleListBottomSheetDialogFragment")
            }
        }
    }
    private class DeleteAppealClickListener(
        private val items: List<BottomSheetItem>,
        private val callback: (String) -> Unit,
        private val postId: String
    ) : SelectionDialog.SelectListener {
        /**
         * Only the Y row calls back, with the postId captured when the dialog was built; the N row
         * matches no branch and triggers nothing.
         */
        override fun onSelected(position: Int) {
            when (items[position].code) {
                "Y" -> callback.invoke(postId)
            }
        }
    }
    /**
     * Opens an input dialog that lists the feed report reasons and also accepts free text. The
     * callback gets the postId plus either the chosen reason's code or the typed text, both in the
     * same String parameter, so the receiver cannot tell them apart by type.
     */
    fun showFeedReportDialog(
        activity: Activity?,
        postId: String,
        callback: (String, String) -> Unit
    ) {
        activity?.let { mActivity ->
            val resources = mActivity.resources
            val items = ArrayList<AbstractSelectionItem>().apply {
                // Each item's index is the ReportReason ordinal, which FeedReportListener uses to
                // find the reason again; the label comes from the reason's string resource.
                ReportReason.getReasonListForFeed().forEach { reason ->
                    add(
                        ResourceSelectionItem(
                            reason.ordinal,
                            resources.getString(reason.titleRes),
                            R.color.guide_state_selection_dialog_item_title
                        )
                    )
                }
            }
            // InputGuideDialog appears here under the alias SelectionDialogBuilder.
            // setCancelableOption is called on its own, while the remaining setters are chained on
            // setTitleRes's result. Typed text is capped by the const_text_limit_etc integer
            // resource, and limit_text_count is set as the error text.
            SelectionDialogBuilder(mActivity, items).apply {
                setCancelableOption(true)
                setTitleRes(R.string.profile_popup_report_user_title)
                    .setSubtitleRes(R.string.appeal_details_popup_report_appeal_subtitle)
                    .setHintRes(R.string.popup_report_textfield_etc_placeholder)
                    .setButtonTextRes(R.string.profile_popup_report_user_main_button)
                    .setMaxLength(resources.getInteger(R.integer.const_text_limit_etc))
                    .setErrorRes(R.string.limit_text_count)
                    .setNoticeRes(R.string.profile_popup_report_user_notice_title)
                    .setListener(FeedReportListener(callback, postId))
                show()
            }
        }
    }
    private class FeedReportListener(
        private val callback: (String, String) -> Unit,
        private val postId: String
    ) : InputGuideDialog.InputListener {
        override fun onItemSelected(dialog: BaseDialog, item: AbstractSelectionItem) {
            // item.index holds the ReportReason ordinal set when building items, so indexing
            // values() maps it back; reordering the enum between build and click would not matter,
            // but keys from another source could throw out of range.
            callback(postId, ReportReason.values()[item.index].code)
        }
        /**
         * The typed text replaces the reason code, unchanged, as the second callback argument.
         */
        override fun onTextEntered(dialog: BaseDialog, custom: String) {
            callback(postId, custom)
        }
    }
    /**
     * Offers a fixed set of three ReportType reasons for an appeal comment, plus free text; the
     * callback receives appealId, commentId and then the reason code or the typed text.
     */
    fun showAppealCommentReportDialog(
        activity: Activity?,
        appealId: String,
        commentId: String,
        callback: (String, String, String) -> Unit
    ) {
        activity?.let { mActivity ->
            val resources = mActivity.resources
            val items = ArrayList<AbstractSelectionItem>().apply {
                // Labels come from each ReportType's desc property rather than from string
                // resources, and each item's index again stores the enum ordinal.
                listOf(
                    ReportType.INSULTS_SLANDER,
                    ReportType.PRIVACY,
                    ReportType.PLASTER
                ).forEach { reason ->
                    add(
                        ResourceSelectionItem(
                            reason.ordinal,
                            reason.desc,
                            R.color.guide_state_selection_dialog_item_title
                        )
                    )
                }
            }
            SelectionDialogBuilder(mActivity, items).apply {
                setCancelableOption(true)
                setTitleRes(R.string.popup_report_appeal_comment_title)
                    .setSubtitleRes(R.string.popup_report_appeal_comment_subtitle)
                    .setHintRes(R.string.popup_report_textfield_etc_placeholder)
                    .setButtonTextRes(R.string.profile_popup_report_user_main_button)
                    .setMaxLength(resources.getInteger(R.integer.const_text_limit_etc))
                    .setErrorRes(R.string.limit_text_count)
                    .setNoticeRes(R.string.profile_popup_report_user_notice_title)
                    .setListener(AppealCommentReportListener(callback, appealId, commentId))
                show()
            }
        }
    }
    private class AppealCommentReportListener(
        private val callback: (String, String, String) -> Unit,
        private val appealId: String,
        private val commentId: String
    ) : InputGuideDialog.InputListener {
        /**
         * The ordinal stored at build time maps back to the ReportType, and its code is what the
         * callback receives; picking PRIVACY, for instance, sends PRIVACY.code.
         */
        override fun onItemSelected(dialog: BaseDialog, item: AbstractSelectionItem) {
            val reportType = (ReportType.values()[item.index]).code
            callback(appealId, commentId, reportType)
        }
        override fun onTextEntered(dialog: BaseDialog, custom: String) {
            callback(appealId, commentId, custom)
        }
    }
}
