package com.jallelor.cupist.community.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.base2.BaseFragment
import com.jallelor.cupist.community.CommunityActivity
import app.databinding.CommunityLandingBinding
import landing.CommunityParams
import landing.CommunityPostRequest
import landing.LandingHome
import landing.LandingNavigation
import landing.LandingOther
import landing.LandingPost
import landing.LandingTag

/**
 * Entry screen that reads the activity's pending landing target once, routes to it, and clears it.
 */
class LandingFragment : BaseFragment() {
    lateinit var fragmentBinding: CommunityLandingBinding

    /**
     * Routing runs once the activity is created, since setupNavigation reads and clears state held
     * on that activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupBase()
        setupNavigation()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        fragmentBinding = CommunityLandingBinding.inflate(inflater, null, false)

        rootView = fragmentBinding.root

        setupClickListeners()
        return fragmentBinding.root
    }

    protected fun setupNavigation() {
        (requireActivity() as? CommunityActivity)?.apply {
            val directions = when (val landing = landing) {
                is LandingHome -> LandingNavigation.home()

                is LandingTag -> {
                    LandingNavigation.tag(
                        tagId = landing.tagId,
                        source = landing.source,
                        userId = landing.userId
                    )
                }

                is CommunityPostRequest -> {
                    // Copies the request's handled value onto the activity before navigating.
                    handled = landing.handled
                    LandingNavigation.postRequest(
                        postId = landing.postId,
                        postType = landing.postType,
                        title = landing.title,
                        content = landing.content
                    )
                }

                is CommunityParams -> {
                    LandingNavigation.params(
                        id = landing.id,
                        type = landing.type
                    )
                }

                is LandingPost -> {
                    LandingNavigation.detail(
                        postId = landing.postId,
                        userId = landing.userId,
                        source = landing.source
                    )
                }

                is LandingOther -> {
                    LandingNavigation.other()
                }
                else -> {
                    // error
                    null
                }
            }
            // An unknown landing type leaves nothing to show, so the whole activity closes rather
            // than sitting on an empty screen.
            if (directions == null) {
                requireActivity().finish()
            } else {
                findNavController().navigate(directions)
            }

            // Cleared after use so a recreated fragment does not navigate to the same target a
            // second time.
            landing = null
        }
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })
    }

    private fun finishActivity(view: View) {
        requireActivity().finish()
    }

    protected fun setupClickListeners() {
        // A tap anywhere on the landing background closes the activity.
        fragmentBinding.root.setOnClickListener(::finishActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
