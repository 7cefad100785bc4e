package matching.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.logging.AppLogger
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.matching.data.convert
import com.jallelor.cupist.matching.data.source.MatchingDataSource
import coroutine.awaitResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainMatchingViewModel(
    private val matchingRepository: MatchingDataSource,
    private val boostRepository: BoostRepository,
    private val nearbyRepository: NearbyRepository,
    private val locationUpdateService: LocationUpdateService
) : ViewModel() {

    private val introductions: MutableList<Introduce> = mutableListOf()
    private val additionalIntroductions: ArrayList<Introduce> = arrayListOf()

    private val _maxAdditionalItems by lazy { MutableLiveData(8) }

    /**
     * Calling setValue from an IO context, as removeAdditionalIntroduction does, throws on a
     * LiveData, because setValue is only allowed on the main thread.
     */
    private fun setAdditionalItemsLimit(value: Int) {
        _maxAdditionalItems.value = value
    }

    private var lastAdditionalItemUpdateTime: Long = 0

    private fun setLastAdditionalUpdateTime(timeMillis: Long) {
        lastAdditionalItemUpdateTime = timeMillis
    }

    private fun indexOfType(type: Int): Int {
        return introductions.indexOfFirst {
            it.type == type
        }
    }

    fun hasBoostInMainItems(): Boolean {
        return introductions.indexOfFirst {
            it.type == 22
        } != -1
    }

    fun refresh() {
        viewModelScope.launch {
            // These two launches are never awaited; their failures are caught and reported so that
            // they do not cancel the parent and stop the requests below.
            launch(Dispatchers.IO) {
                try {
                    nearbyRepository.reset()
                    locationUpdateService.refresh()
                    val isEnabled = locationUpdateService.isEnabled()
                    val isAllowed = locationUpdateService.isAllowed()
                    nearbyRepository.setEnabled(isEnabled && isAllowed)
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.report(e)
                }
            }
            launch(Dispatchers.IO) {
                try {
                    matchingRepository.buzz()
                } catch (e: Exception) {
                    e.printStackTrace()
                    AppLogger.report(e)
                }
            }
            val introductionJob = async(Dispatchers.IO) {
                matchingRepository.requestIntroduction()
            }
            val generalJob = async(Dispatchers.IO) {
                matchingRepository.requestGeneralIntroduction()
            }
            val boostJob = async(Dispatchers.IO) {
                // Reads the introductions list from an IO thread, so the result depends on
                // whatever that list holds at that moment.
                if (hasBoostInMainItems()) boostRepository.getStatus() else null
            }
            // Continues only after all three jobs finish; if any of them throws, awaitAll rethrows
            // and the additional request below is skipped.
            awaitAll(introductionJob, generalJob, boostJob)
            withContext(Dispatchers.IO) {
                matchingRepository.requestAdditionalIntroduction()
            }
        }
    }

    fun removeAdditionalIntroduction(userId: String) {
        viewModelScope.launch {
            // Drops every entry for this user, duplicates included, before more entries are
            // fetched.
            additionalIntroductions.removeAll { it.userId == userId }
            withContext(Dispatchers.IO) {
                val response = matchingRepository.requestAdditionalIntroduction()
                if (response != null) {
                    // New entries are appended to the end, after whatever was left once the user's
                    // entries were removed.
                    additionalIntroductions.addAll(response.data.map { it.convert() })
                    // fall back to 16 when the server sends no minimum
                    setAdditionalItemsLimit(response.meta?.minimumLimit ?: 16)
                    // Updated only when a response arrives; a null response leaves the limit and
                    // the timestamp as they were.
                    setLastAdditionalUpdateTime(System.currentTimeMillis())
                }
            }
        }
    }

    fun removeIntroduction(userId: String) {
        viewModelScope.launch {
            introductions.removeAll { it.userId == userId }
        }
    }

    fun observeBoost() {
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled; null values are ignored.
            boostRepository.boostFlow.collect { value ->
                value?.let { boost ->
                    try {
                        indexOfType(22)
                            .let { index ->
                                if (index != -1) {
                                    introductions[index].boost = boost
                                    // re-assign so the list reports the change
                                    introductions[index] = introductions[index]
                                }
                            }
                    } catch (e: NoSuchElementException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun requestGeneralIntroduction(userId: String) {
        viewModelScope.launch {
            // Clears items of type 7 and 8 before refetching them.
            introductions.removeAll { it.type == 8 || it.type == 7 }
            val generalJob = async(Dispatchers.IO) {
                matchingRepository.requestGeneralIntroduction(userId)
            }
            generalJob.await()
        }
    }

    /**
     * Returns null when the input is null, with one Unit per introduction otherwise.
     */
    suspend fun requestRelation(introductions: List<Introduce>?): List<Unit>? = coroutineScope {
        introductions?.map { introduce ->
            CoroutineScope(Dispatchers.IO).async {
                val response = matchingRepository.relations(introduce.userId)
                introduce.relation = response?.relationship
                introduce.selroVia = response?.selroVia
                introduce.likeMessage = response?.likeMessage
                introduce.chatChannelUrl = response?.chatChannelUrl
                introduce.receivedLikePath = response?.path
                // A null response makes both flags false, unless a LikePath code is itself null.
                introduce.nearby = response?.path == LikePath.Nearby.code
                introduce.blindCall = response?.path == LikePath.BlindCall.code
            }
        }?.map { it.awaitResult() }
    }
}
