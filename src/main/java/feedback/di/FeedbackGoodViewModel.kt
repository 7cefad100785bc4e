/*
 * Builds a shareable invite link for the current user and hands it to the UI. invite() fetches the
 * user's hashed id through a data-source callback. createInviteLink then wraps that id in a
 * Firebase dynamic link with a social preview and asks Firebase to shorten it.
 * onInviteLinkComplete emits the short link, or if shortening fails, a long link with a different
 * preview image. loadingLiveData is switched on once around the id fetch and again around the
 * shortening request, so observers of loading can see it go true twice.
 */
package feedback.di

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feature.FeatureRepository
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.HashIdResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.exception.log.invite.InviteLink_1_LogException
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class FeedbackGoodViewModel constructor(
    private val resources: Resources,
    mV2UserRepository: UserDataSource,
    private val featureRepository: FeatureRepository,
) : ViewModel() {

    /**
     * Only getHashId is called on it here.
     */
    private val userDataSource: UserDataSource = mV2UserRepository
    /**
     * Registers under the CoroutineExceptionHandler key, so the coroutine uses this element as its
     * exception handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(CoroutineExceptionHandler)
    /**
     * Receives the finished invite Uri from onInviteLinkComplete, whether it is the short or the
     * long form.
     */
    val shortLinkEvent: SingleLiveEvent<Uri> = SingleLiveEvent()
    /**
     * Starts as false, so observers have a defined state before any invite.
     */
    private val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    val loading: LiveData<Boolean>
        get() = loadingLiveData

    /**
     * Handles only exceptions that escape the try block in invite. It prints the stack trace and
     * forwards the exception to AppLogger.
     */
    class ExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }

    private fun createInviteLink(hashId: String) {
        // With an empty id, no link is built and loading is left as it was.
        if (TextUtils.isEmpty(hashId)) {
            return
        }
        // The !! throws if the application instance is gone; the domain prefix for the link comes
        // from its constantDataSource.
        val app = GlamApp.instance.get()!! as GlamApp
        val firebaseApp = app.constantDataSource.firebaseDynamicLinkUrl
        // hashId is appended as the invitedby query value without encoding.
        val invitationLink = "http://www.invite.example/app/download/?invitedby=" + hashId
        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
            .setLink(Uri.parse(invitationLink))
            .setDomainUriPrefix(firebaseApp)
            .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
            .setIosParameters(
                DynamicLink.IosParameters
                    .Builder("com.example.App").build()
            )
            .setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setTitle(resources.getString(R.string.invite_friends_message_title))
                    .setDescription(resources.getString(R.string.invite_friends_message_subtitle))
                    .setImageUrl(
                        Uri.parse("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/new_logo.png?alt=media&token=TOKEN_PLACEHOLDER")
                    )
                    .build()
            )
        // Cleared in onInviteLinkComplete whichever way the shortening task ends.
        this.loadingLiveData.value = true
        // The fully built long URI is set as the long link, so the shortening request works from
        // that URI.
        val longRefer = builder.setLongLink(builder.buildDynamicLink().uri)
        // Completion arrives asynchronously. The same builder is passed along so the failure path
        // can rebuild a long link from it.
        longRefer.buildShortDynamicLink().addOnCompleteListener { t -> onInviteLinkComplete(builder, t) }
    }

    private fun onInviteLinkComplete(
        builder: DynamicLink.Builder,
        task: Task<ShortDynamicLink>
    ) {
        this.loadingLiveData.value = false
        val url: Uri?
        if (task.isSuccessful) {
            // The result is read only after isSuccessful, so the task holds a value here.
            val result: ShortDynamicLink = task.result!!
            url = result.shortLink
            shortLinkEvent.value = url
        } else {
            // Logs the failure but still delivers a usable link.
            InviteLink_1_LogException().log()
            // fall back to the long link with a different preview image
            builder.setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setImageUrl(
                        Uri.parse("http://storage.cdn.example/resource/dynamic_link/invite.png")
                    )
                    .build()
            )
            // The replacement meta tags carry only an image, so the title and description set
            // earlier are not part of this long link.
            url = builder.buildDynamicLink().uri
            shortLinkEvent.value = url
        }
    }

    /**
     * Returns the launched Job so callers can cancel or join it.
     */
    fun invite(): Job {
        return viewModelScope.launch(exceptionHandler) {
            try {
                // Set on the calling dispatcher before switching to IO.
                loadingLiveData.value = true
                withContext(Dispatchers.IO) {
                    // The result comes through the callback. Loading is cleared on both the
                    // success path and the failure path.
                    userDataSource.getHashId(object : LoadDataCallBack<HashIdResponse> {
                        override fun onDataLoaded(response: HashIdResponse?) {
                            loadingLiveData.value = false
                            if (response != null) {
                                // A null response or a null hashed_id ends the flow with loading
                                // false and no link event.
                                response.hashed_id?.let {
                                    createInviteLink(it)
                                }
                            }
                        }

                        override fun onDataNotAvailable(error: ErrorType) {
                            loadingLiveData.value = false
                        }
                    })
                }
            } catch (e: Exception) {
                e.printStackTrace()
                AppLogger.logException(e)
            }
        }

    }

}
