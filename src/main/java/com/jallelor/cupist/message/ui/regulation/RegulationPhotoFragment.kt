/*
 * Shows the user's current profile picture with a button that opens InputPhotoActivity in edit
 * mode. While the view exists, back presses are swallowed. onCreateView inflates the binding and
 * wires the button. onViewCreated loads the picture, installs the back handler and logs a view
 * event. When the launched activity returns result code 500, the fragment calls canPopBackStack.
 */
package com.jallelor.cupist.message.ui.regulation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseFragment
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity
import app.databinding.RegulationPhotoFragmentBinding
import app.ext.canPopBackStack
import app.common.util.ImageLoader
import app.ui.layout.SlidingLayoutActivity
import app.statistics.StatisticsFacade

class RegulationPhotoFragment : BaseFragment() {

    lateinit var fragmentBinding: RegulationPhotoFragmentBinding

    /**
     * Must be set before onViewCreated, as must profile, or setupImageAndBackHandler throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageLoader: ImageLoader

    lateinit var profile: ProfileDataSource

    /**
     * Registered during construction, because AndroidX requires registerForActivityResult to run
     * before the fragment is created; result codes other than 500 are ignored.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 500) {
                canPopBackStack()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated without a parent; setting the lifecycle owner lets LiveData used in the
        // binding's expressions update the views.
        fragmentBinding = RegulationPhotoFragmentBinding.inflate(inflater, null, false).apply {
            lifecycleOwner = this@RegulationPhotoFragment
        }
        rootView = fragmentBinding.root

        bindClickListeners()

        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupImageAndBackHandler()

        StatisticsFacade.newEventBuilder()
            .logEvent("view_change_default_profile_photo")
    }

    protected fun setupImageAndBackHandler() {

        imageLoader.load(fragmentBinding.photoView, profile.getProfilePicture())

        // Enabled from the start, so the empty handler consumes every back press and default back
        // navigation never runs.
        val backPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // 뒤로 가기 막음.
            }
        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again when a new view is created.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun bindClickListeners() {
        fragmentBinding.button.setOnClickListener {

            launcher.launch(
                InputPhotoActivity.createIntent(
                    context,
                    false,
                    SlidingLayoutActivity.Mode.EDIT
                )
            )
        }
    }
}
