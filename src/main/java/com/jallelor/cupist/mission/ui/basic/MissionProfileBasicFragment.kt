/*
 * Acts as the entry step of the mission profile flow. On its first onActivityCreated it navigates
 * on to the height step, and on any later call it finishes the host activity. The handled flag,
 * read and set only through consumeHandled, tells these two cases apart. A click anywhere on the
 * root view also finishes the host.
 */
package com.jallelor.cupist.mission.ui.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base2.BaseActivity
import app.databinding.MissionProfileBasicBinding
import app.ext.FragmentUtils
import app.profile.navigation.BasicToHeightDirections

class MissionProfileBasicFragment : BaseFragment() {

    lateinit var fragmentBinding: MissionProfileBasicBinding

    /**
     * Lives only in this fragment instance and is never written to savedInstanceState, so a newly
     * created instance starts at false and navigates again.
     */
    private var handled = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideActionBarAndSearch()
        initFlow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        fragmentBinding = MissionProfileBasicBinding.inflate(inflater, null, false)
        fragmentBinding.lifecycleOwner = this
        rootView = fragmentBinding.root
        bindClickListener()
        return fragmentBinding.root
    }

    // Starts the input flow on first entry; closes the host activity when returning to it
    protected fun initFlow() {
        if (!consumeHandled()) {
            FragmentUtils.navigate(this, BasicToHeightDirections.toAction())
        } else {
            finishHostActivity()
        }
    }

    // Returns whether the flow was already started and marks it as started
    fun consumeHandled(): Boolean {
        // The first call returns false and leaves true behind, so every later call returns true.
        val previous = handled
        handled = true
        return previous
    }

    private fun finishHostActivity() {
        // The safe cast yields null when the host is some other activity, and then nothing is
        // finished.
        val host: BaseActivity? = requireActivity() as? MissionProfileBasicActivity
        host?.finish()
    }

    protected fun bindClickListener() {
        fragmentBinding.root.setOnClickListener { finishHostActivity() }
    }

}
