/*
 * Entry screen of the mission flow for additional profile items. After the base setup, setupScreen
 * reads the one-shot flag through takeSetupDone: the first pass moves on to the attraction step,
 * and any later pass on the same instance finishes the host activity. A tap anywhere on the root
 * view also finishes the host.
 */
package com.jallelor.cupist.mission.ui.additional

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.databinding.MissionProfileAdditionalFragmentBinding
import app.ext.navigate as safeNavigate
import navigation.AdditionalFragmentDirections

class MissionProfileAdditionalFragment : BaseFragment() {

    lateinit var fragmentBinding: MissionProfileAdditionalFragmentBinding
    /**
     * Kept on the fragment instance rather than the view and never written to the saved bundle, so
     * it outlives view recreation but starts as false again in a new fragment instance.
     */
    private var setupDone = false

    /**
     * Because of the safe cast, nothing happens when the fragment sits in any other activity.
     */
    private fun finishHost() {
        (requireActivity() as? MissionProfileAdditionalActivity)?.finish()
    }

    public override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The base setup runs before setupScreen so the screen is prepared before it either
        // navigates away or closes the host.
        setupBase()
        setupScreen()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        fragmentBinding = MissionProfileAdditionalFragmentBinding.inflate(inflater, null, false)
        fragmentBinding.lifecycleOwner = this
        this.fragmentBinding = fragmentBinding
        rootView = fragmentBinding.root
        bindClickListeners()

        return fragmentBinding.root
    }

    // The first call opens the next step, any later call closes the host activity.
    protected fun setupScreen() {
        if(!takeSetupDone()) {
            safeNavigate(AdditionalFragmentDirections.toAttractionFragment())
        }

        else {
            finishHost()
        }
    }

    /**
     * Takes the current value of [setupDone] as the return value and sets
     * the variable to true.
     */
    fun takeSetupDone(): Boolean {
        val value = setupDone
        setupDone = true
        return value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    protected fun bindClickListeners() {
        fragmentBinding.root.setOnClickListener { finishHost() }
    }
}
