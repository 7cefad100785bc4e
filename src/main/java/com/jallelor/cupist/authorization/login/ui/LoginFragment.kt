/*
 * Runs the login start screen: an intro video plays behind the sign-in buttons, review content and
 * guide overlays, and taps on email, phone, Facebook or Google start the matching sign-in flow.
 * Button lists, the saved credential and one-shot events come from LoginViewModel through
 * observers registered in bindEvent, and each event becomes a dialog, an activity launch or a
 * change in what is visible. The video position is saved in the view model on pause and read back
 * on prepare and resume. Once playback reaches the end, it jumps to seekOffset and plays on from
 * there. Phone verification (1001) and Google sign-in (1004) report back through onActivityResult,
 * which passes the values to the view model.
 */
package com.jallelor.cupist.authorization.login.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.format.DateUtils
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.GlamApp.appContext
import com.jallelor.cupist.GlamApp.appResources
import com.jallelor.cupist.R
import com.jallelor.cupist.authorization.data.GoogleClientManager
import com.jallelor.cupist.authorization.data.remote.IntroReviewContentsMeta
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.source.facebook.FacebookRepository
import com.jallelor.cupist.data.types.AuthorizationType
import com.jallelor.cupist.opensources.com.luseen.autolinklibrary.AutoLinkMode
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.ui.authorization.AuthorizationIdentificationActivity
import com.jallelor.cupist.ui.contact.ContactActivity
import com.jallelor.cupist.ui.login.LoginPermissionActivity
import com.jallelor.cupist.ui.login.identification.LoginIdentificationActivity
import com.jallelor.cupist.ui.user.UserBlockActivity
import com.jallelor.cupist.ui.user.UserOutActivity
import com.jallelor.cupist.ui.widget.TwoRowButton
import com.jallelor.cupist.verification.phone.PhoneVerificationActivity
import com.jallelor.cupist.verification.photo.LorreVikActivity
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import com.jallelor.cupist.view.TextureVideoView
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import app.base2.BaseFragment
import app.databinding.LoginFragmentBinding
import app.di.login.ViewModelFactoryProvider
import app.dialog.BaseDialog
import app.dialog.ConfirmGuideDialog
import app.dialog.QuestionGuideDialog
import app.dialog.SelectionDialog
import app.ext.dp
import app.logging.AppLogger
import login.LoginAdapter
import login.LoginOptionDialog
import authorization.login.LoginViewModel
import permissions.dispatcher.PermissionUtils
import app.signup.cell.ListItem
import app.signup.cell.ListItemBuilder
import app.signup.cell.OptionListFactory
import auth.signin.SignInMethod
import app.statistics.StatisticsFacade
import app.permission.ContactPermissionHelper
import app.common.util.DebugLogger
import app.common.util.DimenUtils
import app.common.util.IntentRouter
import app.common.util.DateUtils as ServerTime
import app.common.util.TimeFormatter
import app.links.WebLink
import javax.inject.Inject
import kotlinx.coroutines.delay
import java.util.Locale

/**
 * onCreateView must run first, because it creates the adapter and the binding; onViewCreated then
 * wires views, observers and the initial loads, in that order.
 */
class LoginFragment : BaseFragment() {
    /**
     * Playback position that the video jumps to on completion and in playIntroVideo. From there on
     * it plays only the part after this point, never the opening.
     */
    private val seekOffset = 9_300

    /**
     * Set once playback errors; from then on playIntroVideo does nothing, and the introReviewEvent
     * observer shows the phone and Korea guides.
     */
    private var videoFailed = false
    /**
     * Cleared at the start of setVideo. Set by the fallback path, by playIntroVideo and on
     * completion, and the polling loop in bindEvent stops once it is true.
     */
    private var videoStarted = false
    /**
     * Read only once, through consumeFromAccountOut, to decide whether initializeScreen shows the
     * account-deletion dialog.
     */
    private var fromAccountOut: Boolean = false
    /**
     * Defaults to true unless the launch arguments say otherwise. When true, the prepared video
     * jumps straight to seekOffset and the position-polling loop exits at once; when false,
     * playback resumes from the saved index.
     */
    private var skipRepeatSection = true
    /**
     * Kept so a new countdown can cancel the previous one; only one deletion timer updates the
     * quick button at a time.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Registered as a field so it exists before the fragment is started, as the Activity Result
     * API requires. Only result code 500 reloads the video; any other result leaves it paused at
     * the start where requestStoragePermissions left it.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == 500) {
                setVideo()
            }
        }

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryProvider.ViewModelFactory

    private val viewModel: LoginViewModel by viewModels(factoryProducer = { viewModelFactory })

    lateinit var binding: LoginFragmentBinding
    lateinit var adapter: LoginAdapter

    /**
     * Returns true when it has left the screen to ask for permissions. Only devices whose default
     * language is Korean are checked, and the first missing storage permission triggers the
     * request.
     */
    private fun requestStoragePermissions(): Boolean {
        val isKorean = Locale.getDefault().language == Locale.KOREA.language
        if (isKorean) {
            val storagePermissions = arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
            for (storagePermission in storagePermissions) {
                if (!PermissionUtils.hasSelfPermissions(appContext, storagePermission)) {
                    // The position is saved before rewinding, so when the permission screen
                    // returns with 500, setVideo's prepared listener (with skipRepeatSection
                    // false) seeks back to it.
                    viewModel.setPageIndex(binding.videoView.currentPosition)
                    binding.videoView.seekTo(0)
                    binding.videoView.pause()
                    // Both permissions are handled by one screen launch, so the loop returns after
                    // the first miss instead of launching once per permission.
                    permissionLauncher.launch(LoginPermissionActivity.createIntent(appContext, false))
                    return true
                }
            }
        }
        return false
    }

