/*
 * Runs one chat room screen for a single channel, with the injected ChatRoomViewModel holding the
 * room's state and this activity turning its output into UI. onCreate applies the theme, binds
 * views, restores the channel URL or reads it from the launch intent, wires observers, then
 * installs click and scroll listeners in init. Each LiveData or one-shot Event from the view model
 * drives one UI action, such as opening a web page, a dialog or another activity, while user
 * actions flow back as view model calls. The channel handler is registered in onStart and removed
 * in onStop and onDestroy, and results from the report and notification settings screens return
 * through onActivityResult.
 */
package com.jallelor.cupist.chat.room

import android.animation.Animator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import app.statistics.StatisticsFacade

import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.model.glam.response.FreeCountResponse
import com.jallelor.cupist.data.model.glam.response.connection.OpponentInfoResponse
import com.jallelor.cupist.data.types.DisconnectType
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.profile.UserProfileActivity
import com.jallelor.cupist.react.ReactActivity
import com.jallelor.cupist.report.data.ReportPath
import com.jallelor.cupist.report.ui.dialog.ReportDialogActivity
import com.jallelor.cupist.statistics.data.StatisticsUsageType
import com.jallelor.cupist.ui.widget.GuideTextFieldMessageView

import app.chat.room.ChatMessageAdapter
import app.chat.room.ChatRoomViewModel

import app.links.WebLink

import javax.inject.Inject
import javax.inject.Provider

import app.common.util.ImageLoader
import app.common.util.KeyboardUtils
import app.common.util.toFullUrl

import app.databinding.DetailBaseBinding

import app.base.MessageDialog

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.base2.BaseActivity2

import app.livedata.Event

import store.purchasegem.dialog.PurchaseGemButtonSheet

import app.ext.setChatOpenButton

import app.dialog.BaseDialog
import app.dialog.ConfirmGuideDialog

import app.popup.ProfileHub

import store.popup.PurchaseChatOpenDialog

import app.guide.dialog.InputGuideDialog
import app.guide.dialog.SelectionGuideDialog

import app.profile.UserProfileArgs

import app.guide.model.AbstractSelectionItem
import app.guide.model.ResourceSelectionItem

class ChatRoomActivity : BaseActivity2() {
    @Inject
    lateinit var viewModel: ChatRoomViewModel

    @Inject
    lateinit var binding: DetailBaseBinding

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var chatMessageAdapter: ChatMessageAdapter

    @Inject
    lateinit var chatMessageLayoutManager: LinearLayoutManager

    @Inject
    lateinit var viewProfileProvider: Provider<ProfileHub>

