/*
 * Produces a shareable invite link for the current user. invite() first asks the user repository
 * for a hashed id. createInviteLink then wraps that id in a Firebase dynamic link and requests a
 * short form. onShortLinkComplete publishes either the short link or, on failure, the long link to
 * shortLink. loading is true while either request runs, and uncaught coroutine failures go to
 * InviteErrorHandler.
 */
package invite

import android.content.res.Resources
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.livedata.SingleLiveEvent
import app.logging.AppLogger

import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.response.HashIdResponse
import com.jallelor.cupist.data.source.LoadDataCallBack
import com.jallelor.cupist.data.source.user.UserDataSource
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.exception.log.invite.InviteLink_1_LogException
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InviteViewModel(
    private val resources: Resources,
    private val mV2UserRepository: UserDataSource,
    private val prefManager: PrefManager,
) : ViewModel() {

    private val exceptionHandler = InviteErrorHandler()

    val shortLink = SingleLiveEvent<Uri>()
    private val loading = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = loading

    var inviteCode: String = ""

    init {
        // Starting at false gives observers a definite value before any request.
        loading.value = false
    }

    private fun createInviteLink(code: String) {
        // An empty code returns before loading is raised, so no link is published.
        if (TextUtils.isEmpty(code)) {
            return
        }

        val firebaseDynamicLinkUrl =
            GlamApp.instance.get()!!.constantDataSource.firebaseDynamicLinkUrl

        // The hashed id becomes the invitedby query value of the deep link that the dynamic link
        // wraps.
        val link = StringBuilder("http://www.demo.example/app/download/?invitedby=$code").toString()

        val builder = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                .setDomainUriPrefix(firebaseDynamicLinkUrl)
                .setAndroidParameters(DynamicLink.AndroidParameters.Builder().build())
                .setIosParameters(DynamicLink.IosParameters.Builder("com.example.Sample").build())
                .setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder()
                        .setTitle(resources.getString(R.string.invite_friends_message_title))
                        .setDescription(resources.getString(R.string.invite_friends_message_subtitle))
                        .setImageUrl(Uri.parse("https://firebasestorage.googleapis.com/v0/b/sampleservice-1240.appspot.com/o/demo_new_logo.png?alt=media&token=STORAGE_TOKEN"))
                        .build())

        // onDataLoaded has just cleared loading, so it is raised again for the shortening request.
        loading.value = true

        // The long link is built and stored on the builder before shortening, so the same builder
        // can rebuild a link if shortening fails.
        builder.setLongLink(builder.buildDynamicLink().uri)
            .buildShortDynamicLink()
            .addOnCompleteListener { task -> onShortLinkComplete(builder, task) }

    }

    private fun onShortLinkComplete(builder: DynamicLink.Builder, task: Task<ShortDynamicLink>) {
        // The completion listener runs on both success and failure, so loading is always cleared
        // here.
        loading.value = false
        val shortLink: Uri?
        if (task.isSuccessful) {
            // A successful task is assumed to carry a result.
            shortLink = task.result!!.shortLink
            this.shortLink.value = shortLink
        } else {
            InviteLink_1_LogException().log()

            // Shortening failed: hand out the long link with a fallback preview image
            builder.setSocialMetaTagParameters(DynamicLink.SocialMetaTagParameters.Builder()
                .setImageUrl(Uri.parse("http://storage.sample.example/resource/dynamic_link/demo_invite.png"))
                .build())
            // The replacement meta-tag parameters carry only an image, so the earlier title and
            // description are not part of this fallback link.
            shortLink = builder.buildDynamicLink().uri
            this.shortLink.value = shortLink

        }
    }

    /**
     * Returns the launched Job. If the data is null or hashed_id is null, loading is cleared and
     * no link is created.
     */
    fun invite() = viewModelScope.launch(exceptionHandler) {
        try {
            loading.value = true
            withContext(Dispatchers.IO) {
                mV2UserRepository.getHashId(object : LoadDataCallBack<HashIdResponse> {
                    override fun onDataLoaded(data: HashIdResponse?) {
                        loading.value = false
                        if (data != null) {
                            val inviteCode: String? = data.hashed_id
                            if (inviteCode != null) {
                                createInviteLink(inviteCode)
                            }
                        }
                    }

                    override fun onDataNotAvailable(error: ErrorType) {
                        loading.value = false
                    }
                })
            }
        } catch (e: Exception) {
            // Exceptions raised inside the coroutine body are caught here, and other Throwables
            // reach InviteErrorHandler.
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Passed to launch as its CoroutineExceptionHandler, so failures that invite does not catch
     * are printed and logged here.
     */
    private class InviteErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
        }
    }

}
