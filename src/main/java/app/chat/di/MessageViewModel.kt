/*
 * Pulls pending server messages one at a time and sends each to the screen as a one-shot LiveData
 * event. The event stream is chosen by the message's type code, and some messages become dialog
 * contents built from string and drawable resources. requestMessage fetches a message and emits it
 * only if the matching stream has an observer; otherwise it hands the message straight to
 * readMessage. readMessage marks it read, and when the server reports more messages it calls
 * requestMessage again, so the two loop until doneLiveData fires. Repository calls run on the IO
 * dispatcher, and every LiveData write happens back in viewModelScope's main-thread context.
 */
package app.chat.di

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.data.types.UsagePointType
import com.jallelor.cupist.message.data.response.MessageResponse
import com.jallelor.cupist.message.data.source.MessageDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import app.livedata.Event
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.dialog2.MessageDialog
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class MessageViewModel(
        private val resources: Resources,
        private val messageRepository: MessageDataSource,
        private val profileRepository: ProfileDataSource,
        private val prefManager: PrefManager
) : ViewModel() {

    /**
     * Every coroutine launched here carries this handler, so an exception from a repository call
     * is printed and logged rather than thrown. The requestMessage/readMessage loop stops at that
     * point, and no done event is posted.
     */
    private val exceptionHandler = ExceptionLogger(CoroutineExceptionHandler)

    private val _messageLiveData = MutableLiveData<Event<MessageResponse>>()
    private val _approvalDialog =
            MutableLiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>>()
    private val _adminWarningDialog =
            MutableLiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>>()
    private val _photosDialog =
            MutableLiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>>()
    private val _accountStatus = MutableLiveData<Event<MessageResponse>>()
    private val _failedRewardDialog =
            MutableLiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>>()
    private val _rewardLiveData = MutableLiveData<Event<MessageResponse>>()
    /**
     * Fired with no payload when the primary button of the ME030 dialog is pressed.
     */
    val navigationEvent = SingleLiveEvent<Unit>()
    private val _readLiveData = MutableLiveData<Event<MessageResponse>>()
    private val _doneLiveData = MutableLiveData<Event<Unit>>()

    val messageLiveData: LiveData<Event<MessageResponse>> get() = _messageLiveData
    val approvalDialog: LiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>> get() = _approvalDialog
    val adminWarningDialog: LiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>> get() = _adminWarningDialog
    val photosDialog: LiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>> get() = _photosDialog
    val accountStatus: LiveData<Event<MessageResponse>> get() = _accountStatus
    val failedRewardDialog: LiveData<Event<Pair<MessageResponse, MessageDialog.DialogContent>>> get() = _failedRewardDialog
    val rewardLiveData: LiveData<Event<MessageResponse>> get() = _rewardLiveData
    val readLiveData: LiveData<Event<MessageResponse>> get() = _readLiveData
    val doneLiveData: LiveData<Event<Unit>> get() = _doneLiveData

    /**
     * Marks the message read, posts it on readLiveData, then either signals completion or fetches
     * the next message, depending on the server's hasMessage flag. requestMessage also calls this
     * for messages that no observer takes.
     */
    fun readMessage(message: MessageResponse) {
        viewModelScope.launch(exceptionHandler) {
            // For an ME020 message, the user's join_stage is set to the PROFILE_EDIT stage code
            // first. The read call waits for this edit, because withContext suspends until it
            // returns.
            if (message.type == "ME020") {
                withContext(Dispatchers.IO) {
                    val request = UserRequest()
                    request.join_stage = StageType.PROFILE_EDIT.code
                    profileRepository.editUser(request)
                }
            }

            val response = withContext(Dispatchers.IO) {
                messageRepository.read(message.id)
            }
            // A null read response ends the flow silently: neither readLiveData nor doneLiveData
            // is posted.
            response?.let {
                _readLiveData.setValue(Event(message))
                if (!it.hasMessage) {
                    _doneLiveData.setValue(Event(Unit))
                } else {
                    // This launches a new coroutine rather than recursing on the stack, so a long
                    // queue of messages does not deepen the call stack.
                    requestMessage()
                }
            }

        }
    }

    /**
     * Returns the launched Job. A null response means there is nothing to show, and nothing is
     * emitted.
     */
    fun requestMessage() = viewModelScope.launch(exceptionHandler) {
        val response = withContext(Dispatchers.IO) {
            messageRepository.requestMessage()
        } ?: return@launch

        // true when the message was handed to an observer; otherwise it is marked as read right away
        val result = when (response.type) {
            "ME010" -> {
                _messageLiveData.setValue(Event(response))
                true
            }
            "ME020" -> {
                val newProfileRes = response.let {
                    // hasObservers is checked on the public view, which is the same object as the
                    // backing field. With no observer, the message counts as unhandled and is read
                    // immediately, so it is skipped rather than held for later.
                    if (!approvalDialog.hasObservers()) {
                        false
                    } else {
                        val text = resources.getString(R.string.sign_up_wating_for_approval_popup_review_rejected_title)
                        val desc = resources.getString(R.string.sign_up_wating_for_approval_popup_review_skipped_subtitle)
                        val close = resources.getString(R.string.edit_profile_top_bar_title)
                        val policy = resources.getString(R.string.web_profile_guideline_top_bar_title)
                        val icon = resources.getDrawable(R.drawable.reject_edit_profile)

                        // The message travels with the dialog content, giving the observer the
                        // same object that readMessage takes.
                        _approvalDialog.setValue(Event(Pair(it, MessageDialog.DialogContent(
                                titleText = text,
                                subText = desc,
                                primaryButtonText = close,
                                linkText = policy,
                                topDrawable = icon
                        ))))
                        true
                    }
                }
                newProfileRes
            }
            "ME030" -> {
                val res = if (!adminWarningDialog.hasObservers()) {
                    false
                } else {
                    val text = resources.getString(R.string.popup_admin_warning_title)
                    val desc = resources.getString(R.string.popup_admin_warning_subtitle)
                    // The body text comes from the server message, not from resources.
                    val message = response.concatMessageValue
                    val ok = resources.getString(R.string.button_ok)
                    val contactUs = resources.getString(R.string.button_contact_us)

                    _adminWarningDialog.setValue(Event(Pair(response, MessageDialog.DialogContent(
                            titleText = text,
                            subText = desc,
                            bodyText = message,
                            linkText = contactUs,
                            primaryButtonText = ok,
                            primaryButtonListener = { _, _ ->
                                navigationEvent.call()
                            }
                    ))))
                    true
                }
                res
            }
            "ME050", "ME080" -> {
                val foo = response.let {
                    if (!photosDialog.hasObservers()) {
                        false
                    } else {
                        // Example: type ME050 selects the rejected title and ME080 the partial
                        // title; both share one subtitle, body and buttons.
                        val title = if (it.type == "ME050") R.string.popup_photos_approval_rejected_title else R.string.popup_photos_approval_partial_title
                        val text = resources.getString(title)
                        val desc = resources.getString(R.string.popup_photos_approval_rejected_subtitle)
                        val message = it.concatMessageValue
                        val ok = resources.getString(R.string.button_ok)
                        val policy = resources.getString(R.string.web_profile_guideline_top_bar_title)

                        _photosDialog.setValue(Event(Pair(response, MessageDialog.DialogContent(
                                titleText = text,
                                subText = desc,
                                bodyText = message,
                                primaryButtonText = ok,
                                whiteButtonText = policy
                        ))))
                        true
                    }
                }
                foo
            }
            "ME070" -> {
                // ME070 and ME100 pass the raw message on without building dialog content.
                val res = if (!accountStatus.hasObservers()) {
                    false
                } else {
                    _accountStatus.setValue(Event(response))
                    true
                }
                res
            }
            "ME090" -> {
                val res = if (!failedRewardDialog.hasObservers()) {
                    false
                } else {
                    val text = resources.getString(R.string.popup_failed_reward_introduction_title)
                    // The subtitle is a format string filled with the stored earning point, which
                    // is read at the moment the dialog is built.
                    val desc = resources.getString(R.string.popup_failed_reward_introduction_subtitle, queryEarningPoint())
                    val ok = resources.getString(R.string.button_ok)
                    _failedRewardDialog.setValue(Event(Pair(response, MessageDialog.DialogContent(
                            titleText = text,
                            subText = desc,
                            primaryButtonText = ok
                    ))))
                    true
                }
                res
            }
            "ME100" -> {
                val res = if (!rewardLiveData.hasObservers()) {
                    false
                } else {
                    _rewardLiveData.setValue(Event(response))
                    true
                }
                res
            }
            else -> false
        }

        // Unobserved and unknown types are marked read here, and through readMessage this also
        // moves on to the next message.
        if (!result) {
            readMessage(response)
        }
    }

    /**
     * Reads the locally stored point value for FREE_POINT_INTRODUCE_FALSE from PrefManager; no
     * network call is made.
     */
    private fun queryEarningPoint(): Int {
        return prefManager.getEarningPoint(UsagePointType.FREE_POINT_INTRODUCE_FALSE)
    }

    /**
     * Registers under the standard CoroutineExceptionHandler key, so passing it to launch makes it
     * the handler for that coroutine's uncaught exceptions.
     */
    class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }
}
