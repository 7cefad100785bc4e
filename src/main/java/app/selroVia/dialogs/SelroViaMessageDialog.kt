/*
 * A bottom-sheet dialog fragment for writing a message to another user. newInstance stores the
 * user id and nickname in the arguments, and onViewCreated wires the text field, loads any saved
 * message for that user off the main thread and fills the header from the injected repositories.
 * Callers set onSendClick and onDismissListener, read the trimmed text with getMessage and call
 * setSendButtonConsuming to animate the send button.
 */
package app.selroVia.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.common.base.BaseDialogFragment
import app.common.util.ImageLoader
import app.common.util.LayoutDirectionHelper
import app.common.util.TimeFormatter
import app.databinding.SelroViaMessageDialogBinding
import app.ext.ConsumeButtonStates
import com.jallelor.cupist.R
import com.jallelor.cupist.like.data.source.LikeDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelroViaMessageDialog : BaseDialogFragment() {

    var onSendClick: (() -> Unit)? = null
    var onDismissListener: (() -> Unit)? = null

    lateinit var binding: SelroViaMessageDialogBinding
    @Inject lateinit var profileRepository: ProfileDataSource
    @Inject lateinit var imageLoader: ImageLoader
    @Inject lateinit var likeRepository: LikeDataSource

    /**
     * Finds the sheet container by the Material design_bottom_sheet id and opens it fully;
     * skipCollapsed stops a downward drag from resting at the collapsed height. If that view is
     * missing or is not a FrameLayout, nothing changes.
     */
    private fun expandBottomSheet(dialog: BottomSheetDialog, dialogInterface: DialogInterface) {
        val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        bottomSheet?.let {
            BottomSheetBehavior.from(it).skipCollapsed = true
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the base class builds any dialog type other than
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener { dialogInterface ->
            expandBottomSheet(dialog, dialogInterface)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflating through a cloned inflater wrapped in BaseThemeBlack makes the binding's views
        // resolve theme attributes from that style instead of the host activity's theme.
        val contextThemeWrapper = ContextThemeWrapper(activity, R.style.BaseThemeBlack)
        val spedInflater = inflater.cloneInContext(contextThemeWrapper)
        binding = SelroViaMessageDialogBinding.inflate(spedInflater, container, false)
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonSend.setOnClickListener {
            onSendClick?.invoke()
        }

        // The limit comes from an integer resource; the lambda receives that limit and shows it in
        // a short toast.
        val limitLengthFilter =
            TimeFormatter.createLengthFilter(resources.getInteger(R.integer.const_text_limit_special_like_message)) { limit ->
                Toast.makeText(
                    context,
                    resources.getString(R.string.limit_text_count, limit),
                    Toast.LENGTH_SHORT
                ).show()
            }
        binding.editMessage.filters = arrayOf(limitLengthFilter)
        binding.editMessage.setOnBackKeyPreImeListener {
            dismiss()
        }
        binding.editMessage.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The delete icon is shown only while the field holds at least one character; a
                // null sequence counts as length 0.
                val s = s?.length?:0
                binding.imageDelete.visibility = if(s >0) View.VISIBLE else View.GONE
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.editMessage.hint = resources.getString(R.string.profile_speical_like_message_textfield_placeholder, arguments?.getString(
            KEY_NICK_NAME ))
        val layoutSelected =  if (LayoutDirectionHelper.isRtl(requireContext())) R.drawable.guide_bg_textfield_special_like_rtl else R.drawable.guide_bg_textfield_special_like
        binding.editMessage.setBackgroundDrawable(ContextCompat.getDrawable(
            requireContext(),
            layoutSelected
        ))

        // The saved message is read on the IO dispatcher and then set back on the main thread; a
        // missing user id argument is replaced by an empty string.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                likeRepository.getLikeMessage(arguments?.getString(KEY_USER_ID)?:"")
            }.let {
                // setText fires the TextWatcher, so the delete icon appears whenever the loaded
                // message is non-empty.
                binding.editMessage.setText(it)
            }
        }

        ConsumeButtonStates.setSelroViaButton(binding.buttonSend)

        imageLoader.load(binding.imagePhoto, url = profileRepository.getProfilePictureSmall())

        binding.imageUVP.setAnimation(likeRepository.getSelroViaUVPImage())
        binding.textTitle.text = likeRepository.getSelroViaUVPTitle()
        binding.imageDelete.setOnClickListener {
            // Clearing the text fires onTextChanged with length 0, which hides this delete icon
            // again.
            binding.editMessage.setText("")
        }
    }

    /**
     * Null text is treated as empty and surrounding whitespace is removed, so input made only of
     * spaces yields an empty string. This must not be called before onCreateView, because binding
     * is lateinit.
     */
    fun getMessage(): String = (binding.editMessage.text ?: "").toString().trim()

    override fun onDestroyView() {

        super.onDestroyView()
    }

    /**
     * Must be called from a coroutine, and only after the view exists, since it reads the lateinit
     * binding.
     */
    suspend fun setSendButtonConsuming() {
        binding.buttonSend.animateState(GlamConsumeButton.ButtonState.CONSUMING)
    }

    companion object {

        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_THEME = "KEY_THEME"
        private const val KEY_NICK_NAME = "KEY_NICK_NAME"
        /**
         * The user id and nickname are passed through the arguments Bundle rather than constructor
         * parameters, and onViewCreated reads them back from there; theme may be null.
         */
        fun newInstance(userId: String, nickName: String, theme: String?): SelroViaMessageDialog {
            val fragment = SelroViaMessageDialog()
            fragment.arguments = Bundle().apply {
                putString(KEY_USER_ID, userId)
                putString(KEY_NICK_NAME, nickName)
                putString(KEY_THEME, theme)
            }
            return fragment
        }
    }
}
