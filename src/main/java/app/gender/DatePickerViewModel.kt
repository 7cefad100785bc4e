/*
 * Runs the birthday step over LiveData. init fills birthday from the first source that has one,
 * onDateSelected replaces it, and onConfirmClicked either raises confirmEvent or calls save. save
 * sends the ISO date with the next join stage through profileRepository.editUser on the IO
 * dispatcher. It then stores the date through dataManager and fires toNicknameEvent or
 * toGenderEvent. A null user or an exception shows the network-error banner instead.
 * progressVisibility and the saving flag bracket the write.
 */
package app.gender

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.common.util.TimeFormatter
import app.feature.FeatureRepository
import app.livedata.SingleLiveEvent
import app.logging.AppLogger
import com.jallelor.cupist.R
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.source.facebook.FacebookDataSource
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The birthday step of the join (BirthdayFragment): shows the stored, profile or Facebook
 * birthday (else the default date), asks again for an unlikely one, and saves it with the next
 * join stage.
 */
class DatePickerViewModel(
    val profileRepository: ProfileDataSource,
    val facebookRepository: FacebookDataSource,
    val timeRepository: TimeDataSource,
    val dataManager: DataManager,
    val prefManager: PrefManager,
    val featureRepository: FeatureRepository
) : ViewModel() {

    /** The date on the picker; null until the first one is known. */
    val birthday = MutableLiveData<Date?>()

    /**
     * Stays false until init or a pick has put a date into birthday.
     */
    val confirmEnabled: LiveData<Boolean> = birthday.map { it != null }
    val progressVisibility = MutableLiveData<Int>(View.GONE)
    val bannerMessage = SingleLiveEvent<MessageDialog>()

    /** Asks the member to confirm the date before it is saved (the date to show). */
    val confirmEvent = SingleLiveEvent<Date>()
    val toGenderEvent = SingleLiveEvent<Unit>()
    val toNicknameEvent = SingleLiveEvent<Unit>()

    /**
     * Read and written only on the main dispatcher, before any suspension, so two saves cannot
     * both pass the check.
     */
    private var saving = false

    fun init() = viewModelScope.launch(Dispatchers.Main) {
        // Takes the first source that gives a parseable date: the stored preference, then the
        // profile on IO (an exception counts as null), then Facebook, then the default. A stored
        // valid date therefore skips the network entirely.
        val stored = prefManager.getString(PrefManager.KEY.STR_USER_BIRTHDAY)
        birthday.value = parse(stored) ?: withContext(Dispatchers.IO) {
            parse(runCatching { profileRepository.getMyProfile()?.birthday }.getOrNull())
        } ?: fetchFacebookBirthday() ?: timeRepository.getDefault()
    }

    fun onDateSelected(date: Date) {
        birthday.value = date
    }

    /** The avatar only decorates the step; a tap changes nothing. */
    fun onAvatarClicked() {
    }

    /**
     * A member of 55 or more, or one who kept the default date, is asked first; anyone else is
     * saved at once.
     */
    fun onConfirmClicked() {
        // Nothing happens until a date exists.
        val date = birthday.value ?: return
        // Dates are compared as ISO day text, so the default matches whatever its time of day. A
        // member aged 55 goes through confirmEvent, and one aged 54 is saved at once.
        if (age(date) >= CONFIRM_AGE || TimeFormatter.formatIsoDate(date) == TimeFormatter.formatIsoDate(timeRepository.getDefault())) {
            confirmEvent.value = date
        } else {
            save()
        }
    }

    fun save() = viewModelScope.launch(Dispatchers.Main) {
        val date = birthday.value ?: return@launch
        // A second tap while a write is running is dropped.
        if (saving) return@launch
        saving = true
        progressVisibility.value = View.VISIBLE
        val text = TimeFormatter.formatIsoDate(date)
        // The gender comes next unless it is known already (e.g. from an earlier join).
        val genderKnown = !prefManager.getString(PrefManager.KEY.STR_USER_GENDER_CODE).isNullOrEmpty()
        try {
            val user = withContext(Dispatchers.IO) {
                profileRepository.editUser(UserRequest().apply {
                    birthday = text
                    // The stage sent here matches the event fired after success: GENDER when the
                    // gender is unknown, else NICKNAME.
                    join_stage = (if (genderKnown) StageType.NICKNAME else StageType.GENDER).code
                })
            }
            // A null user is treated like a thrown exception. Both show the same banner and leave
            // the member on this step.
            if (user == null) {
                bannerMessage.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)
            } else {
                // The birthday preference is written only after the server returned a user.
                dataManager.updatePreferenceBirthday(text)
                if (genderKnown) toNicknameEvent.sendNull() else toGenderEvent.sendNull()
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
            bannerMessage.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)
        }
        // Reached after success and after a caught failure. It hides the spinner and allows
        // another save.
        progressVisibility.value = View.GONE
        saving = false
    }

    /**
     * Turns the callback API into a suspend call. onDataLoaded resumes with the date, and every
     * error callback resumes with null, so init falls through to the default. suspendCoroutine
     * accepts a single resume, so exactly one callback may fire.
     */
    private suspend fun fetchFacebookBirthday() = suspendCoroutine<Date?> { continuation ->
        facebookRepository.getBirthday(object : FacebookLoadDataCallBack<Date> {
            override fun onDataLoaded(data: Date) {
                continuation.resume(data)
            }

            override fun onParseException() { continuation.resume(null) }
            override fun onPermissionDeniedException() { continuation.resume(null) }
            override fun onTokenExpiredException() { continuation.resume(null) }
            override fun onUndefinedException(msg: String?) { continuation.resume(null) }
        })
    }

    companion object {
        /** From this age on the member confirms the birthday once more. */
        const val CONFIRM_AGE = 55

        /** A yyyy-MM-dd date, or null. */
        fun parse(text: String?): Date? {
            // Splits on "-" and drops the pieces that are not numbers. Anything other than exactly
            // three numbers gives null; "12-3", for example, yields two numbers and so null. The
            // month is 1-based in the text but 0-based in Calendar, hence the minus one.
            val parts = text?.trim()?.split("-")?.mapNotNull { it.toIntOrNull() } ?: return null
            if (parts.size != 3) return null
            return Calendar.getInstance().apply {
                // clear() removes the current time and other fields, so only the given year, month
                // and day are set.
                clear()
                set(parts[0], parts[1] - 1, parts[2])
            }.time
        }

        /** Whole years from the date to today. */
        fun age(date: Date, today: Date = Date()): Int {
            val born = Calendar.getInstance().apply { time = date }
            val now = Calendar.getInstance().apply { time = today }
            var years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR)
            // Takes one year off while this year's birthday is still ahead. For example, born on
            // day 200 of the year, with today on day 150 and a year difference of 30, the result
            // is 29.
            if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) years--
            return years
        }
    }
}
