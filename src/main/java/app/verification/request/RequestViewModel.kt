/*
 * Backs the verification request screen by turning a verification mode into texts and visibility
 * flags, relaying button presses as events, and loading the user's profile summary. Every derived
 * value maps verificationMode, so nothing is emitted until a mode is set. loadUserProfile reads
 * the profile off the main thread and then checks admin verification in Admin mode only.
 */
package app.verification.request

import android.content.res.Resources
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.common.util.ImageUrlHelper
import app.ext.toArabicComma
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.verification.photo.data.LorreVikMode
import app.livedata.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.VerificationCenterRepository

class RequestViewModel(
    private val resources: Resources,
    private val repository: VerificationCenterRepository,
    private val profileRepository: ProfileDataSource,
    val prefManager: PrefManager
) : ViewModel() {

    val captureEvent = SingleLiveEvent<Unit>()
    val uploadEvent = SingleLiveEvent<Unit>()
    val resubmitEvent = SingleLiveEvent<Unit>()
    val nicknameText = MutableLiveData<String>()
    val adminVerifiedEvent = SingleLiveEvent<Boolean>()
    val photoPathText = MutableLiveData<String>()
    /**
     * The private setter only stops the reference being replaced, so holders can still set its
     * value, which drives the four mapped values below.
     */
    var verificationMode = MutableLiveData<LorreVikMode>()
        private set
    /**
     * Admin picks the identity dialog texts, and any other mode, including Self, picks the
     * picture-intro texts.
     */
    val title: LiveData<String> = verificationMode.map {
        if (it == LorreVikMode.Admin)
            resources.getString(R.string.identify_verification_request_dialog_title)
        else
            resources.getString(R.string.verification_verify_picture_user_intro_text_title)
    }

    val subtitle: LiveData<String> = verificationMode.map {
        if (it == LorreVikMode.Admin)
            resources.getString(R.string.identify_verification_request_dialog_subtitle)
        else
            resources.getString(R.string.verification_verify_picture_user_intro_text_subtitle)
    }

    // Calculated livedata
    val selfVisibility: LiveData<Int> = verificationMode.map {
        if (it == LorreVikMode.Self) View.VISIBLE else View.GONE
    }

    // Calculated livedata
    val adminVisibility: LiveData<Int> = verificationMode.map {
        if (it == LorreVikMode.Admin) View.VISIBLE else View.GONE
    }

    fun fireCaptureEvent() {
        captureEvent.call()
    }

    fun fireUploadEvent() {
        uploadEvent.call()
    }

    fun fireResubmitEvent() {
        resubmitEvent.call()
    }

    fun loadUserProfile() = viewModelScope.launch(Dispatchers.Main) {
        try {
            // The profile is read on the IO dispatcher, and results are applied back on Main, so
            // plain value assignment is used.
            val profile = withContext(Dispatchers.IO) { profileRepository.myProfile }
            // A null profile leaves both fields unchanged, but the admin check below still runs.
            profile?.let {
                // For example, nickname "abc" with age 25 gives "abc, 25" before toArabicComma.
                nicknameText.value = "${it.nickname}, ${it.age}".toArabicComma()
                val picture = it.pictures.firstOrNull()
                // Only the first picture is used, and an empty list or null path yields an empty
                // string.
                photoPathText.value = picture?.path?.let { path -> ImageUrlHelper.toImageUrl(path) } ?: ""
            }
            // The mode is read at call time, so it must be set before this runs, or the admin
            // fetch is skipped.
            if (verificationMode.value == LorreVikMode.Admin) {
                val data = withContext(Dispatchers.IO) { repository.getAdminVerification() }
                data?.let {
                    adminVerifiedEvent.value = it.isRewardTarget
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and swallowed, so values already set stay in place.
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

}
