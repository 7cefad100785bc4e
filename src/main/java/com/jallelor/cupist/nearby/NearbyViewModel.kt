/*
 * Backs a nearby-users screen. It holds the user list, one-shot UI events and profile and count
 * texts as LiveData, and reads repository data only once each lazy property is first observed.
 * hide removes a user through the repository on the IO dispatcher, sends a statistics event, then
 * edits the list in place. When no Item entries remain after that edit, it adds a placeholder. The
 * status stream flows from the repository through StatusEmitter into a liveData scope.
 */
package com.jallelor.cupist.nearby

import app.statistics.StatisticsFacade
import android.content.res.Resources
import android.location.Location
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.R
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.report.data.ReportRepository
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import app.nearby.repository.NearbyRepository
import app.common.util.toFullUrl
import java.text.NumberFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.livedata.Event
import app.base.MessageDialog
import app.base.MessageText
import app.nearby.NearbyUser

class NearbyViewModel(
    private val nearbyRepository: NearbyRepository,
    private val profileRepository: ProfileDataSource,
    private val reportRepository: ReportRepository,
    private val resources: Resources,
) : ViewModel() {

    /**
     * hide edits the current list instance and then assigns that same instance back.
     */
    val nearbyItems: MutableLiveData<ArrayList<NearbyUser>> = MutableLiveData()

    val profileClickEvent: MutableLiveData<Event<NearbyUser>> by lazy { MutableLiveData() }

    val itemMoreDialogEvent: MutableLiveData<Event<NearbyUser>> by lazy { MutableLiveData() }

    val closeEvent: MutableLiveData<Event<Unit>> by lazy { MutableLiveData() }

    val refreshEvent: MutableLiveData<Event<Unit>> by lazy { MutableLiveData() }

    val reportEvent: MutableLiveData<Event<NearbyUser>> by lazy { MutableLiveData() }

    val joinEvent: MutableLiveData<Event<Unit>> by lazy { MutableLiveData() }

    val messageDialogEvent: MutableLiveData<Event<MessageDialog>> by lazy { MutableLiveData() }

    val messageTextEvent: MutableLiveData<Event<MessageText>> by lazy { MutableLiveData() }

    /**
     * Collection starts when the LiveData gains an active observer, and every string from
     * observeStatus is forwarded through StatusEmitter.
     */
    val status: LiveData<String> by lazy {
        liveData {
            nearbyRepository.observeStatus().collect(StatusEmitter(this))
        }
    }

    val memberCountText: LiveData<String> by lazy {
        liveData {
            val count = nearbyRepository.getParticipationCount()
            when {
                // Counts of 100 or fewer show nothing, while larger counts use US grouping, so
                // 12345 becomes "12,345".
                count > 100 -> {
                    emit(
                        resources.getString(
                            R.string.nearby_gateway_notice_participate_title,
                            NumberFormat.getNumberInstance(Locale.US).format(count)
                        )
                    )
                }
                else -> {
                    emit("")
                }
            }
        }
    }

    val profilePicture: LiveData<String> by lazy {
        liveData {
            emit(profileRepository.getProfilePicture().toFullUrl())
        }
    }

    val profileName: LiveData<String> by lazy {
        liveData {
            emit(profileRepository.getMyNickname())
        }
    }

    val profileAge: LiveData<String> by lazy {
        liveData {
            // The leading comma lets the age be appended after the nickname, so age 27 becomes ",
            // 27".
            emit(profileRepository.getMyAge().let {
                ", $it"
            })
        }
    }

    fun hide(user: NearbyUser) {
        viewModelScope.launch {
            // The repository call finishes before the statistics event and the list edit, so if it
            // throws, the coroutine fails and the list stays unchanged.
            withContext(Dispatchers.IO) {
                nearbyRepository.hide(user.userId)
            }

            // The target user id is hashed with sha1 before sending, and disableAmplitude is
            // called for this event.
            StatisticsFacade
                .newEventBuilder()
                .disableAmplitude()
                .sendWithBundle(
                    "hide_profile", bundleOf(
                        "source" to "동네 친구",
                        "target_user_id" to user.userId.sha1(),
                        "target_user_gender" to user.gender,
                        "target_user_service_age" to user.age,
                        "target_user_service_age_group" to user.age.toStatisticsAgeGroup()
                    )
                )

            (nearbyItems.value ?: arrayListOf()).run {
                // This removes every entry with that userId, including any duplicates.
                removeAll { it.userId == user.userId }
                // Show a placeholder once no user items remain
                any {
                    // If the list was null, it starts empty here, so hiding with no loaded list
                    // leaves only the placeholder.
                    it.viewType == NearbyUser.ViewType.Item
                }.not().also {
                    if (it) {
                        add(NearbyUser.placeholder())
                    }
                }
                // The same instance is reassigned so observers are notified; this runs on
                // viewModelScope's main dispatcher, as setValue requires.
                nearbyItems.value = this
            }
        }
    }

    private suspend fun joinService() {
        withContext(Dispatchers.IO) {
            nearbyRepository.setNearbyJoin(true)
        }
    }

    private suspend fun reportedCheck(user: NearbyUser): Boolean {
        return withContext(Dispatchers.IO) {
            reportRepository.isReported(user.userId)
        }
    }

    /**
     * A null location passes null latitude and longitude to the repository.
     */
    private suspend fun refreshNearby(location: Location?): java.util.ArrayList<NearbyUser>? {
        return withContext(Dispatchers.IO) {
            nearbyRepository.getNearbyUsers(location?.latitude, location?.longitude)
        }
    }

    /**
     * This adapts the liveData builder's scope to a FlowCollector so a Flow can be collected
     * straight into the LiveData.
     */
    inner class StatusEmitter(private val emitter: LiveDataScope<String>) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            emitter.emit(value)
        }
    }
}
