/*
 * Lets the user select phone entries loaded through the content resolver and upload them, with the
 * upload started from the title view. onCreate wires the view model observers first, then sets up
 * the views, then asks for the contacts permission. The permission result is passed on through
 * onRequestPermissionsResult, and the public callbacks below either load contacts through the view
 * model or show a dialog that closes the screen when dismissed. The view model owns all state, and
 * the activity only mirrors its live data into the binding. Any unhandled event from the view
 * model finishes the screen.
 */
package com.jallelor.cupist.blocking.phone

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import com.jallelor.cupist.R
import app.databinding.ProgressListBinding
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import app.ext.hide
import app.ext.show
import permissions.dispatcher.PermissionRequest
import app.blocking.phone.BlockingPhoneViewModel
import app.blocking.phone.PhoneAdapter
import app.common.util.GemDrawableFactory

class BlockingPhoneActivity : BaseActivity() {

    // Bind

    lateinit var binding: ProgressListBinding

    // Property

    lateinit var blockingPhoneViewModel: BlockingPhoneViewModel
    lateinit var phoneAdapter: PhoneAdapter

    // Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dependencies are injected in super.onCreate (AndroidInjection), before the observers and
        // init below read the view model and the adapter.
        observeViewModel()
        init()
        BlockingPhonePermissions.requestContactsPermission(this)
    }

    // Override

    override fun observeViewModel() {
        super.observeViewModel()
        // The uploading flag drives the blocking loading indicator, and a null value counts as not
        // loading.
        blockingPhoneViewModel.uploading.observe(this) { loading ->
            if (loading == true) showLoading(true) else hideLoading()
        }
        // While contacts load, the progress wheel spins and the subtitle shows. Both are hidden
        // again once the value turns false or null.
        blockingPhoneViewModel.loadingContacts.observe(this) { visible ->
            if (visible == true) {
                binding.progressWheel.show()
                binding.progressWheel.spin()
                binding.subtitleView.show()
            } else {
                binding.progressWheel.hide()
                binding.subtitleView.hide()
            }
        }
        // The count is shown as a percentage, so 42 becomes "42%". A null value leaves the
        // previous text in place.
        blockingPhoneViewModel.selectedCount.observe(this) { value ->
            value?.let { binding.subtitleView.text = value.toString().plus("%") }
        }
        // Each empty-event emission recomputes the upload button state, which is enabled only when
        // at least one phone is selected.
        blockingPhoneViewModel.selectedPhones.getEmptyEvent().observe(this) {
            binding.titleView.isEnabled = blockingPhoneViewModel.selectedPhones.filter { it.selected }.isNotEmpty()
        }
        // An event whose content was already handled is ignored, so each event finishes the screen
        // at most once.
        blockingPhoneViewModel.events.observe(this) { event ->
            event?.getContentIfNotHandled()?.let { finish() }
        }
    }

    override fun init() {
        super.init()
        binding.imageView.setOnClickListener { finish() }
        // The upload button stays disabled until the selection observer finds a selected phone.
        binding.titleView.isEnabled = false
        binding.titleView.setOnClickListener { blockingPhoneViewModel.uploadPhoneList() }
        binding.recyclerView.apply {
            setHasFixedSize(true)
            adapter = phoneAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The divider is opaque only while the list sits at its top. Once the list can
                    // scroll back up, the divider turns transparent.
                    binding.dividerView.alpha = if (recyclerView.canScrollVertically(-1)) 0f else 1f
                }
            })
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BlockingPhonePermissions.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    // Fun

    fun onPermissionRequired() {
        // The denied and revoked outcomes lead to the same dialog.
        showPermissionDialog()
    }

    fun onPermissionRevoked() {
        showPermissionDialog()
    }

    /**
     * The rationale step is skipped by proceeding with the request at once.
     */
    fun onShowRationale(request: PermissionRequest) {
        request.proceed()
    }

    fun loadContacts() {
        blockingPhoneViewModel.loadContacts(contentResolver)
    }


    // Permission

    private fun showPermissionDialog() {
        // The primary button opens the app settings. Dismissing the dialog by any path finishes
        // the activity, so the screen does not stay open without the permission.
        val dialog = GuideButtonsDialog(activity)
        dialog.setTitleText(R.string.popup_no_permission_contacts_title)
            .setSubText(R.string.popup_no_permission_contacts_subtitle)
            .setPrimaryText(R.string.button_setup)
            .setListener(object  : GuideButtonsDialog.ButtonClickListener {
                override fun onPrimaryClick(dialog: BaseDialog, view: View) {
                    GemDrawableFactory.openAppSettings(activity)
                }

                // The link and white buttons have no action, and only the primary button reacts.
                override fun onLinkClick(dialog: BaseDialog, view: View) {

                }

                override fun onWhiteClick(dialog: BaseDialog, view: View) {
                }
            })
        dialog.setOnDismissListener {
            finish()
        }
        dialog.show()
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, newTask: Boolean): Intent {
            return Intent(context, BlockingPhoneActivity::class.java).apply {
                // With newTask set, NEW_TASK plus CLEAR_TASK clears any existing task, so this
                // activity starts as its root.
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                }
            }
        }
    }
}