    /**
     * Hides the keyboard when the focused view is an EditText outside the android.webkit package
     * and an up or move touch falls outside viewGuideMessage. Every event, including a null one,
     * still goes to the default dispatch, so views keep receiving touches.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.dispatchTouchEvent(ev)

        currentFocus?.let {
            if (it is EditText && it.javaClass.name.startsWith("android.webkit.").not() && isTouchOutside(ev, binding.viewGuideMessage)) {
                KeyboardUtils.hideKeyboard(activity, it)
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    // True when an up or move event lands outside the bounds of the given view
    private fun isTouchOutside(ev: MotionEvent, view: View?): Boolean {
        // Down events never count, so the keyboard only closes on release or drag, not on the
        // first contact.
        if (ev.action != MotionEvent.ACTION_UP && ev.action != MotionEvent.ACTION_MOVE) {
            return false
        }
        view ?: return false

        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Moves the raw screen point into the view's parent frame: subtracting the on-screen
        // origin gives the offset inside the view, and adding left/top matches the frame of
        // left/right/top/bottom. Example: top 1500, on-screen y 1700, rawY 1650 gives y = 1450,
        // which is below top 1500, so the touch is outside.
        val x = ev.rawX + view.left - location[0]
        val y = ev.rawY + view.top - location[1]

        return x < view.left || x > view.right || y < view.top || y > view.bottom
    }

    /**
     * Closes the room on the main thread whenever an EventBusBlockUserMessage is delivered,
     * whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecevieEventBusMessage(message: EventBusBlockUserMessage) {
        finish()
    }

    /**
     * Every observer is bound to this activity's lifecycle. Handlers that take an Event read it
     * with getContentIfNotHandled and act only on a non-null result.
     */
    override fun bindObservers() {
        super.bindObservers()

        // Each new opponent id clears that user's notifications through loadUser.
        viewModel.opponentUserId
            .observe(this) {
                loadUser(it)
            }

        viewModel.opponentPictureUrl
            .observe(this) {
                loadCenterPhoto(it)
            }

        binding.imageProfileMain
            .setOnClickListener {
                onCenterPhotoClicked(it)
            }

        viewModel.chatOpenedEvent
            .observe(this) {
                openTermsOfUse(it)
            }

        // The value is a (previous, current) choice pair, read by handleChoiceChange.
        viewModel.getOpponentInfo()
            .observe(this) {
                handleChoiceChange(it)
            }

        viewModel.getKeyboardEvent()
            .observe(this) {
                handleKeyboardVisibility(it)
            }

        viewModel.getProfileEvent()
            .observe(this) {
                openUserProfile(it)
            }

        viewModel.getFreeCount()
            .observe(this) {
                bindOpenButtonState(it)
            }

        viewModel.getOpenAnimationEvent()
            .observe(this) {
                fadeOutBanner(it)
            }

        viewModel.scrollEvent
            .observe(this) {
                onScrollToLatestRequested(it)
            }

        viewModel.finishEvent
            .observe(this) {
                handleCloseRequest(it)
            }

        viewModel.resultEvent
            .observe(this) {
                showRefundFailedDialog(it)
            }

        viewModel.freeCountEvent
            .observe(this) {
                showExhaustedFreeChatDialog(it)
            }

        viewModel.getMenuItems()
            .observe(this) {
                showMoreMenu(it)
            }

        viewModel.getLoadingVisibility()
            .observe(this) {
                // The value is used directly as a View visibility constant. The safe call skips
                // the update when the layout is not in the current view tree.
                findViewById<View>(R.id.layoutNotificationSetting)?.visibility = it
            }

        viewModel.getNotificationSettingEvent()
            .observe(this) {
                openNotificationSettings(it)
            }

        viewModel.getPendingQueue()
            .observe(this) {
                openConversationGuide(it)
            }

        // When the keyboard becomes visible the list scrolls to the latest message. Hiding the
        // keyboard leaves the scroll position alone.
        KeyboardVisibilityEvent.setEventListener(activity) {
            handleScrollFlag(it)
        }
    }

    /**
     * The theme must be set before super.onCreate so the inflated views use it. Only the "BLUE"
     * extra written by newIntent selects BaseThemeBlack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (intent.getStringExtra(EXTRA_KEY_CHAT_ROOM_THEME) == EXTRA_VAL_THEME_BLUE) {
            setTheme(R.style.BaseThemeBlack)
        }

        super.onCreate(savedInstanceState)
        // ADJUST_RESIZE shrinks the window for the keyboard so the input stays visible, and
        // STATE_HIDDEN keeps the keyboard closed on entry.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

        bindViews()

        // restoreInstanceState returns false when nothing was restored. Only then is the channel
        // URL read from the intent, and a missing extra becomes an empty string.
        if (viewModel.restoreInstanceState(savedInstanceState).not()) {
            viewModel.channelUrl = intent.getStringExtra(EXTRA_KEY_CHANNEL_URL) ?: ""
        }

        // The notification flag is read from the intent on every creation, including after a
        // restore.
        viewModel.isNotification = intent.getBooleanExtra(EXTRA_KEY_IS_FROM_NOTIFICATION, false)

        // Views are bound and the channel is set before observers and listeners are attached, so
        // handlers find both ready.
        initViews()
        bindObservers()

        init()
    }

    override fun init() {
        super.init()

        binding.imageAvatar
            .setOnClickListener {
                // Tapping imageAvatar goes through onCloseClicked, which finishes the activity.
                onCloseClicked(it)
            }

        binding.buttonConsume
            .setOnClickListener {
                onOpenButtonClicked(it)
            }

        // The more icon of the top bar (bound as imageBadge) opens the room's menu.
        binding.imageBadge
            .setOnClickListener {
                viewModel.openMenuEvent()
            }

        with(binding.listItems) {
            setHasFixedSize(true)
            adapter = chatMessageAdapter
            layoutManager = chatMessageLayoutManager
            // Runs once, on the first scroll change after layout, then removes itself. When the
            // content is shorter than the list, stackFromEnd pins messages to the bottom. Example:
            // scroll range 800 and height 1200 give true. It then reports layoutCompleted to the
            // view model.
            viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    viewTreeObserver.removeOnScrollChangedListener(this)

                    chatMessageLayoutManager.stackFromEnd = binding.listItems.computeVerticalScrollRange() < binding.listItems.height
                    viewModel.layoutCompleted.value = true
                }
            })
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val lastVisibleItemPosition = chatMessageLayoutManager.findLastCompletelyVisibleItemPosition()
                    val firstVisibleItemPosition = chatMessageLayoutManager.findFirstCompletelyVisibleItemPosition()

                    // The bottom divider is opaque when the last fully visible item is the last
                    // item, for example position 19 of 20. It is also opaque when any message has
                    // view type 99, and transparent otherwise.
                    binding.viewDivider.alpha = if (lastVisibleItemPosition == chatMessageLayoutManager.itemCount - 1) {
                        1f
                    } else {
                        if (viewModel.messages.any { it.viewType == 99 }) {
                            1f
                        } else {
                            0f
                        }
                    }

                    // The guide field's divider is hidden only while position 0 is fully visible.
                    binding.viewGuideMessage.setVisibleDivider(if (firstVisibleItemPosition == 0) View.GONE else View.VISIBLE)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }
            })
        }

        // Sending goes through sendMessage, which clears the field only when the view model
        // reports success.
        binding.viewGuideMessage
            .setOnSendListener { messageView, _, message ->
                sendMessage(messageView, message)
            }
    }

    /**
     * Removes the channel handler again here, as onStop also does.
     */
    override fun onDestroy() {
        super.onDestroy()

        viewModel.removeChannelHandler()
    }

