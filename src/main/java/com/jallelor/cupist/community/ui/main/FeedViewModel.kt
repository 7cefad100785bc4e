/*
 * Exposes feed screen state as LiveData and one-shot events for an observing view. Recommended
 * hash tags decide hashTagsVisibility, which together with whether the list sits at its top
 * decides buttonVisibility. User actions (hash tag, search, trending, post, editor) are turned
 * into Landing values on navigationEvents. Opening the editor first runs a qualification check on
 * the IO dispatcher and navigates only if that call returns without throwing; a create-restriction
 * error becomes a warning dialog on messageEvents.
 */
package com.jallelor.cupist.community.ui.main

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageDialog
import landing.EditorLanding
import landing.HashTagLanding
import landing.Landing
import landing.FeedLanding
import landing.SearchLanding
import app.community.repository.CommunityDataSource
import app.community.repository.Post
import app.community.repository.ResourceProvider
import app.ext.RecyclerScrollUtils
import app.feature.FeatureRepository
import app.feed.CreateRestrictErrorData
import app.message.MessageChannels
import app.livedata.Event
import app.livedata.SingleLiveEvent
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.community.data.remote.CommunityBanner
import com.jallelor.cupist.community.ui.editor.EditorViewData
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.profile.data.GenderUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch

class FeedViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    private val featureRepository: FeatureRepository,
    private val preferenceManager: PrefManager,
    val channelManager: MessageChannels
) : ViewModel() {

    private val gender = GenderUtils.toGender(
        preferenceManager.getString(PrefManager.KEY.STR_USER_GENDER_CODE)
    )

    /**
     * Holds a single entry, so getCommunityTypeAt(0) gives Appeal, and any other position, such as
     * 3, throws IndexOutOfBoundsException inside the try and also falls back to Appeal.
     */
    val communityTypes: List<CommunityType> by lazy {
        listOf(CommunityType.Appeal)
    }

    /**
     * Read by openTrendingPosts and openEditor; this class never reassigns it, so it stays Appeal
     * here.
     */
    var communityType: CommunityType = CommunityType.Appeal
        private set

    fun getCommunityTypeAt(position: Int): CommunityType {
        return try {
            communityTypes[position]
        } catch (e: Exception) {
            e.printStackTrace()
            CommunityType.Appeal
        }
    }

    /**
     * Starts as true, meaning the list is at its top, so the button stays GONE until
     * saveRecyclerState reports a scroll away from the top.
     */
    private val recyclerState = MutableLiveData<Boolean>().apply { value = true }

    /**
     * A failing flow is replaced by an empty list, so hashTagsVisibility becomes GONE instead of
     * propagating the error. Because hashTagsVisibility is built at construction, this lazy block
     * runs then too.
     */
    val recommendedHashTags: LiveData<List<HashTag>> by lazy {
        repository.getRecommendHashTags()
            .catch {
                emit(arrayListOf())
            }
            .asLiveData(context = viewModelScope.coroutineContext + Dispatchers.Default)
    }

    val hashTagsVisibility: LiveData<Int> =
        recommendedHashTags.map { if (it.isNotEmpty()) View.VISIBLE else View.GONE }

    val buttonVisibility: MediatorLiveData<Int> by lazy {
        MediatorLiveData<Int>().apply {
            // Shown only while hash tags are visible and the list is not at its top
            fun updateButtonVisibility() {
                // Missing values count as at top and as hidden. For example, hash tags VISIBLE
                // with recyclerState false gives VISIBLE; an empty tag list or a list at its top
                // gives GONE.
                val isRecyclerAtTop = recyclerState.value ?: false
                val isHashTagVisible = hashTagsVisibility.value ?: View.GONE
                value =
                    if (isHashTagVisible == View.VISIBLE && !isRecyclerAtTop) View.VISIBLE else View.GONE
            }
            // Both sources trigger the same recomputation, so a change in either input
            // re-evaluates the result.
            addSource(hashTagsVisibility) { updateButtonVisibility() }
            addSource(recyclerState) { updateButtonVisibility() }
        }
    }

    private val buttonExposureFlow: LiveData<Int> by lazy {
        liveData {
            emit(View.VISIBLE)
        }
    }

    /**
     * Each dialog is wrapped in an Event, so observers can consume it once.
     */
    val messageEvents: MutableLiveData<Event<MessageDialog>> by lazy { MutableLiveData() }

    val navigationEvents = SingleLiveEvent<Landing>()

    val actionEvents = SingleLiveEvent<Post>()

    val closeEvents = SingleLiveEvent<Unit>()

    val bannerEvents = SingleLiveEvent<CommunityBanner>()

    val exposureSettingEvents = SingleLiveEvent<ExposureSetting>()


    fun onHashTagClicked(source: String, hashTagId: String, hashTagText: String) {
        navigationEvents.value = HashTagLanding(source, hashTagText, hashTagId)
    }

    fun openTrendingPosts() {
        // Passes empty post and user ids where openPost passes specific ones.
        navigationEvents.value = FeedLanding(communityType, "", "")
    }

    fun openSearch() {
        navigationEvents.value = SearchLanding()
    }

    fun postMessage(message: MessageDialog) {
        messageEvents.value = Event(message)
    }

    /**
     * Call after scrolling so buttonVisibility reflects the current position.
     */
    fun saveRecyclerState(recyclerView: RecyclerView) {
        recyclerState.value = RecyclerScrollUtils.isAtTop(recyclerView)
    }

    fun showBanner(data: CommunityBanner) {
        bannerEvents.value = data
    }


    /**
     * Returns the Job, so callers can cancel or await the check.
     */
    fun openEditor(): Job = viewModelScope.launch {
        try {
            // If this call throws, the navigation below is skipped and control passes to the catch
            // blocks.
            withContext(Dispatchers.IO) {
                repository.checkCreateQualifications()
            }
            navigationEvents.value = EditorLanding(
                EditorViewData(
                    "appeal_tab",
                    communityType
                )
            )
        } catch (e: ApiException) {
            e.printStackTrace()
            // Only a CreateRestrictErrorData status produces a dialog, built from its remaining
            // time; other ApiException statuses and all other exceptions are only logged.
            e.errorResponse?.let {
                it.status?.let { it2 ->
                    if (it2 is CreateRestrictErrorData) {
                        postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.restrictErrorMessage(it2.remainTimeMillis)))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun openPost(communityType: CommunityType, postId: String, userId: String) {
        navigationEvents.value = FeedLanding(communityType, postId, userId)
    }
}
