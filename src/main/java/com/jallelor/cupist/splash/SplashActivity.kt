/*
 * Runs the app's launch screen: it reads notification and deep-link data from the launching
 * intent, records launch analytics, checks Google Play services and then starts the view model's
 * splash work. onCreate sets the theme and window flags, inflates the layout, and calls onSetup,
 * bindViews, handleDeepLinks, createLoadingTimer and init in that order, so the observers are
 * registered before init calls viewModel.onSplashFinished. The view model answers through LiveData
 * events, and each observer opens a dialog or the next screen. The notificationData and
 * deepLinkType fields, set in onSetup, decide both the open_source analytics value and the route
 * chosen in routeAfterGateway.
 */
package com.jallelor.cupist.splash

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.view.View
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.activity.viewModels

import com.appsflyer.AppsFlyerLib
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.login.LoginActivity
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.GatewayResponse
import com.jallelor.cupist.deeplink.DeepLinkType
import com.jallelor.cupist.message.data.MessageContext
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.ui.user.UserOutActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.igaworks.v2.core.AdBrixRm

import java.util.Locale

import javax.inject.Inject

import app.base2.BaseActivity
import app.common.util.GemDrawableFactory
import app.common.util.IntentRouter
import app.country.CountryStore
import app.databinding.SplashActivityBinding
import app.screen.ScreenType
import app.di.SplashViewModel
import app.di.SplashViewModelFactory
import app.analytics.DfineryBridge
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import app.network2.NetworkTestUtil
import app.dialog.BaseDialog
import app.dialog.GuideButtonsDialog
import bottomsheet.MessageDialog

class SplashActivity : BaseActivity() {
    private lateinit var binding: SplashActivityBinding

    /**
     * Filled in onSetup from the KEY_PARCEL_NOTIFICATION extra. When it is non-null, it takes
     * precedence over deepLinkType in routeAfterGateway.
     */
    private var notificationData: NotificationData? = null
    /**
     * Resolved from the intent in onSetup. It is only consulted when notificationData is null, and
     * null here selects the plain gateway route.
     */
    private var deepLinkType: DeepLinkType? = null

    @Inject
    lateinit var viewModelFactory: SplashViewModelFactory.ViewModelFactory

    /** The repository that contains country list.  */
    @Inject
    lateinit var countryRepository: CountryStore

    @Inject
    lateinit var networkTestUtil: NetworkTestUtil

    /**
     * Created lazily through viewModelFactory, so the injected factory must be set before the
     * first access.
     */
    private val viewModel by viewModels<SplashViewModel> { viewModelFactory }