    override fun onPause() {
        super.onPause()

        binding.viewGuideMessage.messageEditText?.also {
            KeyboardUtils.hideKeyboard(activity, it)
        }
    }

    /**
     * View model state is written into the bundle before super saves the view hierarchy.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.saveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    /**
     * Refreshes the room and registers the channel handler each time the screen starts. onStop
     * removes the handler, so it is live only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()

        viewModel.refresh()
        viewModel.registerChannelHandler()
    }

    override fun onStop() {
        super.onStop()

        viewModel.removeChannelHandler()
    }

    override fun onPurchaseCompleted() {}

    /**
     * With paging enabled, the target is position 0. Otherwise the target is itemCount, toward the
     * end of the list.
     */
    private fun scrollToLatest() {
        binding.listItems.smoothScrollToPosition(if (viewModel.isPagingEnabled()) 0 else chatMessageLayoutManager.itemCount)
    }

    /**
     * The callback's Boolean is the send result. On failure the text stays in the field, so the
     * user can resend it.
     */
    private fun sendMessage(messageView: GuideTextFieldMessageView, text: String) {
        viewModel.sendMessage(text) {
            if (it) {
                messageView.clearMessage()
            }
        }
    }

    /**
     * Returns early when the event was already handled or the guide view has no edit text.
     */
    private fun handleKeyboardVisibility(it: Event<Boolean>?) {
        val isVisible = it?.getContentIfNotHandled() ?: return
        val messageEditText = binding.viewGuideMessage.messageEditText ?: return

        if (isVisible) {
            KeyboardUtils.showKeyboard(activity, messageEditText)
        } else {
            KeyboardUtils.hideKeyboard(activity, messageEditText)
        }
    }

    private fun loadUser(id: String) {
        viewModel.clearNotifications(id)
    }

    /**
     * A null URL leaves the current image. Otherwise the URL is expanded with toFullUrl and loaded
     * with a loading placeholder.
     */
    private fun loadCenterPhoto(it: String?) {
        it ?: return
        imageLoader.load(
            binding.imageProfileMain,
            it.toFullUrl(),
            R.drawable.ic_image_loading_84x84
        )
    }

    /**
     * The clicked view is ignored. The view model decides the outcome through checkPendingFlag.
     */
    private fun onCenterPhotoClicked(view: View) {
        viewModel.checkPendingFlag()
    }

