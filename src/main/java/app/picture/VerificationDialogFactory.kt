package app.picture

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.util.ImageLoader
import app.common.util.ImageUrlHelper
import app.databinding.UserVerificationDialogBinding
import com.jallelor.cupist.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog showing a picture
 */
class VerificationDialogFactory(private val imageLoader: ImageLoader? = null) :
    BottomSheetDialogFragment() {
    /**
     * Layout binding
     */
    lateinit var binding: UserVerificationDialogBinding

    /**
     * Cached view items
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
            .also { dialog ->
                with(dialog as BottomSheetDialog) {
                    // Runs on show, once the sheet view exists, so findViewById can find the
                    // bottom sheet container.
                    setOnShowListener {
                        // Expand the bottom sheet fully
                        configureBottomSheet(this)
                    }
                }
            }
    }

    /**
     * Configure dialog
     *
     * @param dialog Bottom sheet dialog
     */
    private fun configureBottomSheet(dialog: BottomSheetDialog) {
        // Looks up the Material library's bottom sheet container; if it is missing or not a
        // FrameLayout, nothing changes.
        val bottomSheetInternal = dialog.findViewById<View>(R.id.design_bottom_sheet)
        val bottomSheet = bottomSheetInternal as? FrameLayout
        bottomSheet?.let {
            // With collapsed skipped, a downward swipe closes the sheet rather than stopping at
            // the collapsed height.
            BottomSheetBehavior.from(it).setSkipCollapsed(true)
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Creates dialog view
     *
     * @param inflater Layout inflater
     * @param container View group container
     * @param savedInstanceState Bundle saved instance
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = UserVerificationDialogBinding.inflate(inflater, container, false)
            .apply {
                // Lets LiveData bound in the layout follow this fragment's lifecycle.
                setLifecycleOwner(this@VerificationDialogFactory)
            }

        // Kept for onViewCreated; binding is lateinit, so reading it before onCreateView throws.
        this.binding = binding

        return this.binding.root
    }

    /**
     * Configure binding
     *
     * @param view Screen view
     * @param savedInstanceState Bundle saved instance
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so binding is set; a missing url argument is loaded as an empty
        // string.
        super.onViewCreated(view, savedInstanceState)

        // Get passed picture url
        val imageUrl = arguments?.getString(KEY_PICTURE_URL)
            ?.let { ImageUrlHelper.toFullUrl(it) } ?: ""

        // Load image url; a sheet the system re-created has no loader passed in and gets its own
        (imageLoader ?: ImageLoader.ImageLoaderHolder.glide(requireContext()))
            .load(
                binding.avatarImage,
                imageUrl,
            )
    }

    /**
     * Clears item view cache, called in onDestroyView
     */
    private fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {
        /**
         * Arguments key of the picture url
         */
        private const val KEY_PICTURE_URL = "KEY_PICTURE_URL"

        /**
         * Creates new instance of the dialog
         *
         * @param imageLoader Image loader
         * @param pictureUrl Picture url
         * @return New instance of the dialog
         */
        fun newInstance(imageLoader: ImageLoader, pictureUrl: String?): VerificationDialogFactory {
            // The url is stored as given and expanded to a full url only in onViewCreated; a null
            // url stays null.
            return VerificationDialogFactory(imageLoader).apply {
                val args = Bundle()
                args.putString(KEY_PICTURE_URL, pictureUrl)
                arguments = args
            }
        }
    }
}
