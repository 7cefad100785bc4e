/*
 * A bottom sheet offering comment actions, driven by flags and a listener that the caller sets
 * before the sheet is shown. onCreateView inflates the binding, and onViewCreated reads the flags
 * once to label and show or hide the four option rows. An owner sees toggle, edit and delete;
 * anyone else sees only report. Each row click is forwarded to one listener method.
 */
package app.comment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.databinding.CommunitySettingBottomSheetDialogFragmentBinding
import com.jallelor.cupist.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommentOptionsDialog : BottomSheetDialogFragment() {
    /**
     * Stays null until setListener is called; while it is null, every row click does nothing
     * because of the safe calls.
     */
    private var listener: CommentOptionsListener? = null

    /**
     * Chooses the toggle row's label. It is read only in onViewCreated, so it must be set before
     * the view is created; setting it later does not relabel the row.
     */
    private var commentDisabled: Boolean = false
    /**
     * When true, the toggle, edit and delete rows are shown and report is hidden; when false, only
     * report is visible.
     */
    private var owner: Boolean = false
    private var checked: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view returned by the superclass is discarded and the binding's root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)
        binding =
            CommunitySettingBottomSheetDialogFragmentBinding.inflate(inflater, container, false)
        // Binding the fragment as lifecycle owner lets any LiveData in the layout's binding
        // expressions update the rows.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On API 23 and above, these decor flags let the sheet's content lay out as if the system
        // bars were hidden, without the layout jumping when they change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        // For example, commentDisabled = true shows "댓글 기능 해제", and false shows "댓글 기능 허용".
        binding.optionOne.content.text =
            if (commentDisabled) "댓글 기능 해제"
            else "댓글 기능 허용"
        binding.optionOne.root.visibility =
            if (owner) View.VISIBLE
            else View.GONE
        binding.optionThree.content.run {
            text = "삭제하기"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.guide_red))
        }
        binding.optionThree.root.visibility =
            if (owner) View.VISIBLE
            else View.GONE
        binding.optionFour.content.run {
            text = "신고하기"
            setTextColor(ContextCompat.getColor(requireContext(), R.color.guide_black))
        }
        binding.optionFour.root.visibility =
            if (owner) View.GONE
            else View.VISIBLE
        binding.optionTwo.content.text = "수정하기"
        binding.optionTwo.root.run {
            visibility =
                if (owner) View.VISIBLE
                else View.GONE
        }
        // Each handler ignores the clicked view and calls exactly one listener method.
        binding.optionOne.root.setOnClickListener(this::onToggleClick)
        binding.optionThree.root.setOnClickListener(this::onDeleteClick)
        binding.optionTwo.root.setOnClickListener(this::onEditClick)
        binding.optionFour.root.setOnClickListener(this::onReportClick)
    }

    private fun onToggleClick(view: View) {
        listener?.onToggleComment()
    }

    private fun onDeleteClick(view: View) {
        listener?.onDelete()
    }

    private fun onEditClick(view: View) {
        listener?.onEdit()
    }

    private fun onReportClick(view: View) {
        listener?.onReport()
    }

    /**
     * This and setOwner must run before the dialog's view is created to take effect.
     */
    fun setCommentDisabled(commentDisabled: Boolean) {
        this.commentDisabled = commentDisabled
    }

    fun setOwner(owner: Boolean) {
        this.owner = owner
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
    }

    fun setListener(listener: CommentOptionsListener) {
        this.listener = listener
    }

    interface CommentOptionsListener {
        fun onToggleComment()
        fun onDelete()
        fun onEdit()
        fun onReport()
    }

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CommunitySettingBottomSheetDialogFragmentBinding
}
