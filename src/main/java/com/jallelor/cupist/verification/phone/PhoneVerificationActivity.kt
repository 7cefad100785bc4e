/*
 * Hosts the phone verification screens and owns the PhoneVerificationViewModel they share. It
 * initialises that view model in onCreate and saves its state before the instance state is
 * written. While the activity exists, it listens for SMS retriever broadcasts, pulls a six-digit
 * code in brackets out of a received message, and hands it to the view model through
 * clearCodeEvent. When verifiedEvent delivers a result, the verification fields are returned to
 * the caller with RESULT_OK and the activity finishes two seconds later.
 */
package com.jallelor.cupist.verification.phone

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.base2.BaseActivity
import com.jallelor.cupist.R
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.livedata.Event
import app.verification.phone.PhoneVerificationViewModel
import app.verification.phone.SmsViewModelFactoryProvider
import verification.VerificationResult

class PhoneVerificationActivity : BaseActivity() {

    private val smsReceiver = SmsRetrievedReceiver()

    @Inject
    lateinit var viewModelFactory: SmsViewModelFactoryProvider.SmsViewModelFactory

    val viewModel: PhoneVerificationViewModel by viewModels { viewModelFactory }

    private var viewCache = mutableMapOf<Int, View?>()

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, PhoneVerificationActivity::class.java)
            // With SINGLE_TOP, launching onto an instance already at the top of the task reuses it
            // instead of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            return intent
        }
    }

    /**
     * Acts once per event, and the caller reads the result under these fixed string extra keys.
     */
    private fun onVerificationResult(e: Event<VerificationResult>) {
        val verification = e.getContentIfNotHandled()
        verification?.let { vr ->
            val intent = Intent()
            intent.putExtra("verification_id_key", vr.verificationId)
            intent.putExtra("verification_code_key", vr.verificationCode)
            intent.putExtra("country_code_with_phone_number_key", vr.countryCodeWithPhoneNumber)
            intent.putExtra("phone_number_key", vr.phoneNumber)
            intent.putExtra("is_registered_by_phone", vr.isRegisteredByPhone)
            setResult(RESULT_OK, intent)
            // Running in lifecycleScope means the delayed finish is cancelled if the activity is
            // destroyed first.
            lifecycleScope.launch {
                delay(2000)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.phone_verification_activity)

        viewModel.init()
        viewModel.verifiedEvent.observe(this) { onVerificationResult(it) }

        val intentFilter = IntentFilter()
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")

        // The permission argument limits delivery to senders holding it. This registration is
        // paired with unregisterReceiver in onDestroy.
        registerReceiver(smsReceiver, intentFilter, "com.google.android.gms.auth.api.phone.permission.SEND", null)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(smsReceiver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.saveState()
        super.onSaveInstanceState(outState)
    }

    inner class SmsRetrievedReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent.action) {
                val extras = intent.extras
                val status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as? Status
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        // Get SMS message contents
                        val message = extras!!.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as? String
                        // Takes the text after the first '[' up to the next ']'. A message without
                        // brackets comes back whole, so 'Your code is [482913].' yields 482913
                        // while plain text yields the entire message.
                        val possibleCode = message?.substringAfter("[")?.substringBefore(']')
                                ?: ""
                        // The code is accepted only if it is exactly six digits and the view model
                        // holds no code yet, so an existing code is never replaced. An empty
                        // string fails the length check.
                        if (TextUtils.isDigitsOnly(possibleCode) && possibleCode.length == 6 && viewModel.verificationCode.value.isNullOrEmpty()) {
                            viewModel.clearCodeEvent.value = Event(possibleCode)
                        }
                    }

                    // Timeouts, like any other or missing status, leave the view model untouched.
                    CommonStatusCodes.TIMEOUT -> {
                        // Waiting for SMS timed out
                    }
                }
            }
        }
    }


}
