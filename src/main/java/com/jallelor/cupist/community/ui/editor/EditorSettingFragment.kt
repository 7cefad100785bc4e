/*
 * Shows the editor's settings screen, bound to the same activity-scoped EditorController as the
 * editor, so changes made here are seen there. onCreateView binds the layout and subscribes to the
 * controller's close event, which pops this screen. onViewCreated sends system back presses to the
 * controller's back handler, so leaving the screen goes through the same close event.
 */
package com.jallelor.cupist.community.ui.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import app.common.util.ImageLoader
import app.community.post.EditorController
import app.databinding.CommunityEditorSettingBinding
import app.ui.main.ViewModelModule
import javax.inject.Inject

class EditorSettingFragment : BaseFragment(){

    @Inject
    lateinit var viewModelFactory: ViewModelModule.ViewModelFactory

    @Inject
    lateinit var imageLoader: ImageLoader

    lateinit var fragmentBinding: CommunityEditorSettingBinding

    /**
     * Resolved from the activity, so this is the same instance EditorFragment uses, with the same
     * draft.
     */
    val viewModel: EditorController by activityViewModels {
        viewModelFactory
    }

    protected fun observeViewModel() {

        viewModel.closeEvent.observe(
            viewLifecycleOwner,
            Observer {
                    // The editor reacts to the same close event with cancelPost, but here it only
                    // pops this screen.
                    findNavController().popBackStack()
            }
        )

    }

    protected fun setupBackPressHandler() {
        val mOnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onBackClicked()
            }
        }
        // Tied to the view lifecycle, so the callback is removed when this view is destroyed and
        // does not keep handling back presses afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, mOnBackPressedCallback)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        fragmentBinding = CommunityEditorSettingBinding.inflate(inflater, null, false).apply {
            setViewModel(this@EditorSettingFragment.viewModel)
            // The binding observes with the fragment's own lifecycle, while EditorFragment uses
            // its view lifecycle.
            this.lifecycleOwner = this@EditorSettingFragment
        }
        rootView = fragmentBinding.root


        observeViewModel()
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        setupBackPressHandler()

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
