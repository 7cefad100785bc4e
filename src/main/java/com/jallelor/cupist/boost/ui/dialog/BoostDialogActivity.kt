/*
 * A host screen that asks BoostViewModel to show the boost dialog, then shows
 * ProfileBoostDialogFragment when the view model's event arrives. onCreate inflates the binding
 * and connects it to the view model. It then runs bindViews, bindObservers and init in that order,
 * so the observer is attached before showDialog can fire the event.
 */
package com.jallelor.cupist.boost.ui.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.base2.BaseActivity2
import boost.dialog.BoostViewModel
import boost.dialog.ProfileBoostDialogFragment
import app.databinding.BoostDialogBinding
import app.factories.ViewModelFactoryHolder
import javax.inject.Inject

class BoostDialogActivity : BaseActivity2() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, BoostDialogActivity::class.java)
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryHolder.ViewModelFactory
    /**
     * The delegate resolves on first access, so viewModelFactory must already be injected when
     * onCreate first reads viewModel.
     */
    val viewModel: BoostViewModel by viewModels { viewModelFactory }

    lateinit var binding: BoostDialogBinding

    private fun showBoostDialog(unit: Unit?) {
        val dialog = ProfileBoostDialogFragment()
        // simpleName is nullable, so a fixed fallback tag is used when it is null.
        val tag = ProfileBoostDialogFragment::class.simpleName
        dialog.show(supportFragmentManager, tag ?: "BoostDialogFragment")
    }

    protected override fun bindObservers() {
        super.bindObservers()
        viewModel.boostDialogEvent.observe(this) { showBoostDialog(it) }
    }

    override fun init() {
        super.init()
        viewModel.showDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BoostDialogBinding.inflate(layoutInflater).apply {
            setViewModel(this@BoostDialogActivity.viewModel)
            // With a lifecycle owner set, LiveData used in the layout updates the views, and it
            // stops doing so when the activity is destroyed.
            lifecycleOwner = this@BoostDialogActivity
        }
        setContentView(binding.root)
        bindViews()
        bindObservers()
        init()
    }

    /** Nothing on this screen depends on a purchase. */
    override fun onPurchaseCompleted() {}
}
