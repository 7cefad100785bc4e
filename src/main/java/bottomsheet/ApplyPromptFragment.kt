/*
 * Base bottom sheet that asks the user to confirm a paid action. The caller sets the texts and an
 * ApplyListener before the sheet is shown. onViewCreated fills the views and picks the button
 * style from the action type. A tap on the main button locks both buttons and runs applyAction.
 * Subclasses override applyAction to call the server and then report back through
 * notifyButtonClicked or notifyError. The "remind later" text only dismisses the sheet.
 */
package bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.model.glam.response.store.EventResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.store.StoreRepository
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.databinding.ConsumeBottomSheetDialogFragmentBinding
import app.ext.ConsumeButtonStates
import selection.ActionType

open class ApplyPromptFragment(
    applyType: ActionType? = null
) : BottomSheetDialogFragment() {
    lateinit var binding: ConsumeBottomSheetDialogFragmentBinding
    private val applyType = applyType

    /**
     * title and body are read once in onViewCreated, so the setters must run before the view
     * exists; later changes are not shown.
     */
    private var title: String? = null
    private var body: String? = null
    private var freeCount = 0
    private var spendingPoint = 0

    /**
     * Receives clicks and error results; while it is null those reports are dropped.
     */
    private var listener: ApplyListener? = null
    private var dismissListener: DismissListener? = null

    fun setTitle(title: String) {
        this.title = title
    }

    fun setBody(body: String) {
        this.body = body
    }

    fun setFreeCount(freeCount: Int) {
        this.freeCount = freeCount
    }

    fun setSpendingPoint(spendingPoint: Int) {
        this.spendingPoint = spendingPoint
    }

    fun setListener(listener: ApplyListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, the sheet has neither its listener nor its texts, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * The sheet can only be set up after it is shown, because the standard bottom-sheet container
     * does not exist before then.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { configureBottomSheet(dialog, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        binding = ConsumeBottomSheetDialogFragmentBinding.inflate(inflater, container,false)
        // Without a lifecycle owner, LiveData expressions in the layout's data binding would not
        // update.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On API 23 and later the layout flags let the content draw behind the system bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // A null title or body hides its view entirely instead of showing empty text.
        binding.apply {
            messageView.text = title
            messageView.visibility = if (title == null) View.GONE else View.VISIBLE
            subtitleView.text = body
            subtitleView.visibility = if (body == null) View.GONE else View.VISIBLE
            titleView.text = getString(R.string.button_remind_later_text)
            consumeButton.setOnClickListener(this@ApplyPromptFragment::onApplyClicked)
            titleView.setOnClickListener(this@ApplyPromptFragment::onRemindLaterClicked)
        }

        // Only Match and UnlockAdditionalUser restyle the button; a null or other type keeps the
        // layout's default look.
        when (applyType) {
            ActionType.Match -> ConsumeButtonStates.setIntroduceButton(binding.consumeButton)
            ActionType.UnlockAdditionalUser -> ConsumeButtonStates.setUnlockSeeButton(binding.consumeButton, true, R.color.guide_white)
            else -> {}
        }
    }

    /**
     * Only POINT_NOT_ENOUGH triggers a store event lookup, and the listener gets data.data, or
     * null if the lookup fails. For example, an error of UNDEFINED reaches onEventResult(null,
     * UNDEFINED) at once, with no network call.
     */
    protected fun notifyError(type: ErrorType) {
        if(type == ErrorType.POINT_NOT_ENOUGH) {
            StoreRepository.getInstance().getEvent(object: LoadDataCallBack<EventResponse> {
                override fun onDataLoaded(data: EventResponse) {
                    listener?.onEventResult(data.data, type)
                }

                override fun onDataNotAvailable(error: ErrorType) {
                    listener?.onEventResult(null, type)
                }
            })
        } else {
            listener?.onEventResult(null, type)
        }
    }

    protected fun notifyButtonClicked(button: GlamConsumeButton) {
        listener?.onButtonClicked(button)
    }

    /**
     * The default reports the click with no server call; subclasses replace it with a request and
     * report only after the reply.
     */
    protected open fun applyAction() {
        notifyButtonClicked(binding.consumeButton)
    }

    /**
     * Dragging is turned off, so the sheet cannot be swiped away. If the container is missing or
     * is not a FrameLayout, the safe cast yields null and nothing changes.
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog, di: DialogInterface) {
        // disable dialog drag
        val bottomSheetId = com.jallelor.cupist.R.id.design_bottom_sheet
        val bottomSheet = dialog.findViewById<View>(bottomSheetId) as? FrameLayout
        bottomSheet?.let {
            BottomSheetBehavior.from(it).isDraggable = false
        }
    }

    /**
     * Both buttons stop taking clicks before applyAction, so repeated taps cannot send a second
     * request or dismiss the sheet while the first is running.
     */
    private fun onApplyClicked(view: View) {
        binding.consumeButton.isClickable = false
        binding.titleView.isClickable = false

        applyAction()
    }

    private fun onRemindLaterClicked(view: View) {
        this.dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Implemented by the host: onEventResult carries an error with optional event info, and
     * onButtonClicked confirms the action went through.
     */
    interface ApplyListener {
        fun onEventResult(eventInfo: EventInfoResponse?, errorType: ErrorType)
        fun onButtonClicked(button: GlamConsumeButton)
    }
}
