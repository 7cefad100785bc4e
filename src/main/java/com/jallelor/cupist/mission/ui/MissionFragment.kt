/*
 * Drives the mission screen through MissionViewModel and turns the view model's events into
 * navigation and dialogs. onCreateView inflates the binding, giving it the view model and this
 * fragment as lifecycle owner. It then subscribes to three events: refresh finishes the host
 * activity, a tried mission opens the matching input screen, and a rewarded mission posts a
 * completion message. onStart asks for a refresh each time the fragment starts, and onViewCreated
 * installs the back handler and logs the entry event.
 */
package com.jallelor.cupist.mission.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.MessageDialog
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.databinding.MissionFragmentBinding
import app.mission2.MissionViewModel
import app.mission2.MissionViewModelFactoryCreator.MissionViewModelFactory
import app.statistics.StatisticsFacade
import app.ui.layout.SlidingLayoutActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.mission.data.MissionType
import com.jallelor.cupist.mission.ui.additional.MissionProfileAdditionalActivity
import com.jallelor.cupist.mission.ui.basic.MissionProfileBasicActivity
import com.jallelor.cupist.ui.input.aboutMe.InputAboutMeActivity
import com.jallelor.cupist.ui.input.photo.InputPhotoActivity

class MissionFragment: BaseFragment() {
    
    lateinit var viewModelFactory: MissionViewModelFactory
    
    /**
     * Created lazily through viewModelFactory, so that field must be assigned before anything
     * reads viewModel, which first happens in onCreateView.
     */
    val viewModel by viewModels<MissionViewModel> { viewModelFactory }
    
    lateinit var helper: ImageLoader
    
    lateinit var fragmentBinding: MissionFragmentBinding
    
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        
        fragmentBinding = MissionFragmentBinding.inflate(inflater, null, false).apply {
            // Setting the lifecycle owner lets LiveData expressions in the layout update while the
            // fragment is active.
            lifecycleOwner = this@MissionFragment
            viewModel = this@MissionFragment.viewModel
        }
        
        rootView = fragmentBinding.root
        observeViewModel()
        return fragmentBinding.root
    }
    
    override fun onStart() {
        super.onStart()
        
        // Runs on every start, including when the user returns from a screen opened by
        // navigateByMissionType, so mission state is reloaded at that point.
        viewModel.refresh()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        registerBackCallback()
    
        StatisticsFacade.logEvent("enter_mission")
    }
    
    protected fun observeViewModel() {
        // These observers follow the view lifecycle, so they are removed when the view is
        // destroyed and added again on the next onCreateView.
        viewModel.refreshEvent.observe(getViewLifecycleOwner(), Observer { activity?.finish() })
        viewModel.tryMissionEvent.observe(getViewLifecycleOwner(), Observer { navigateByMissionType(it) })
        viewModel.rewardedMissionEvent.observe(getViewLifecycleOwner(), Observer { showCompleteDialog(it) })
    }
    
    protected fun registerBackCallback() {
        // Enabled from the start and bound to viewLifecycleOwner, so while this view exists back
        // always finishes the host activity, and the callback goes away with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        })
    }
    
    private fun navigateByMissionType(missionType: MissionType?) {
        // A null or any other mission type is ignored.
        when (missionType) {
            MissionType.Photo -> startActivity(InputPhotoActivity.createIntentWithOptions(context, false, false,
                    R.style.BaseThemeBlack, SlidingLayoutActivity.Mode.EDIT, "mission"))
        
            MissionType.AboutMe -> {
                // Only the about-me path logs its own entry event, tagged with the mission source.
                StatisticsFacade.logEventWithBundle("enter_introduce_message", bundleOf("source" to "mission"))
                startActivity(InputAboutMeActivity.createIntent(context, false, ""))
            }
        
            MissionType.BasicInfo -> startActivity(MissionProfileBasicActivity.newIntent(context))
        
            MissionType.AttractionInfo -> startActivity(MissionProfileAdditionalActivity.Launcher.createIntent(context))
            
            else -> {}
        }
    }
    
    private fun showCompleteDialog(type: MissionType) {
        StatisticsFacade.logEventWithBundle("view_complete_mission_dialog", bundleOf("mission" to type.descKor))
        
        // The completion text is the mission_noti_tag_complete format, filled with the gems the
        // view model reports for this type.
        val message = resources.getString(R.string.mission_noti_tag_complete, viewModel.getEarnedGems(type))
        // The dialog is handed to the view model to display instead of being shown here.
        viewModel.postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, message))
    }
}