    /**
     * Logs oversized extras, passes the intent to AppsFlyer, then stores an invitation code from
     * two sources under the same preference key. The Dfinery pending value is read synchronously.
     * The Firebase listener fires after this method returns, so when both sources carry a code,
     * whichever write lands last wins.
     */
    private fun handleDeepLinks() {
        checkIntentExtrasSize();
        AppsFlyerLib.getInstance().performOnDeepLinking(intent, context)

        // extract invitation code from the pending link value
        val value = DfineryBridge.getPendingValue()
        // An empty pending value skips parsing. A value whose query holds invitedby=abc stores
        // abc, and a value without that parameter stores nothing.
        if (value.isNotEmpty()) {
            try {
                val uri = Uri.parse(value)

                val invitationCode = uri.getQueryParameter("invitedby")
                if (invitationCode != null) {
                    PrefManager.getInstance().putString(PrefManager.KEY.STR_INVITATION_CODE, invitationCode)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        // extract invitation code from Firebase Dynamic link
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(this) { pendingDynamicLinkData ->
                    if (pendingDynamicLinkData != null) {
                        val invitationCode = pendingDynamicLinkData.link?.getQueryParameter("invitedby")
                        if (invitationCode != null) {
                            PrefManager.getInstance().putString(PrefManager.KEY.STR_INVITATION_CODE, invitationCode)
                        }
                    }
                }
    }

    /**
     * Measures the extras by serializing them into a Parcel and reading the byte count. The Parcel
     * is recycled right after the size is read. Anything thrown while writing the bundle is logged
     * rather than rethrown.
     */
    private fun checkIntentExtrasSize() {
        if (intent == null || intent.extras == null) {
            return
        }

        try {
            val extras = intent.extras
            val parcel = Parcel.obtain()
            parcel.writeBundle(extras)

            val dataSize = parcel.dataSize()
            parcel.recycle()

            // if dataSize exceeds 1mb, log bundle values
            if (dataSize >= 1_000_000) {
                AppLogger.logMessage(extras.toString())
            }
        } catch (exception: Exception) {
            AppLogger.logException(exception)
        }
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-resolvable error shows Google's own
     * dialog with request code 1001. Any other error shows the not-supported sheet, which finishes
     * the activity when dismissed. Both failure paths log the same event and return false, which
     * makes init skip the view model and the country setup.
     */
    private fun checkGooglePlayServices(): Boolean {
        val googleAPI: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val result: Int = googleAPI.isGooglePlayServicesAvailable(this)
        val msgTitle: String
        val msgContent: String

        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val dialog: Dialog? = googleAPI.getErrorDialog(this, result, 1001)
                dialog?.show()
            } else {
                msgTitle = resources.getString(R.string.popup_not_support_device_title)
                msgContent = resources.getString(R.string.popup_not_support_device_subtitle)
                showNotSupportedDialog(msgTitle, msgContent)
            }

            StatisticsFacade.logEvent("view_need_play_service_dialog")
            return false
        }
        return true
    }

    /**
     * Both button callbacks do nothing. The activity is finished only by the dismiss listener, so
     * closing the sheet in any way ends the splash screen. The error popup from the view model
     * reuses this method.
     */
    private fun showNotSupportedDialog(title: String, message: String) {
        val okText = getString(R.string.button_ok)
        val dialog = MessageDialog()
        dialog.setTexts(title, message, okText, null)
        dialog.setButtonListener(object : MessageDialog.ButtonListener {
            override fun onPositive() {}
            override fun onNegative() {}
        })
        dialog.setDismissListener(object : MessageDialog.DismissListener { override fun onDismiss() { this@SplashActivity.finish() } })
        dialog.show(this@SplashActivity.supportFragmentManager,
                "SimpleSubmitBottomSheetDialogFragment")
    }

    /**
     * Calls the base timer setup first, then binds every view model event to a handler scoped to
     * this activity's lifecycle.
     */
    override fun createLoadingTimer() {
        super.createLoadingTimer()
        viewModel.apply {
            // The logo animation hands the same pair back to viewModel.startNavigate when it ends.
            screenEvent.observe(this@SplashActivity, this@SplashActivity::startLogoAnimation)
            errorPopupEvent.observe(this@SplashActivity, this@SplashActivity::showAlertFromPair)
            forceUpdateEvent.observe(this@SplashActivity, this@SplashActivity::showUpdateDialog)
            loginScreenEvent.observe(this@SplashActivity, this@SplashActivity::onLoginRequested)
            verificationScreenEvent.observe(this@SplashActivity, this@SplashActivity::openLorreVik)
            gatewayEvent.observe(this@SplashActivity, this@SplashActivity::routeAfterGateway)
            blockListEvent.observe(this@SplashActivity, this@SplashActivity::openUserBlockScreen)
            outScreenEvent.observe(this@SplashActivity, this@SplashActivity::openUserOutScreen)
        }
    }

    /**
     * Records a notification click in one of two ways. A parcelled notification with a type sends
     * its code and resets that type's count. Without a parcel, a non-empty plain notification_name
     * extra is sent instead. Only RuntimeException is caught, and it is logged without stopping
     * the launch.
     */
    override fun onSetup() {
        super.onSetup()

        try {
            notificationData = intent.getParcelableExtra(KEY_PARCEL_NOTIFICATION)
            deepLinkType = DeepLinkType.findType(intent)

            if (notificationData != null) {
                val type = notificationData!!.type
                if (type != null) {
                    val bundle = Bundle()
                    bundle.putString("notification_name", type.code)
                    StatisticsFacade
                            .newEventBuilder()
                            .sendWithBundle("click_notification", bundle)
                    // The reset is skipped when the instance reference or its userRepository is
                    // null.
                    GlamApp.instanceRef.get()?.userRepository?.resetCount(type)
                }
            } else {
                // try to load name from bundles
                val bundle = this.intent.extras

                if (bundle != null) {
                    val name = bundle.getString("notification_name")

                    if (!name.isNullOrEmpty()) {
                        val b = Bundle()
                        b.putString("notification_name", name)
                        StatisticsFacade.newEventBuilder().sendWithBundle("click_notification", b)
                    }
                }
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    override fun init() {
        super.init()

        val preferences = PrefManager.getInstance()

        // set last app version
        if (618 > preferences.getInt(PrefManager.KEY.INT_LAST_APP_VERSION)) {
            StatisticsFacade.logCounter(
                618,
                PrefManager.getInstance().getInt(PrefManager.KEY.INT_LAST_APP_VERSION))
        }

        PrefManager.getInstance()
            .putInt(PrefManager.KEY.INT_LAST_APP_VERSION, 618)

        // record install
        if (!preferences.getBoolean(PrefManager.KEY.BL_IS_RECORDED_INSTALL_IN_STATISTICS, false)) {
            PrefManager.getInstance()
                .putBoolean(PrefManager.KEY.BL_IS_RECORDED_INSTALL_IN_STATISTICS, true)
            StatisticsFacade.newEventBuilder().send("install_app")
        }

        // don't call splash-api if device's play service is miss functioned.
        if (checkGooglePlayServices()) {
            // Runs only when Play services are usable, which keeps the splash request from
            // starting on broken devices.
            viewModel.onSplashFinished()
            countryRepository.init(context, Locale.getDefault().language)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme has to be applied before super.onCreate, and the window feature has to be
        // requested before setContentView, or the platform ignores or rejects them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.SplashTheme)
        } else {
            setTheme(R.style.SplashThemeLowOS)
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 onward, the light status bar flag is added for dark status icons. The
            // layout flags let the content draw behind the transparent status bar set below.
            getWindow().decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            getWindow().decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        }

        window.statusBarColor = Color.TRANSPARENT

        binding = SplashActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The order matters. onSetup fills notificationData before the open_source check below and
        // before any gateway routing, and the observers exist before init triggers the view model.
        onSetup()
        bindViews()
        handleDeepLinks()
        createLoadingTimer()
        init()

        // log where the app was opened from
        val bundle = Bundle()
        // A notification without a type is counted as a direct open.
        if (notificationData != null && notificationData!!.type != null) {
            bundle.putString("open_source", "notification")
        } else {
            bundle.putString("open_source", "direct")
        }
        StatisticsFacade.logEventWithBundle("open_app", bundle)

        try {
            // A ping failure is only logged and does not affect navigation.
            networkTestUtil.ping()
        } catch (exception: Exception) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }

    /**
     * Replaces the stored intent so later getIntent calls see the new one. onSetup is not rerun
     * here, so notificationData and deepLinkType keep the values from the first launch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        AdBrixRm.deeplinkEvent(this)
    }

    // =============================================================================================
    // region observer
    // =============================================================================================

    /**
     * Starts logo animation.
     */
    private fun startLogoAnimation(screenType: Pair<ScreenType, Any?>) {
        // The pair is not inspected here. It is only passed back to the view model once the
        // animation finishes.
        val logoAnimation = AnimationUtils.loadAnimation(context, R.anim.splash_glam_logo)

        logoAnimation.setAnimationListener(
            object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    viewModel.startNavigate(screenType);
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })

        binding.imageLogo.startAnimation(logoAnimation)
    }

    /**
     * Displays alert dialog with data content in the pair
     */
    private fun showAlertFromPair(content: Pair<String, String>) {
        this@SplashActivity.showNotSupportedDialog(content.first, content.second)
    }

    /**
     * Shows a non-cancelable dialog asking the user to update the app from the Play Store.
     */
    private fun showUpdateDialog(data: Unit?) {
        // The dialog cannot be dismissed or cancelled, and the primary button only opens the Play
        // Store page. The user therefore stays blocked on this screen until the app is updated.
        val dlg: GuideButtonsDialog = GuideButtonsDialog(this@SplashActivity)
        dlg.setImage(R.drawable.ic_charm_pink_56x56)
        dlg.setTitle(com.jallelor.cupist.R.string.popup_update_android_title)
        dlg.setSubText(com.jallelor.cupist.R.string.popup_update_android_subtitle)
        dlg.setPrimaryText(com.jallelor.cupist.R.string.button_update)
        dlg.setListener(object : GuideButtonsDialog.ButtonClickListener {
            override fun onPrimaryClick(dialog: BaseDialog?, view: View?) {
                GemDrawableFactory.openPlayStorePage(this@SplashActivity.activity)
            }

            override fun onWhiteClick(dialog: BaseDialog?, view: View?) {
                // do nothing.
            }

            override fun onLinkClick(dialog: BaseDialog?, view: View?) {
                // do nothing.
            }
        })
        dlg.disableDismiss()
        dlg.setCancelable(false)
        dlg.show()
    }

    /**
     * Opens photo verification screen.
     */
    private fun openLorreVik(data: Unit?) {
        // The splash screen finishes after opening the verification screen, so Back does not
        // return to it.
        this@SplashActivity.startActivity(
            LorreVikActivity.buildIntent(this@SplashActivity.context,
                LorreVikMode.Admin))
        finish()
    }

    /**
     * Automatically opens login screen if needed.
     */
    private fun onLoginRequested(data: Unit?) {
        openLoginScreen()
    }

    private fun openLoginScreen() {
        this@SplashActivity.startActivity(LoginActivity.buildIntent(
            this@SplashActivity.context,
            false,
            false,
            false
        ))
        this@SplashActivity.finish()
    }

    /**
     * Routes to the next screen based on the gateway response.
     */
    private fun routeAfterGateway(gateway: GatewayResponse) {
        // prepare parameters
        val data = this@SplashActivity.notificationData
        val type = this@SplashActivity.deepLinkType
        val pref = PrefManager.getInstance()
        val context = this@SplashActivity.context

        // logic
        val intents = if (data != null) {
            IntentRouter.routeNotification(context, pref, gateway, data, false)

        } else if (type == null) {
            IntentRouter.buildGatewayIntents(context, gateway, false)

        } else {
            IntentRouter.routeDeepLink(context, gateway, type, false)
        }

        if (intents == null || intents.isEmpty()) {
            openLoginScreen()
            return
        }

        // dispatch
        this@SplashActivity.startActivities(intents)
        finish()
    }

    /**
     * Starts corresponding screen if needed.
     */
    private fun openUserBlockScreen(omittedUserList: ArrayList<MessageContext>) {
        // Unlike the other navigation handlers, this one leaves the splash activity running
        // underneath.
        this@SplashActivity.startActivity(
            UserBlockActivity.newIntent(
                this@SplashActivity.context,
                false,
                true,
                omittedUserList
            )
        )
    }

    private fun openUserOutScreen(data: Unit?) {
        // Passes the stored credential-out timestamp, which is 0 when none has been saved.
        this@SplashActivity.startActivity(
            UserOutActivity.newIntent(
                this@SplashActivity.context,
                false,
                true,
                PrefManager.getInstance().getLong(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT, 0)))
    }

    // endregion

    companion object {
        /**
         * The same key is written by newIntent and read in onSetup.
         */
        const val KEY_PARCEL_NOTIFICATION = "parcel_notification"

        /**
         * Creates an intent that opens the splash screen with the given notification data.
         */
        @JvmStatic
        fun newIntent(context: Context, clearPreviousActivities: Boolean, data: NotificationData): Intent {
            val intent = Intent(context, SplashActivity::class.java)
            if (clearPreviousActivities) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            intent.putExtra(KEY_PARCEL_NOTIFICATION, data)

            return intent
        }
    }
}
