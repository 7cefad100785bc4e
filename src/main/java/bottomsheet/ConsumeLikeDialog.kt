/*
 * Shows a bottom sheet that asks the user to confirm sending a like at a given price. The caller
 * fills it through the setters before it is shown, and onViewCreated reads those values once to
 * show the avatar and nickname and to set up the send button. A tap on the send button locks it
 * and passes the stored request to the LikeSender. The reply then either closes the sheet or
 * unlocks the button for another try. If the system re-creates the sheet with saved state, it
 * closes itself at once.
 */
package bottomsheet

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.util.ImageLoader
import app.databinding.SendLikeBottomSheetDialogBinding
import app.ext.ConsumeButtonStates
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Both collaborators are optional: without imageLoader the avatar is made visible but never
 * loaded, and without sendLikable a send tap reaches no sender.
 */
class ConsumeLikeDialog(
        private val imageLoader: ImageLoader? = null,
        private val sendLikable: LikeSender? = null
) : BottomSheetDialogFragment() {

    // bindings
    lateinit var binding: SendLikeBottomSheetDialogBinding

    // data
    private var introduce: Introduce? = null
    /**
     * These fields are read only in onViewCreated and sendLike, so the setters must run before the
     * sheet is shown to take effect.
     */
    private var likeRequest: LikeRequest? = null
    private var nickname: String? = null
    private var profilePath: String? = null
    /**
     * Left at 0 unless setConsumePrice is called, and passed as is to
     * ConsumeButtonStates.setLikeButton.
     */
    private var consumePrice: Int = 0

    private var cancelListener: CancelListener? = null
    interface CancelListener {
        fun onCancel()
    }


    fun setIntroduce(introduce: Introduce) {
        this.introduce = introduce
    }

    fun setConsumePrice(consumePrice: Int) {
        this.consumePrice = consumePrice
    }

    fun setLikeRequest(likeRequest: LikeRequest) {
        this.likeRequest = likeRequest
    }

    /**
     * Both values are needed: the avatar and message text are shown only when nickname and
     * profilePath are both non-null.
     */
    fun setProfile(nickname: String, profilePath: String) {
        this.nickname = nickname
        this.profilePath = profilePath
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system, the sheet has neither its sender nor its data, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The superclass result is ignored; the inflated binding root is the view that is used.
        super.onCreateView(inflater, container, savedInstanceState)

        binding = SendLikeBottomSheetDialogBinding.inflate(inflater, container, false).also { b ->
            b.lifecycleOwner = this
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // From API 23 the sheet's window is laid out behind the system bars, with stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dialog?.window?.decorView?.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        // set profile image and nickname if available
        profilePath?.also { path ->
            nickname?.also { name ->
                binding.avatarImage.visibility = View.VISIBLE
                binding.messageText.visibility = View.VISIBLE
                imageLoader?.loadImage(binding.avatarImage, path)
                binding.messageText.text = name
            }
        }

        // The button is made ACTIVE first, and then setLikeButton applies the price to it.
        binding.sendButton.state = GlamConsumeButton.ButtonState.ACTIVE
        ConsumeButtonStates.setLikeButton(binding.sendButton, consumePrice)

        binding.sendButton.setOnClickListener {
            // 좋아요 보내기
            binding.sendButton.isClickable = false
            sendLike()
        }

        // Tapping the title closes the sheet and then tells the cancel listener, if one is set.
        binding.titleText.setOnClickListener {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /**
     * Does nothing when likeRequest is null. Otherwise the sender's callback closes the sheet on
     * success, or makes the button clickable again on failure.
     */
    fun sendLike() {
        likeRequest?.also {
            sendLikable?.sendLike(
                likeRequest = it,
                introduce = introduce,
                button = binding.sendButton
            ) { success: Boolean ->
                if (success) {
                    dismiss()
                } else {
                    binding.sendButton.isClickable = true
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
