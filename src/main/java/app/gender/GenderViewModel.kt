/*
 * Drives the screen where the user chooses a gender. init loads the gender from the user's profile
 * on the IO dispatcher, or asks Facebook when the profile has none, and publishes the option cells
 * in genders. selectGender marks one cell as chosen, and selectedGender and hasSelection are
 * derived from that list. confirm saves the chosen code, with join_stage set to the birthday
 * stage, stores it locally, fills in a missing birthday from Facebook and then fires finishEvent.
 * progressVisibility is shown around each network step, and failures surface through warningEvent.
 */
package app.gender

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.jallelor.cupist.R
import com.jallelor.cupist.data.source.authorization.AuthorizationDataSource
import com.jallelor.cupist.data.DataManager
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.model.glam.request.user.UserRequest
import com.jallelor.cupist.data.source.facebook.FacebookDataSource
import com.jallelor.cupist.data.source.facebook.FacebookLoadDataCallBack
import com.jallelor.cupist.data.types.GenderType
import com.jallelor.cupist.data.types.StageType
import com.jallelor.cupist.profile.data.ProfileDataSource

import app.base.MessageDialog
import app.livedata.SingleLiveEvent
import app.signup.cell.ListItem
import app.signup.cell.OptionListFactory
import app.common.util.TimeFormatter
import app.logging.AppLogger
import app.statistics.StatisticsFacade

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import java.util.Date

