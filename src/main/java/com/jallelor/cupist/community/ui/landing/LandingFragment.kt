/*
 * Acts as an entry screen that reads the landing target stored on the hosting CommunityActivity,
 * navigates once to the matching destination and then clears the target. onCreateView inflates a
 * layout whose root finishes the activity when tapped. onActivityCreated then runs the navigation.
 * A landing that is null or of an unrecognized type finishes the activity instead of navigating.
 * Back presses pop the navigation stack.
 */
package com.jallelor.cupist.community.ui.landing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.jallelor.cupist.community.CommunityActivity
import app.databinding.CommunityLandingBinding
import landing.EditorLanding
import landing.FeedLanding
import landing.HashTagLanding
import landing.LandingDirections
import landing.MineLanding
import landing.SearchLanding
import landing.SingleLanding

class LandingFragment : BaseFragment() {
    lateinit var fragmentBinding: CommunityLandingBinding

    /**
     * This runs after onCreateView, so the view and its nav controller exist when setupNavigation
     * navigates.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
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
            // Copying landing into a local val lets each branch smart-cast it, and each subtype's
            // fields become that destination's arguments.
            val directions = when (val landing = landing) {
                is SearchLanding -> LandingDirections.Actions().actionToSearch()

                is HashTagLanding -> {
                    LandingDirections.Actions().actionToHashTag(
                        hashTagId = landing.hashTagId,
                        source = landing.source,
                        hashTagText = landing.hashTagText
                    )
                }

                is FeedLanding -> {
                    // The feed is opened once for this landing.
                    handled = true
                    LandingDirections.Actions().actionToFeed(
                        postId = landing.postId,
                        type = landing.type,
                        userId = landing.userId
                    )
                }

                is EditorLanding -> {
                    LandingDirections.Actions().actionToEditor(
                        postId = landing.id,
                        data = landing.data
                    )
                }

                is SingleLanding -> {
                    LandingDirections.Actions().actionToSingle(
                        postId = landing.postId,
                        commentId = landing.commentId,
                        source = landing.source
                    )
                }

                is MineLanding -> {
                    LandingDirections.Actions().actionToMine()
                }
                else -> {
                    // error
                    null
                }
            }
            // A null result comes only from the else branch, meaning there is no landing or one of
            // an unknown type.
            if (directions == null) {
                requireActivity().finish()
            } else {
                findNavController().navigate(directions)
            }

            // Clearing the target means a later pass through setupNavigation, such as after
            // popping back to this fragment, finds null and finishes the activity instead of
            // opening the same destination again.
            landing = null
        }
        // The callback is always enabled and tied to the view lifecycle, so while this view
        // exists, back pops the navigation stack instead of taking the activity's default action.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().popBackStack()
                }
            })
    }

    /**
     * The View parameter exists only to fit the click listener signature.
     */
    private fun finishActivity(view: View) {
        requireActivity().finish()
    }

    protected fun setupClickListeners() {
        fragmentBinding.root.setOnClickListener(::finishActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