    private fun onOpenButtonClicked(view: View) {
        viewModel.onOpenClick(view)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    /**
     * Unlike the Event-based handlers, this acts on every emitted value. It opens the conversation
     * guideline in ReactActivity's "webView" route, with a bundle holding the link's title and
     * URL.
     */
    private fun openConversationGuide(it: Unit?) {
        val intent = Intent(context, ReactActivity::class.java).apply {
            putExtra("route", "webView")
            val link = app.links.WebLink.ConversationGuideLine
            putExtra(
                "args", bundleOf(
                    "title" to link.getTitle(resources),
                    "uri" to link.getUrl(),
                )
            )
        }
        startActivity(intent)
    }

    /**
     * Opens the terms of use through the same ReactActivity "webView" route, once per unhandled
     * event.
     */
    private fun openTermsOfUse(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            val intent = Intent(context, ReactActivity::class.java).apply {
                putExtra("route", "webView")
                val link = app.links.WebLink.TermsOfUse
                putExtra(
                    "args", bundleOf(
                        "title" to link.getTitle(resources),
                        "uri" to link.getUrl(),
                    )
                )
            }
            startActivity(intent)
        }
    }

    /**
     * Example: ("N", "O") turns loading on, and ("O", "X") turns it off. ("O", "O") changes
     * neither, and the consume flag is true only when the current choice is "N".
     */
    private fun handleChoiceChange(it: Pair<String?, String>?) {
        it ?: return
        val prev = it.first
        val choice = it.second

        // Any change into "O", including from a null previous value, starts loading.
        if (prev != choice && choice == "O") {
            viewModel.setLoading(true)
        }

        if (prev == "O" && choice == "X") {
            viewModel.setLoading(false)
        }

        // The open banner (layoutInfo, with the open button) stands while the room waits to be opened.
        viewModel.getConsumeEnabled().value = choice == "N"
    }

    private fun handleScrollFlag(it: Boolean) {
        if (it) {
            scrollToLatest()
        }
    }

