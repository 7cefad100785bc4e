/*
 * Keeps the user on a phone-registration screen that offers phone verification, logout and a
 * contacts link, and whose back key ends the process. Verification starts
 * PhoneVerificationActivity for a result. A successful result that carries every extra either
 * calls addAuthorization or, for an already-registered number, opens a dialog. The view model's
 * logoutSuccess and verifySuccess LiveData, observed in initViews, start the login or main
 * activity and finish this one. Contact access goes through a permission check and, if needed, the
 * launcher registered at construction.
 */
package com.jallelor.cupist.verification.phone

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.main.MainActivity
import app.databinding.ForcePhoneRegisterActivityBinding
import app.common.util.DebugLogger
import app.help2.ContactPermissionRequester
import javax.inject.Inject
import kotlin.system.exitProcess
import app.logging.AppLogger
import bottomsheet.MessageDialog
import app.verification.phone.ForcePhoneRegisterViewModel
import app.verification.phone.ViewModelFactoryProvider.ViewModelFactory

class ForcePhoneRegisterActivity : BaseActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Activity-scoped lazy view model; viewModelFactory must be injected before initViews first
     * reads it.
     */
    val viewModel: ForcePhoneRegisterViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreate before initViews runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ForcePhoneRegisterActivityBinding

    override fun initViews() {
        super.initViews()
        binding.buttonPhoneVerification.setOnClickListener { onVerifyClicked(it) }
        binding.buttonLogOut.setOnClickListener { onLogoutClicked(it) }
        binding.textLink.setOnClickListener { onContactsClicked(it) }

        // Both observers use the activity as owner, so they stay registered until the activity is
        // destroyed.
        viewModel.logoutSuccess.observe(this) { navigateToLogin(it) }
        viewModel.verifySuccess.observe(this) { navigateToMain(it) }
    }

    private fun onLogoutClicked(v: View) {
        val title = getString(R.string.more_settings_popup_log_out_title)

        val confirm = getString(R.string.button_logout)
        val cancel = getString(R.string.button_cancel)
        val infoDialog = MessageDialog()
        infoDialog.setTexts(title = title, message = null, mainButton = confirm, extra = cancel)
        // Only onNegative acts; it asks the view model to log out, and navigation follows when
        // logoutSuccess emits.
        infoDialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {
            }

            override fun onNegative() {
                viewModel.logout()
            }
        })
        infoDialog.show(supportFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }

    private fun navigateToLogin(unit: Unit?) {
        // clearBackStack = true is passed together with finish(), so this screen does not stay
        // behind the login screen.
        startActivity(
            LoginActivity.factory.buildIntent(
                context,
                clearBackStack = true,
                transitionLogo = false
            )
        )
        finish()
    }

    private fun navigateToMain(unit: Unit?) {
        startActivity(MainActivity.createIntent(context, newTask = true))
        finish()
    }

    /**
     * With GET_ACCOUNTS already granted, the launcher is skipped and requestContacts gets true;
     * otherwise the system prompt's answer reaches requestContacts through permissionLauncher.
     */
    private fun requestContactsPermission() {
        val isPermissionGranted =
            ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) ==
                PackageManager.PERMISSION_GRANTED
        if (isPermissionGranted) {
            requestContacts(true)
        } else {
            permissionLauncher.launch(Manifest.permission.GET_ACCOUNTS)
        }
    }

    private fun showVerificationDialog(phoneNumber: String) {
        // The formatted number is used only as the format argument of the dialog title.
        val phoneNumberWithDash = PhoneNumberUtils.formatNumber(phoneNumber)
        val title = getString(R.string.start_verify_text_title, phoneNumberWithDash)
        val body = getString(R.string.start_verify_text_body)
        val differentNumber = getString(R.string.start_different_number_button_text)
        val inquiry = getString(R.string.button_inquiry)

        val infoDialog = MessageDialog()
        infoDialog.setTexts(title = title, message = body, mainButton = differentNumber, extra = inquiry)
        // onPositive goes to the contacts permission flow, and onNegative starts phone
        // verification again.
        infoDialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {
                requestContactsPermission()
            }

            override fun onNegative() {
                startPhoneVerification()
            }
        })
        infoDialog.show(supportFragmentManager, "SimpleSubmitBottomSheetDialogFragment")
    }

    private fun onVerifyClicked(v: View) {
        startPhoneVerification()
    }

    private fun onContactsClicked(v: View) {
        requestContactsPermission()
    }

    /**
     * The granted flag is passed on as is, so openSupport runs whether or not permission was
     * given.
     */
    @SuppressLint("MissingPermission")
    private fun requestContacts(granted: Boolean) = ContactPermissionRequester
        .openSupport(
            this,
            granted,
            ContactPermissionRequester.PermissionType.Contact
        )

    private fun startPhoneVerification() {
        // The request code lets onActivityResult match this launch.
        startActivityForResult(
            PhoneVerificationActivity.newIntent(context),
            REQUEST_PHONE_VERIFICATION
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other request code or result code, and an OK result with a null Intent, are ignored.
        when {
            (requestCode == REQUEST_PHONE_VERIFICATION && resultCode == Activity.RESULT_OK) -> {
                intent?.let {
                    // -1 marks a missing id, so an id of 0 still passes the check below.
                    val verificationId = it.getIntExtra(KEY_VERIFICATION_ID, -1)
                    val verificationCode = it.getStringExtra(KEY_VERIFICATION_CODE)
                    val phoneNumber = it.getStringExtra(KEY_PHONE_NUMBER)
                    val countryCodeWithPhoneNumber = it.getStringExtra(KEY_COUNTRY_CODE_WITH_PHONE_NUMBER)
                    val isRegisteredByPhone = it.getBooleanExtra(KEY_IS_REGISTERED_BY_PHONE, false)

                    // verificationCode must be present but is not used further; phoneNumber feeds
                    // the dialog, and countryCodeWithPhoneNumber plus verificationId feed
                    // addAuthorization.
                    if (verificationId != -1 && verificationCode != null && phoneNumber != null && countryCodeWithPhoneNumber != null) {
                        // A number already registered to another account asks the user how to go on
                        if (isRegisteredByPhone) {
                            showVerificationDialog(phoneNumber)
                        } else {
                            viewModel.addAuthorization(countryCodeWithPhoneNumber, verificationId)
                        }
                    } else {
                        // When an extra is missing, the result is only logged, and the user stays
                        // on this screen.
                        val exception = Exception(
                            "REQUEST_PHONE_VERIFICATION 정의 되지 않은 로직"
                        )
                        DebugLogger.log(exception.message!!)
                        AppLogger.logException(exception)
                    }
                }
            }

        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Leaving this screen closes the whole app
        ActivityCompat.finishAffinity(this)
        // Exit status 0 ends the process right after finishAffinity closes the task's activities.
        exitProcess(0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before initViews, which wires its views and reads it.
        binding = ForcePhoneRegisterActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)

        bindViews()
        initViews()
        init()
    }

    companion object {
        /**
         * Request code matched in onActivityResult.
         */
        const val REQUEST_PHONE_VERIFICATION = 1001

        /**
         * Keys of the extras read from the verification result Intent in onActivityResult.
         */
        const val KEY_VERIFICATION_ID = "verification_id_key"

        const val KEY_VERIFICATION_CODE = "verification_code_key"

        const val KEY_PHONE_NUMBER = "phone_number_key"

        const val KEY_COUNTRY_CODE_WITH_PHONE_NUMBER = "country_code_with_phone_number_key"

        const val KEY_IS_REGISTERED_BY_PHONE = "is_registered_by_phone"
    }

    /**
     * Registered in a property initializer, so it runs while the activity is being constructed,
     * which meets the rule that registerForActivityResult must be called before the activity
     * reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        requestContacts(isGranted)
    }
}