class GenderViewModel(val authorizationRepository: AuthorizationDataSource,
                      val profileRepository: ProfileDataSource,
                      val facebookRepository: FacebookDataSource,
                      val dataManager: DataManager,
                      val preferenceManager: PrefManager) : ViewModel() {

    val genders = MutableLiveData<List<ListItem>>()

    /**
     * Holds the first cell whose selected flag is set, or null if none is set. It is recomputed
     * each time genders is assigned.
     */
    val selectedGender: LiveData<ListItem?> = genders.map { list -> list.find { it.selected } }
    val hasSelection: LiveData<Boolean> = selectedGender.map { it != null }

    val progressVisibility = MutableLiveData<Int>()

    val genderCode = SingleLiveEvent<String>()
    val finishEvent = SingleLiveEvent<Unit>()
    val nextEvent = SingleLiveEvent<Unit>()
    val logoutEvent = SingleLiveEvent<Unit>()
    val warningEvent = SingleLiveEvent<MessageDialog?>()

    fun selectGender(item: ListItem) {
        // Cells are changed in place: every cell equal to item by == becomes selected, all others
        // are deselected, and every highlight is cleared.
        genders.value?.apply {
            forEach {
                it.highlighted = false
                it.selected = it == item
            }
        }
        // Changing cells in place does not notify observers, so the same list is assigned again to
        // push the change through selectedGender and hasSelection.
        genders.value = genders.value
    }

    fun goNext() {
        nextEvent.sendNull()
    }

    /**
     * Publishes the selected code, or the MALE code when nothing is selected.
     */
    fun check() = viewModelScope.launch(Dispatchers.Main) {
        genderCode.value = selectedGender.value?.value ?: GenderType.MALE.code
    }

    // Resumes with null whenever Facebook cannot deliver the birthday
    private suspend fun fetchBirthday() = suspendCoroutine<Date?> { continuation ->
        facebookRepository.getBirthday(object : FacebookLoadDataCallBack<Date> {
            // suspendCoroutine allows only one resume per call. Each callback resumes exactly
            // once, so the caller waits until Facebook answers by any path.
            override fun onDataLoaded(data: Date) {
                continuation.resume(data)
            }

            override fun onParseException() { continuation.resume(null) }
            override fun onPermissionDeniedException() { continuation.resume(null) }
            override fun onTokenExpiredException() { continuation.resume(null) }
            override fun onUndefinedException(msg: String?) { continuation.resume(null) }
        })
    }

    /**
     * Only a result of "OK" clears local data, flushes and ends the statistics session, and fires
     * logoutEvent. Any other result just hides the progress indicator without a message.
     */
    fun logout() = viewModelScope.launch {
        progressVisibility.value = View.VISIBLE
        try {
            val response = withContext(Dispatchers.IO) {
                authorizationRepository.requestLogOut()
            }
            if ("OK" == response?.result) {
                dataManager.updateWithLogout()
                StatisticsFacade.flush()
                StatisticsFacade.endSession()
                logoutEvent.sendNull()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            warningEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)
        }
        // Runs after both success and failure, because the catch block swallows the exception.
        progressVisibility.value = View.GONE
    }

    /**
     * Guards against overlapping confirm runs. The check and the set both happen on the main
     * dispatcher, so two quick taps cannot both pass.
     */
    var confirming: Boolean = false

    fun confirm() = viewModelScope.launch(Dispatchers.Main) {
        if (confirming) return@launch
        confirming = true
        progressVisibility.value = View.VISIBLE
        try {
            // Falls back to the MALE code when nothing is selected. The value is read on the main
            // thread before switching to IO.
            val code = selectedGender.value?.value ?: GenderType.MALE.code
            val result = withContext(Dispatchers.IO) {
                profileRepository.editUser(UserRequest().apply {
                    gender = code
                    join_stage = StageType.BIRTHDAY.code}) }
            // A null result from editUser is treated as a network failure, and preferences stay
            // untouched.
            when (result) {
                null -> {
                    warningEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)
                }
                else -> {
                    val birthday = preferenceManager.getString(PrefManager.KEY.STR_USER_BIRTHDAY)
                    preferenceManager.putString(PrefManager.KEY.STR_USER_GENDER_CODE, code)
                    StatisticsFacade.setCustomProperty("gender", code)
                    // No stored birthday yet: take it from Facebook
                    if (birthday.isNullOrEmpty()) {
                        // Suspends until Facebook answers. A null date is still passed on to
                        // formatIsoDate and stored.
                        val birthdayDate = fetchBirthday()
                        preferenceManager.putString(PrefManager.KEY.STR_USER_BIRTHDAY, TimeFormatter.formatIsoDate(birthdayDate))
                    }
                    // Fires only after the gender is saved and any birthday lookup has finished.
                    finishEvent.sendNull()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            warningEvent.value = MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.tag_alert_network_error)
        }
        progressVisibility.value = View.GONE
        // Reset on every path, including failures, so the user can confirm again.
        confirming = false
    }

    fun init() = viewModelScope.launch(Dispatchers.Main) {
        progressVisibility.value = View.VISIBLE
        // A failed profile load is treated the same as a profile without a gender, which leads to
        // the Facebook fallback.
        val userGenderType = try {
            withContext(Dispatchers.IO) { profileRepository.getMyProfile()?.gender }
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            null
        }
        // Without a gender in the profile, the one from Facebook is offered
        genders.value = if (userGenderType != null)
            OptionListFactory.buildGenderCells(userGenderType)
        else suspendCoroutine<List<ListItem>> { continuation ->
            facebookRepository.getGender(object : FacebookLoadDataCallBack<GenderType?> {
                override fun onDataLoaded(data: GenderType?) {
                    // The gender Facebook reports is passed as both arguments.
                    continuation.resume(OptionListFactory.buildGenderCells(data, data))
                }

                // Every Facebook failure builds the list from null, so the screen still gets its
                // options.
                override fun onParseException() = continuation.resume(OptionListFactory.buildGenderCells(null))
                override fun onPermissionDeniedException() = continuation.resume(OptionListFactory.buildGenderCells(null))
                override fun onTokenExpiredException() = continuation.resume(OptionListFactory.buildGenderCells(null))
                override fun onUndefinedException(msg: String?) = continuation.resume(OptionListFactory.buildGenderCells(null))
            })
        }
        // When the Facebook fallback runs, the progress indicator stays visible until Facebook
        // answers.
        progressVisibility.value = View.GONE
    }
}