    /**
     * Called from the player's error and info listeners. It swaps the video for the static image
     * and shows the guides that would otherwise wait for the video to reach them.
     */
    private fun showFallbackImage() {
        videoFailed = true
        binding.imageFallback.isVisible = true
        binding.videoView.isVisible = false
        // Marking the video as started makes the polling loop in bindEvent stop, so guides are not
        // shown again from a position that will never advance.
        videoStarted = true

        viewModel.showFacebookGuide()
        viewModel.showGoogleGuide()
        viewModel.showKoreaGuide()
    }

    /**
     * Loads the intro clip and installs the listeners. Playback only begins in the prepared
     * callback, and the choice there between playIntroVideo and resumeVideo depends on
     * skipRepeatSection.
     */
    fun setVideo() {
        videoStarted = false

        binding.videoView.apply {
            try {
                // This check uses the country, while requestStoragePermissions uses the language,
                // so the two can disagree on the same device.
                val isKorean = Locale.getDefault().country == "KR"
                val uri = if (isKorean) {
                    // An android.resource URI of the form package/resource-id lets the video view
                    // load a raw resource bundled in the app.
                    Uri.parse("android.resource://" + hostActivity!!.packageName + "/" + R.raw.intro_video_ko)
                } else {
                    Uri.parse("android.resource://" + hostActivity!!.packageName + "/" + R.raw.intro_video_en)
                }
                setVideoURI(uri)

                // The prepared callback can fire again whenever setVideo is called, for example
                // after the permission screen, so the start decision is made fresh each time.
                setOnPreparedListener { mp ->
                    if (skipRepeatSection) {
                        playIntroVideo()
                    } else {
                        resumeVideo()
                    }
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    mp.setScreenOnWhilePlaying(false)
                    // Returning false means the error was not handled here, so the platform goes
                    // on to call the completion listener as well, after the fallback image has
                    // been shown.
                    mp.setOnErrorListener { _, what, extra ->
                        showFallbackImage()
                        val e = Exception("login intro error. what: $what, extra: $extra")
                        e.printStackTrace()
                        AppLogger.logException(e)
                        false
                    }
                    mp.setOnInfoListener { _, what, extra ->
                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_NOT_PLAYING) {
                            showFallbackImage()
                            val e = Exception("login intro error. what: $what, extra: $extra")
                            e.printStackTrace()
                            AppLogger.logException(e)
                        }
                        false
                    }
                    // resumeVideo and the completion handler call start right after seekTo; this
                    // listener starts playback again once the seek actually finishes.
                    mp.setOnSeekCompleteListener {
                        binding.videoView.start()
                    }
                }

                // Completion does the same jump as playIntroVideo but without calling the guides,
                // so playback keeps repeating from seekOffset and the count text advances one
                // phase each pass.
                binding.videoView.setOnCompletionListener {
                    videoStarted = true
                    binding.countText.incrementPhase()
                    binding.videoView.pause()
                    // The offset goes through the view model so that onPause, onResume and the
                    // prepared callback all read one saved position.
                    viewModel.setPageIndex(seekOffset)
                    binding.videoView.seekTo(viewModel.getPageIndex())
                    binding.videoView.start()
                    binding.videoView.requestFocus()
                }

                binding.videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP)
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }
    }

    /**
     * Needs the adapter created in onCreateView. It styles the quick button's left image as a thin
     * white-bordered oval and hides the logout button at start.
     */
    override fun bindViews() {
        super.bindViews()

        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(ItemSpacingDecoration())

        binding.buttonQuick.getImageView(TwoRowButton.Side.LEFT).apply {
            isOval = true
            borderColor = resources.getColor(R.color.guide_white)
            borderWidth = DimenUtils.dpToPxFloat(0.5f)
        }

        binding.button.isGone = true
    }

    /**
     * Registers every view-model observer against viewLifecycleOwner, so they are dropped when the
     * view is destroyed and added again with a new view.
     */
    protected fun bindEvent() {
        binding.button.setOnClickListener { viewModel.logout() }

        // A valid saved credential switches to the bottom quick-login layout; null or false shows
        // the top layout instead.
        viewModel.credentialValidLiveData.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.constraintTop.isGone = true
                binding.linearBottom.isVisible = true
            } else {
                binding.constraintTop.isVisible = true
                binding.linearBottom.isGone = true
            }
        }

        // Runs for the sign-in buttons in the list. Each branch records the join method where one
        // is used, logs an intro/start analytics event and starts the flow; exceptions from any
        // branch are logged and dropped.
        val dialogListener: (method: SignInMethod) -> Unit = { method ->
            try {
                when (method) {
                    SignInMethod.Email -> {
                        StatisticsFacade.newEventBuilder()
                            .logEvent(
                                "click_start_email_button",
                                bundleOf("page" to "intro", "source" to "start")
                            )
                        openIdentification()
                    }

                    SignInMethod.Facebook -> {
                        // The stored join method is what the 1001 branch of onActivityResult reads
                        // once phone verification finishes.
                        viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "facebook")
                        StatisticsFacade.newEventBuilder()
                            .logEvent(
                                "click_start_facebook_button",
                                bundleOf("page" to "intro", "source" to "start")
                            )
                        val loginManager = LoginManager.getInstance()
                        val userPermissions = FacebookRepository.PERMISSIONS_ALL
                        // The permissions are copied into a list sized exactly to PERMISSIONS_ALL.
                        // The result comes back through onActivityResult to
                        // facebookAuthorizationManager.
                        loginManager.logInWithReadPermissions(fragment, ArrayList<String>(userPermissions.size).apply {
                            addAll(userPermissions)
                        })
                    }

                    SignInMethod.Phone -> {
                        // The phone button stores "email" as the join method, so a verified number
                        // that is not yet registered by phone ends in moveAuthorizationEmail in
                        // onActivityResult.
                        viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "email")
                        StatisticsFacade.newEventBuilder()
                            .logEvent(
                                "click_start_phone_button",
                                bundleOf("page" to "intro", "source" to "start")
                            )
                        startActivityForResult(PhoneVerificationActivity.newIntent(appContext), 1001)
                    }

                    SignInMethod.Google -> {
                        viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "google")
                        StatisticsFacade.newEventBuilder()
                            .logEvent(
                                "click_start_google_button",
                                bundleOf("page" to "intro", "source" to "start")
                            )
                        // The sign-in intent comes from GoogleClientManager, and the result is
                        // read under request code 1004 in onActivityResult.
                        startActivityForResult(
                            GoogleClientManager.login(appContext).signInIntent,
                            1004
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        adapter.setOnSignInMethodClick(dialogListener)

        // The view model decides which sign-in methods exist and in what order; the list only
        // shows them.
        viewModel.loginButtonsState.observe(viewLifecycleOwner) { methods ->
            adapter.submitList(methods)
        }

        binding.buttonQuick.setOnClickListener {
            StatisticsFacade.newEventBuilder()
                .logEvent("click_start_quick_button")
            viewModel.loginWithSavedCredential()
        }

        // The top and bottom "other" images open the same login dialog and log the same event,
        // with page "quick".
        binding.imageBottom.setOnClickListener {
            StatisticsFacade.newEventBuilder()
                .logEvent(
                    "click_start_other_button",
                    bundleOf("page" to "quick")
                )
            showLoginDialog()
        }

        binding.imageTop.setOnClickListener {
            StatisticsFacade.newEventBuilder()
                .logEvent(
                    "click_start_other_button",
                    bundleOf("page" to "quick")
                )
            showLoginDialog()
        }

        // A null credential leaves the quick button as it is; otherwise its height, title style,
        // subtitle, image and title text are all set from the credential.
        viewModel.preparedCredentialState.observe(viewLifecycleOwner) { credential ->
            if (credential == null) {
                return@observe
            }

            binding.buttonQuick.apply {
                // An account marked out with a positive out_at gets the taller button with photo
                // and countdown. One marked out without a time gets a fixed "to be deleted" title
                // and no image.
                if (credential.is_out) {
                    layoutParams.apply {
                        if (credential.out_at > 0) {
                            height = appResources.getDimensionPixelOffset(R.dimen.guide_btn_height_d)
                            // Writing the changed params back is what makes the view lay out again
                            // at the new height; changing height alone does not.
                            layoutParams = this
                            setTitleStyle(1)
                            setSub(appResources.getString(R.string.start_quick_login_button_subtitle))
                            loadImage(TwoRowButton.Side.LEFT, credential.photoPath)

                            // 탈퇴까지 남은 시간 ㅣ 5일
                            startDeleteAccountTimer(credential.out_at + DateUtils.DAY_IN_MILLIS * 5 - ServerTime.now().time)
                        } else {
                            // Both the out-without-timestamp case and the logged-in case use the
                            // shorter height and title style 0.
                            height = appResources.getDimensionPixelOffset(R.dimen.guide_btn_height_c)
                            layoutParams = this
                            setTitleStyle(0)
                            setTitle(appResources.getString(R.string.start_quick_login_button_title_be_delete_account))
                            setSub(null)
                            loadImage(TwoRowButton.Side.LEFT, "")
                        }
                    }
                } else {
                    layoutParams.apply {
                        height = appResources.getDimensionPixelOffset(R.dimen.guide_btn_height_c)
                        layoutParams = this
                        setTitleStyle(0)
                        setSub(null)

                        // When joining is incomplete or there is no nickname, the title comes from
                        // the first login info: email shows the (maybe shortened) address,
                        // Facebook shows "continue with Facebook", and anything else shows a
                        // generic continue title.
                        if (credential.is_join_complete.not() || credential.nickname.isNullOrEmpty()) {
                            loadImage(TwoRowButton.Side.LEFT, "")

                            val loginInfo = credential.getLoginInfo(0)
                            when (loginInfo?.authorization) {
                                AuthorizationType.EMAIL -> {
                                    val titleTextView = titleTextView
                                    var email = loginInfo.identification
                                    var shownEmail = email
                                    // The measured limit is the screen width minus 64dp, in
                                    // pixels; it is compared to the text width from the title's
                                    // own paint.
                                    val screenWidth = GlamApp.screenWidth - DimenUtils.dpToPx(64f)
                                    var emailTitle = appResources.getString(R.string.start_quick_login_button_email, shownEmail)
                                    // Shorten the address one character at a time until the title fits
                                    while (titleTextView.paint.measureText(emailTitle) > screenWidth && email.isNotEmpty()) {
                                        // Each pass drops one more character from the real address
                                        // and adds "...". For example, a 30-character address that
                                        // still fits after losing 4 characters is shown as its
                                        // first 26 characters plus "...". The loop also stops once
                                        // the address is empty.
                                        email = email.substring(0, email.length - 1)
                                        shownEmail = email + "..."
                                        emailTitle = appResources.getString(R.string.start_quick_login_button_email, shownEmail)
                                    }
                                    // Only the address part, shortened or not, is bold;
                                    // buildBoldTitle finds it inside the formatted title.
                                    setTitle(buildBoldTitle(emailTitle, shownEmail))
                                }

                                AuthorizationType.FACEBOOK -> {
                                    val continueString = appResources.getString(R.string.start_continue_facebook_button_title)
                                    val facebookString = appResources.getString(R.string.facebook)
                                    setTitle(buildBoldTitle(continueString, facebookString))
                                }

                                else -> {
                                    setTitle(appResources.getString(R.string.start_quick_login_button_continue))
                                }
                            }
                        } else {
                            // With a completed join and a nickname, the nickname is bold in the
                            // title and the profile photo is loaded on the left.
                            val nicknameTitle = appResources.getString(R.string.start_quick_login_button_nickname, credential.nickname)

                            setTitle(buildBoldTitle(nicknameTitle, credential.nickname))
                            loadImage(TwoRowButton.Side.LEFT, credential.photoPath)
                        }
                    }
                }
            }
        }

        viewModel.gatewayResponseEvent.observe(viewLifecycleOwner) { gatewayResponse ->
            val intents = IntentRouter.buildGatewayIntents(appContext, gatewayResponse, false)
            if (intents.isNotEmpty()) {
                requireActivity().startActivities(intents)
                requireActivity().finish()
            }
        }

        // The event carries a title and message pair, shown in a single-button dialog.
        viewModel.errorMessageEvent.observe(viewLifecycleOwner) { errorMessage ->
            ConfirmGuideDialog(hostActivity, 0, errorMessage.first, errorMessage.second, R.string.button_ok, null)
                .show()
        }

        // The limit value is formatted into the title string of the not-enough-friends dialog.
        viewModel.retryCountEvent.observe(viewLifecycleOwner) { limit ->
            ConfirmGuideDialog(
                hostActivity,
                0,
                appResources.getString(R.string.popup_not_enough_facebook_friends_title, limit),
                appResources.getString(R.string.popup_not_enough_facebook_friends_subtitle),
                R.string.button_ok,
                null
            ).show()
        }

        // An empty list shows nothing. Otherwise the matching accounts are shown as small
        // selectable cells in a duplicate-device dialog.
        viewModel.authorizationResponsesEvent.observe(viewLifecycleOwner) { identificationResponses ->
            if (identificationResponses.isNotEmpty()) {
                val listItems = OptionListFactory.buildAccountCells(ListItemBuilder.ListItemSize.SMALL, identificationResponses, true)

                var emailBased = false
                val iterator = identificationResponses.iterator()
                while (iterator.hasNext()) {
                    val identificationResponse = iterator.next()
                    // Entries that are null or have an empty identification are skipped. The first
                    // one that matches the platform email pattern makes the dialog email-based,
                    // and the search stops there.
                    if (identificationResponse?.identification.isNullOrEmpty() == false && Patterns.EMAIL_ADDRESS.matcher(identificationResponse!!.identification).matches()) {
                        emailBased = true
                        break
                    }
                }

                // Email-based lists get the main button and styling that open email
                // identification; otherwise the Facebook-styled button restarts Facebook login
                // with all permissions.
                val dialog = SelectionDialog(hostActivity,
                    R.string.popup_duplicated_device_title,
                    R.string.popup_duplicated_device_subtitle,
                    if (emailBased) R.string.start_popup_duplicated_device_main_button else R.string.start_login_facebook_login_button,
                    if (emailBased) R.drawable.guide_btn_corner_glamblue else R.drawable.guide_btn_corner_facebook,
                    0,
                    R.string.popup_duplicated_device_sub_button,
                    listItems,
                    object : SelectionDialog.SelectionListener {
                        override fun onConfirm(dialog: BaseDialog, selectedItems: List<ListItem>) {
                            if (emailBased) {
                                openIdentification()
                            } else {
                                LoginManager.getInstance().logInWithReadPermissions(fragment, ArrayList<String>(FacebookRepository.PERMISSIONS_ALL.size).apply {
                                    addAll(FacebookRepository.PERMISSIONS_ALL)
                                })
                            }
                        }

                        // The dialog's link opens the contact screen with no prefilled account
                        // details.
                        override fun onLinkClick(dialog: BaseDialog) {
                            openContact()
                        }
                    }
                )

                dialog.show()
            }
        }

        // The event pair's first value is the existing account shown as a cell; its second is used
        // as the contact-screen id and formatted into the prefilled contact text.
        viewModel.authorizationResultEvent.observe(viewLifecycleOwner) { authorizationResult ->
            val listItems = OptionListFactory.buildAccountCells(ListItemBuilder.ListItemSize.SMALL, arrayListOf(authorizationResult!!.first), true)

            val selectionDialog = SelectionDialog(hostActivity,
                R.string.popup_duplicated_mobile_number_title,
                R.string.popup_duplicated_device_subtitle,
                R.string.start_popup_duplicated_device_main_button,
                R.drawable.guide_btn_corner_glamblue,
                0,
                R.string.popup_duplicated_device_sub_button,
                listItems,
                object : SelectionDialog.SelectionListener {
                    override fun onLinkClick(dialog: BaseDialog) {
                        openContact(authorizationResult.second, "Phone", appResources.getString(R.string.contact_us_in_app_content_duplicated_mobile_number_sign_up, authorizationResult.second))
                    }

                    override fun onConfirm(dialog: BaseDialog, selectedItems: List<ListItem>) {
                        openIdentification()
                    }
                }
            )
            selectionDialog.show()
        }

        // The pair supplies the dialog title and message. Only the contact-us button acts, by
        // requesting contacts; OK just closes.
        viewModel.bannedPopupEvent.observe(viewLifecycleOwner) { message ->
            QuestionGuideDialog(hostActivity,
                message!!.first,
                message.second,
                R.string.button_contact_us,
                R.string.button_ok
            ) { _, button ->
                if (button == R.string.button_contact_us) {
                    ContactPermissionHelper.requestContacts(appContext)
                }
            }.show()
        }
        viewModel.loginFailedEvent.observe(viewLifecycleOwner) {
            ConfirmGuideDialog(hostActivity, 0, R.string.popup_auto_login_failed_title, R.string.popup_auto_login_failed_subtitle, R.string.button_ok, null)
                .show()
        }
        viewModel.messageContextsEvent.observe(viewLifecycleOwner) { messageContexts ->
            startActivity(UserBlockActivity.createIntent(appContext, false, false, messageContexts))
        }
        viewModel.moveToMainEvent.observe(viewLifecycleOwner) {
            // The deletion time of the saved credential is passed on, or 0 when none is loaded.
            startActivity(UserOutActivity.createIntent(appContext, false, false, (viewModel.preparedCredentialState.value?.out_at ?: 0)))
        }
        viewModel.loginSuccessEvent.observe(viewLifecycleOwner) {
            startActivity(LorreVikActivity.createIntent(appContext, LorreVikMode.Admin))
        }
        viewModel.verificationEvent.observe(viewLifecycleOwner) {
            startActivity(AuthorizationIdentificationActivity.createIntent(appContext, false))
        }
        viewModel.tooManyAttemptsEvent.observe(viewLifecycleOwner) {
            showLoginDialog()
        }
        // A missing meta or data falls back to an empty meta object or an empty list. When the
        // video failed or the repeat section is skipped, the phone and Korea guides appear here,
        // because the polling loop will not show them.
        viewModel.introReviewEvent.observe(viewLifecycleOwner) { contents ->
            binding.countText.set(contents!!.meta ?: IntroReviewContentsMeta())
            binding.reviewContainer.set(contents.data ?: listOf())

            if (videoFailed || skipRepeatSection) {
                viewModel.showPhoneGuide()
                viewModel.showKoreaGuide()
            }
        }
        // The Facebook guide event resets the count text and starts the review container, rather
        // than showing a Facebook view.
        viewModel.showFacebookGuideEvent.observe(viewLifecycleOwner) {
            binding.countText.reset()
            binding.reviewContainer.start()
        }
        viewModel.showGoogleGuideEvent.observe(viewLifecycleOwner) {
            binding.imageGuide.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.fade_in_500_millsec))
            binding.imageGuide.isVisible = true
        }
        viewModel.showPhoneGuideEvent.observe(viewLifecycleOwner) {
            binding.constraintBottom.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.fade_in_500_millsec))
            binding.constraintBottom.isVisible = true
        }
        // Showing the Korea guide fades in the terms caption set up in initializeScreen.
        viewModel.showKoreaGuideEvent.observe(viewLifecycleOwner) {
            binding.linearTop.isVisible = true
            binding.autoLinkText.startAnimation(AnimationUtils.loadAnimation(appContext, R.anim.fade_in_500_millsec))
            binding.autoLinkText.isVisible = true
        }

        // The view model can start phone verification on its own; the result comes back through
        // the same 1001 path as the phone button.
        viewModel.startSignInEvent.observe(viewLifecycleOwner) {
            startActivityForResult(PhoneVerificationActivity.newIntent(appContext), 1001)
        }

        // Polls playback every 25 ms while the lifecycle is at least started, and shows guides as
        // the position passes each threshold. It exits on the last threshold or once the video
        // starts or is skipped, and with skipRepeatSection true it never loops at all.
        lifecycleScope.launchWhenStarted {
            if (videoStarted || skipRepeatSection) {
                return@launchWhenStarted
            }

            // Show the guides as the intro video passes fixed positions
            while (true) {
                delay(25)
                // Once past a threshold, the same show call repeats on each tick until the loop
                // exits.
                if (binding.videoView.currentPosition > 6_650) {
                    viewModel.showFacebookGuide()
                }
                if (binding.videoView.currentPosition > 7_150) {
                    viewModel.showPhoneGuide()
                }
                if (binding.videoView.currentPosition > 7_650) {
                    viewModel.showGoogleGuide()
                    viewModel.showKoreaGuide()
                    return@launchWhenStarted
                }

                if (videoStarted || skipRepeatSection) {
                    return@launchWhenStarted
                }
            }
        }
    }

    /**
     * The time left is the credential's out_at plus five days minus server time. For example, an
     * out_at one day ago gives four days, 345,600,000 ms, counting down in one-second ticks.
     */
    private fun startDeleteAccountTimer(millisInFuture: Long) {
        countDownTimer?.cancel()
        // The title is set to a zero duration first, so the button has a timer title before the
        // first tick arrives.
        binding.buttonQuick.setTitle(appResources.getString(R.string.start_quick_login_button_title_be_delete_account_timer, TimeFormatter.formatDuration(0L)))
        // A zero or negative time left means the timer finishes right after start, so an overdue
        // account is logged out at once.
        countDownTimer = object : CountDownTimer(millisInFuture, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.buttonQuick.setTitle(appResources.getString(R.string.start_quick_login_button_title_be_delete_account_timer, TimeFormatter.formatDuration(millisUntilFinished)))
            }

            override fun onFinish() {
                // Logging out when the countdown ends clears the saved account and its button.
                viewModel.logout()
            }
        }.start()
    }

    /**
     * Every result goes to the Facebook manager first, whatever its request code; the when below
     * then handles only phone verification and Google sign-in.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.facebookAuthorizationManager.handleActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1001 -> {
                // A canceled or empty result is ignored without logging.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val phoneVerificationId = data.getIntExtra("verification_id_key", -1)
                    val verificationCode = data.getStringExtra("verification_code_key")
                    val phoneNumber = data.getStringExtra("phone_number_key")
                    val countryCodeWithPhoneNumber = data.getStringExtra("country_code_with_phone_number_key")
                    val isRegisteredByPhone = data.getBooleanExtra("is_registered_by_phone", false)

                    // All four values must be present. A number already registered by phone logs
                    // in directly; otherwise the stored join method picks the flow, and any other
                    // stored value leads to no action.
                    if (phoneVerificationId != -1 && verificationCode != null && phoneNumber != null && countryCodeWithPhoneNumber != null) {
                        if (isRegisteredByPhone) {
                            viewModel.loginWithPhone(countryCodeWithPhoneNumber, phoneVerificationId, verificationCode)
                        } else {
                            when (viewModel.prefManager.getString(PrefManager.KEY.STR_JOIN_METHOD, "")) {
                                "google" -> viewModel.authorizeWhenPhoneVerificationComplete(phoneVerificationId)
                                "facebook" -> viewModel.authorizeWhenPhoneVerificationComplete(phoneVerificationId)
                                "email" -> viewModel.moveAuthorizationEmail(countryCodeWithPhoneNumber, phoneVerificationId, verificationCode)
                            }
                        }
                    } else {
                        DebugLogger.log("REQUEST_PHONE_VERIFICATION 정의 되지 않은 로직")
                        AppLogger.logException(Exception("REQUEST_PHONE_VERIFICATION 정의 되지 않은 로직"))
                    }
                }
            }

            1004 -> {
                // Failures of every kind end in the catch below, which only prints them. Only an
                // ApiException that is not a cancellation reaches the error dialog.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                if (task != null) {
                    try {
                        if (task.isSuccessful) {
                            val email = task.result.email
                            val token = task.result.idToken

                            // A successful sign-in with a missing email or ID token is thrown into
                            // the catch, so login is not attempted and nothing is shown.
                            if (email.isNullOrEmpty() || token.isNullOrEmpty()) {
                                throw Exception("google email or token is null, empty")
                            }

                            viewModel.loginWithGoogle(email, token)
                        } else {
                            val e = task.exception
                            if (e !is ApiException) {
                                // Non-API failures are rethrown (a plain Exception when the task
                                // has none) and only printed.
                                throw e ?: Exception()
                            }

                            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                                // 취소
                                throw e
                            }

                            // postValue sends the pair through the same errorMessageEvent observer
                            // that shows other error dialogs.
                            viewModel.errorMessageEvent.postValue(Pair(appResources.getString(R.string.popup_google_exception_title), appResources.getString(R.string.popup_auto_login_failed_subtitle)))
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Reads the two flags from the fragment arguments, or from the host activity's extras when
     * there are none. The flags keep their defaults when neither exists.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val safeArguments = arguments ?: hostActivity?.intent?.extras
        if (safeArguments != null) {
            fromAccountOut = safeArguments.getBoolean(KEY_FROM_ACCOUNT_OUT, false)
            skipRepeatSection = safeArguments.getBoolean(KEY_IS_SKIP_REPEAT_SECTION, true)
        }

        // The adapter must exist before bindViews attaches it and bindEvent sets its click
        // handler.
        adapter = LoginAdapter()

        binding = LoginFragmentBinding.inflate(inflater, container, false).apply {
            // The binding gets the view model as its handler and this fragment as lifecycle owner,
            // so layout expressions can call it and observe LiveData.
            this.handler = viewModel
            this.lifecycleOwner = this@LoginFragment
        }

        rootView = binding.root
        return binding.root
    }

    /**
     * Returns the flag and clears it, so the deletion-complete dialog shows at most once per
     * fragment instance.
     */
    fun consumeFromAccountOut(): Boolean {
        return fromAccountOut.also {
            fromAccountOut = false
        }
    }

    override fun onPause() {
        super.onPause()

        // Saving the position before pausing lets onResume and a later prepare callback go back to
        // the same spot.
        viewModel.setPageIndex(binding.videoView.currentPosition)
        binding.videoView.pause()

    }

    override fun onResume() {
        super.onResume()

        resumeVideo()
    }

    /**
     * Pauses, seeks to the saved index and starts; the seek-complete listener starts playback
     * again once the seek lands.
     */
    private fun resumeVideo() {
        binding.videoView.pause()
        binding.videoView.seekTo(viewModel.getPageIndex())
        binding.videoView.start()
        binding.videoView.requestFocus()
    }

    override fun onStart() {
        super.onStart()

        StatisticsFacade.newEventBuilder()
            .logEvent("view_start")
    }

    /**
     * Makes the status bar transparent and draws the layout behind it, with dark status icons only
     * on API 23 and up. A failure here is printed and setup continues.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            val window = requireActivity().window
            window.decorView.systemUiVisibility = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0) or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
            e.printStackTrace()
        }

        bindViews()
        bindEvent()
        // Runs after the observers are in place, so the loads it starts are handled by bindEvent's
        // observers.
        initializeScreen()
    }

    private fun showLoginDialog() {
        // The tag check stops a second dialog from opening on top of one that is already showing.
        if (childFragmentManager.findFragmentByTag("LoginDialogFragment") == null) {
            // Its branches are the same as dialogListener in bindEvent, but the analytics are
            // tagged page "quick" and source "other". Every pick is also written to the debug log,
            // even when it throws.
            LoginOptionDialog.create(viewModel.loginButtons) {
                try {
                    when (it) {
                        SignInMethod.Email -> {
                            StatisticsFacade.newEventBuilder()
                                .logEvent(
                                    "click_start_email_button",
                                    bundleOf("page" to "quick", "source" to "other")
                                )
                            openIdentification()
                        }

                        SignInMethod.Facebook -> {
                            viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "facebook")
                            StatisticsFacade.newEventBuilder()
                                .logEvent(
                                    "click_start_facebook_button",
                                    bundleOf("page" to "quick", "source" to "other")
                                )
                            LoginManager.getInstance().logInWithReadPermissions(fragment, ArrayList<String>(FacebookRepository.PERMISSIONS_ALL.size).apply {
                                addAll(FacebookRepository.PERMISSIONS_ALL)
                            })
                        }

                        SignInMethod.Phone -> {
                            viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "email")
                            StatisticsFacade.newEventBuilder()
                                .logEvent(
                                    "click_start_phone_button",
                                    bundleOf("page" to "quick", "source" to "other")
                                )
                            startActivityForResult(PhoneVerificationActivity.newIntent(appContext), 1001)
                        }

                        SignInMethod.Google -> {
                            viewModel.prefManager.putString(PrefManager.KEY.STR_JOIN_METHOD, "google")
                            StatisticsFacade.newEventBuilder()
                                .logEvent(
                                    "click_start_google_button",
                                    bundleOf("page" to "quick", "source" to "other")
                                )
                            startActivityForResult(
                                GoogleClientManager.login(appContext).signInIntent,
                                1004
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.logException(e)
                }
                DebugLogger.log("click : $it")
            }.show(childFragmentManager, "LoginDialogFragment")
        }
    }

    /**
     * All three arguments are optional; the duplicate-number dialog fills them, the
     * duplicate-device dialog leaves them null.
     */
    private fun openContact(snsId: String? = null, snsType: String? = null, contactContent: String? = null) {
        startActivity(ContactActivity.createIntent(appContext, false, snsId, snsType, contactContent))
    }

    private fun openIdentification() {
        startActivity(LoginIdentificationActivity.createIntent(appContext, false))
    }

    /**
     * Starts the progress wheel and the video, sets up the terms caption links, then either shows
     * the deletion-complete dialog or asks for storage permissions, and finally loads reviews and
     * buttons.
     */
    protected fun initializeScreen() {
        binding.progressWheel.spin()

        setVideo()

        binding.autoLinkText.apply {
            try {
                // Turning on two custom link modes lets each group of phrases have its own regex
                // and colors; here both groups use the same white at 40% opacity.
                addAutoLinkMode(AutoLinkMode.MODE_CUSTOM, AutoLinkMode.MODE_CUSTOM_2)
                val termOfUse = "terms and conditions of use"
                val personalPolicy = "personal information processing policy"
                val locationInformation = "location information"
                val sensitiveInformation = "sensitive information"
                val marketing = "marketing"

                // The links only match if the caption string holds these English phrases exactly
                // as written.
                setCustomRegex("($termOfUse)|($personalPolicy)")
                setCustomRegex2("($locationInformation)|($sensitiveInformation)|($marketing)")
                setCustomModeColor(resources.getColor(R.color.guide_white_op40))
                setCustomModeColor2(resources.getColor(R.color.guide_white_op40))
                setSelectedStateColor(resources.getColor(R.color.guide_white_op40))
                setSelectedStateColor2(resources.getColor(R.color.guide_white_op40))
                enableUnderLine()
                text = resources.getString(R.string.start_account_text_caption)
                // Matched text is mapped back to a WebLink and opened in ReactActivity's web-view
                // route with its title and URL; text that matches no phrase opens nothing.
                setAutoLinkOnClickListener { _, matchedText ->
                    val webLink = when (matchedText) {
                        termOfUse -> WebLink.TermsOfUse
                        personalPolicy -> WebLink.Privacy
                        locationInformation -> WebLink.LocationOfUse
                        sensitiveInformation -> WebLink.SensitiveInformationOfUse
                        marketing -> WebLink.AgreementMarketingOfUse
                        else -> null
                    }
                    webLink?.let {
                        val intent = Intent(context, ReactActivity::class.java)
                        intent.putExtra("route", "webView")
                        intent.putExtra("args", bundleOf(
                            "title" to it.getTitle(resources),
                            "uri" to it.getUrl()))
                        startActivity(intent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

        // Coming from account deletion shows the confirmation in place of the permission request,
        // so a permission screen launched by that request never opens on top of the dialog.
        if (consumeFromAccountOut()) {
            ConfirmGuideDialog(
                hostActivity,
                0,
                R.string.start_popup_account_deletion_complete_request_title,
                R.string.start_popup_account_deletion_complete_request_subtitle,
                R.string.button_ok,
                null
            ).show()
        } else {
            requestStoragePermissions()
        }

        viewModel.loadIntroReviewContents()
        viewModel.loadButtons()
    }

    /**
     * Does nothing once the video has failed. Otherwise it jumps to seekOffset, advances the count
     * text phase and shows the Facebook, Google and Korea guides at once, since the polling loop
     * is not running.
     */
    private fun playIntroVideo() {
        if (videoFailed) {
            return
        }
        videoStarted = true
        binding.countText.incrementPhase()
        binding.videoView.pause()
        viewModel.setPageIndex(seekOffset)
        binding.videoView.seekTo(viewModel.getPageIndex())
        binding.videoView.start()
        binding.videoView.requestFocus()

        viewModel.showFacebookGuide()
        viewModel.showGoogleGuide()
        viewModel.showKoreaGuide()
    }

    /**
     * Adds 8dp under every item except the one at the last adapter position, so the list has no
     * trailing gap.
     */
    class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing = 8.dp

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
                outRect.bottom = 0
            } else {
                outRect.bottom = spacing
            }
        }
    }

    companion object {
        private const val KEY_FROM_ACCOUNT_OUT = "KEY_FROM_ACCOUNT_OUT"
        private const val KEY_IS_SKIP_REPEAT_SECTION = "KEY_IS_SKIP_REPEAT_SECTION"

        /**
         * Makes the first occurrence of the second string bold inside the first. For example,
         * title "Hello abc" with "abc" sets the bold span from index 6 to 9.
         */
        private fun buildBoldTitle(inputString: String, inputNickname: String): SpannableStringBuilder {
            val title = inputString
            var spannableStringBuilder: SpannableStringBuilder
            if (title.isNotEmpty() && inputNickname.isNotEmpty()) {
                try {
                    // When the text is not found, indexOf gives -1 and setSpan throws; the catch
                    // then returns the plain title.
                    val startIndex = title.indexOf(inputNickname)
                    spannableStringBuilder = SpannableStringBuilder(title)
                    spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + inputNickname.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                } catch (e: Exception) {
                    AppLogger.logException(e)
                    spannableStringBuilder = SpannableStringBuilder(title)
                }
            } else {
                spannableStringBuilder = SpannableStringBuilder(title)
            }

            return spannableStringBuilder
        }
    }
}