    /**
     * Shows a confirm dialog with the refund-failed title and subtitle and an OK button, once per
     * unhandled event.
     */
    private fun showRefundFailedDialog(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            ConfirmGuideDialog(
                activity,
                0,
                R.string.matches_popup_refund_failed_title,
                R.string.matches_popup_refund_failed_subtitle,
                R.string.button_ok,
                null,
            ).show()
        }
    }

    /**
     * The event carries the opponent and the free-count response. The opponent is wrapped as an
     * OpponentInfoResponse for the dialogs.
     */
    private fun showExhaustedFreeChatDialog(it: Event<Pair<Opponent, FreeCountResponse>>?) {
        val content = it?.getContentIfNotHandled()
        if (content != null) {
            val opponentInfo = OpponentInfoResponse(content.first)
            val freeCount = content.second
            // myGender 0 maps to m_chat and 1 to f_chat. Any other value gives null, which is
            // passed on as the usage type.
            val statisticsUsageType = when (viewModel.profileRepository.myGender) {
                0 -> StatisticsUsageType.m_chat
                1 -> StatisticsUsageType.f_chat
                else -> null
            }

            // When the free-count response has an event category, the chat-open purchase dialog is
            // shown. Otherwise a gem purchase sheet is shown.
            if (content.second.data?.event_info?.category != null) {
                PurchaseChatOpenDialog(
                    activity,
                    Glide.with(activity),
                    opponentInfo,
                    freeCount,
                    statisticsUsageType,
                ).show()
            } else {
                // The title is formatted with the opponent's nickname.
                val title = resources.getString(R.string.popup_exhausted_free_chat_title, opponentInfo.data.nickname)
                val subtitle = resources.getString(R.string.popup_exhausted_free_chat_subtitle)
                PurchaseGemButtonSheet(imageLoader).apply {
                    setTextsAndUsage(title, subtitle, statisticsUsageType)
                    setCloseCallback(object : PurchaseGemButtonSheet.CloseCallback {
                        override fun onClose() {
                            // do nothing
                        }
                    })
                }.show(supportFragmentManager, "PurchaseGemBottomSheetDialogFragment")
            }
        }
    }

    /**
     * Shows the menu items in a selection dialog, once per event, and routes the chosen item to
     * onMoreMenuItemSelected.
     */
    private fun showMoreMenu(it: Event<List<AbstractSelectionItem>>?) {
        val items = it?.getContentIfNotHandled()
        if (items != null) {
            SelectionGuideDialog(activity, items)
                .setListener { _, item ->
                    onMoreMenuItemSelected(item)
                }
                .show()
        }
    }

    /**
     * Opens the app's notification settings page. The package is set both in the older
     * app_package/app_uid extras and in Settings.EXTRA_APP_PACKAGE, so the page resolves across
     * Android versions. It starts for a result so onActivityResult can call enableNotification on
     * return.
     */
    private fun openNotificationSettings(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            val intent = Intent().apply {
                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            }
            startActivityForResult(intent, REQUEST_CODE_FOR_RESULT_FROM_SETTINGS)
        }
    }

    /**
     * Builds the profile arguments by position: a fixed label, the user id, an empty string, the
     * chat-room like path code and three false flags.
     */
    private fun openUserProfile(it: Event<String>?) {
        val userId = it?.getContentIfNotHandled()
        if (userId != null) {
            startActivity(
                UserProfileActivity.createIntent(
                    context,
                    UserProfileArgs(
                        "대화",
                        userId,
                        "",
                        LikePath.ChatRoom.code,
                        false,
                        false,
                        false
                    )
                )
            )
        }
    }

    /**
     * The opponent id and nickname fall back to empty strings when not yet loaded. The result is
     * handled in onActivityResult under the report request code.
     */
    private fun openReportDialog() {
        startActivityForResult(
            ReportDialogActivity.createIntent(
                activity,
                bundleOf(
                    "userId" to (viewModel.opponentUserId.value ?: ""),
                    "name" to (viewModel.getOpponentNickname().value ?: ""),
                    "path" to ReportPath.User,
                )
            ),
            REQUEST_CODE_FOR_RESULT_FROM_REPORT
        )
    }

    /**
     * Each reason's index is its enum ordinal, which lets onItemSelected map the pick back through
     * DisconnectType.values(). Free text is capped by a resource limit and sent as the reason
     * itself.
     */
    private fun showUnmatchReasonDialog() {
        val selectionItems = mutableListOf<AbstractSelectionItem>()
        DisconnectType.getSelectableTypes().forEach { type ->
            selectionItems.add(
                ResourceSelectionItem(
                    type.ordinal,
                    type.desc,
                    R.color.guide_state_selection_dialog_item_title,
                )
            )
        }

        val dialog = InputGuideDialog(activity, selectionItems)
        dialog.setTitleRes(R.string.matches_chat_popup_unmatch_reason_title)
            .setSubtitleRes(R.string.matches_chat_popup_unmatch_reason_subtitle)
            .setHintRes(R.string.etc)
            .setButtonTextRes(R.string.button_unmatch)
            .setMaxLength(resources.getInteger(R.integer.const_text_limit_etc))
            .setErrorRes(R.string.limit_text_count)
            .setListener(
                object : InputGuideDialog.InputListener {
                    override fun onItemSelected(dialog: BaseDialog, item: AbstractSelectionItem) {
                        viewModel.disconnect(DisconnectType.values()[item.index].code)
                    }

                    override fun onTextEntered(dialog: BaseDialog, text: String) {
                        viewModel.disconnect(text)
                    }
                }
            )
        dialog.show()
    }

    /**
     * Logs the safety-center click before opening its page in the same "webView" route.
     */
    private fun openSafetyCenter() {
        StatisticsFacade.newEventBuilder()
            .send("click_safe_center")

        val intent = Intent(context, ReactActivity::class.java).apply {
            putExtra("route", "webView")
            val link = app.links.WebLink.SafetyCenter
            putExtra(
                "args", bundleOf(
                    "title" to link.getTitle(resources),
                    "uri" to link.getUrl(),
                )
            )
        }
        startActivity(intent)
    }

    /**
     * A null count leaves the open button unchanged.
     */
    private fun bindOpenButtonState(it: Int?) {
        if (it != null) {
            binding.buttonConsume.setChatOpenButton(it)
        }
    }

    /**
     * Fades the banner to transparent over 600 ms, then calls refresh(true) when the animation
     * ends. It runs once per unhandled event.
     */
    private fun fadeOutBanner(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            binding.layoutInfo.animate()
                .apply {
                    duration = 600L
                    setListener(
                        object : Animator.AnimatorListener {
                            override fun onAnimationCancel(animation: Animator) {}
                            override fun onAnimationEnd(animation: Animator) {
                                viewModel.refresh(true)
                            }
                            override fun onAnimationRepeat(animation: Animator) {}
                            override fun onAnimationStart(animation: Animator) {}
                        }
                    )
                }
                .alpha(0f)
                .start()
        }
    }

    /**
     * Scrolls to the latest message once per unhandled event.
     */
    private fun onScrollToLatestRequested(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            scrollToLatest()
        }
    }

    /**
     * Finishes the activity once per unhandled event.
     */
    private fun handleCloseRequest(it: Event<Unit>?) {
        if (it?.getContentIfNotHandled() != null) {
            finish()
        }
    }

    /**
     * Menu items carry string resource ids as their index, unlike the unmatch dialog's ordinals.
     * An unknown malice state counts as false.
     */
    private fun onMoreMenuItemSelected(item: AbstractSelectionItem) {
        val isMalice = viewModel.isOpponentMalicious() ?: false

        when (item.index) {
            R.string.connection_more_menu_safety_center -> {
                openSafetyCenter()
            }

            R.string.button_unmatch -> {
                showUnmatchReasonDialog()
            }

            // Both refund labels share one branch. A malicious opponent gets refundForMalice and
            // any other gets refundForChat.
            R.string.matches_chat_more_menu_leave_and_refund,
            R.string.matches_chat_more_menu_unmatch_and_refund -> {
                when {
                    isMalice -> viewModel.refundForMalice()
                    else -> viewModel.refundForChat()
                }
            }

            R.string.button_report -> {
                openReportDialog()
            }

            // Leaving calls disconnect with no arguments. An index matching no branch does
            // nothing.
            R.string.matches_chat_more_menu_leave -> {
                viewModel.disconnect()
            }
        }
    }

    /**
     * The settings result always enables notifications, whatever the result code. A report result
     * is handled only with RESULT_OK. Anything else, including a cancelled report, goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when {
            requestCode == REQUEST_CODE_FOR_RESULT_FROM_SETTINGS -> {
                viewModel.enableNotification()
            }

            requestCode == REQUEST_CODE_FOR_RESULT_FROM_REPORT && resultCode == RESULT_OK -> {
                when (intent?.getStringExtra("KEY_REPORT_RESULT")) {
                    "REPORT_RESULT_REPORT" -> {
                        // A completed report posts a toggle-confirm message on the resume-to-pause
                        // event bus.
                        EventBusUtils.getFromResumeToPauseEventBus().post(
                            MessageDialog(
                                MessageDialog.MessageType.TOGGLE_CONFIRM,
                                R.string.tag_alert_reported,
                            )
                        )
                    }

                    "REPORT_RESULT_BLOCK" -> {
                    }
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }

    companion object {
        /**
         * Distinct request codes let onActivityResult tell the report screen from the notification
         * settings screen.
         */
        private const val REQUEST_CODE_FOR_RESULT_FROM_REPORT = 1593
        private const val REQUEST_CODE_FOR_RESULT_FROM_SETTINGS = 7000

        private const val EXTRA_KEY_CHANNEL_URL = "EXTRA_KEY_CHANNEL_URL"
        private const val EXTRA_KEY_CHAT_ROOM_THEME = "EXTRA_KEY_CHAT_ROOM_THEME"
        private const val EXTRA_KEY_IS_FROM_NOTIFICATION = "EXTRA_KEY_IS_FROM_NOTIFICATION"
        private const val EXTRA_VAL_THEME_BLUE = "BLUE"

        /**
         * Packs the channel URL and notification flag into the intent. The theme extra is added
         * only when isNearby is true, so onCreate otherwise keeps the default theme.
         */
        fun newIntent(
            context: Context,
            channelUrl: String,
            isNearby: Boolean,
            isFromNotification: Boolean = false
        ): Intent {
            return Intent(context, ChatRoomActivity::class.java).apply {
                putExtra(EXTRA_KEY_CHANNEL_URL, channelUrl)

                if (isNearby) {
                    putExtra(EXTRA_KEY_CHAT_ROOM_THEME, EXTRA_VAL_THEME_BLUE)
                }

                putExtra(EXTRA_KEY_IS_FROM_NOTIFICATION, isFromNotification)
            }
        }
    }
}
