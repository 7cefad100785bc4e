/*
 * Drives the hash-tag search screen. Typed text arrives through textWatcherCallback and goes to
 * onKeywordChanged, which cancels any running search job and starts search. search waits, shows a
 * placeholder tag, queries the repository on the IO dispatcher and then replaces
 * recommendedHashTags with the results. Separately, the recommended tags load lazily from a
 * repository flow and feed tagsLiveData and the empty-state mediator. Click, clear, back and
 * scroll listeners turn UI actions into single-fire events or app-bar state, and isSearching is
 * shared by search, onKeywordChanged and errorHandler.
 */
package app.search.di

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageDialog
import app.community.repository.CommunityDataSource
import app.community.repository.ResourceProvider
import app.ext.RecyclerScrollUtils
import app.ext.setClickableStyle
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.listeners.TextInputListener
import app.statistics.StatisticsFacade
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

/**
 * ViewModel of the hash tag search screen.
 */
class CommunitySearchViewModel(
    val resource : ResourceProvider, 
    val repository : CommunityDataSource
) : ViewModel() {

    /**
     * Guard checked at the start of search. It is set only after the delay and placeholder, and
     * cleared at the end of search, on every keyword change and in errorHandler.
     */
    private var isSearching: Boolean = false

    private var searchFlow: Job? = null
    /**
     * Resets isSearching when a search coroutine throws, so a failed repository call does not
     * leave later searches returning early.
     */
    private val errorHandler = CoroutineExceptionHandler { _, throwable ->
        throwable.printStackTrace()
        isSearching = false
    }

    private val recommendedHashTags = MutableLiveData<MutableList<HashTag>>().apply { value = arrayListOf() }
    val recommendedHashTagsResourceTitleString = resource.title

    // region actionBarLiveData

    val actionBarConfig: GlamNewActionbar.IconItem =
        GlamNewActionbar.IconItem(title = resource.backTitle, icon = R.drawable.ic_arrow_back_black_op90_24x24)
        {
            onBackClicked(it)
        }

    // endregion

    val isLoadingState = MutableLiveData<Boolean>().apply { value = true }

    private val isAppBarExpanded = MutableLiveData<Boolean>().apply { value = true }

    /**
     * isLoadingState is overwritten on every scroll with whether the list is at its top, so this
     * gives alpha 0f at the top and 1f once scrolled.
     */
    val alphaLiveData = isLoadingState.map { isLoading ->
        if (isLoading == true) 0f else 1f
    }

    val recommendedHashTagsLiveData: LiveData<List<HashTag>> by lazy {
        // onStart sets 0, which is View.VISIBLE, each time the flow starts collecting. catch turns
        // any failure into an empty list, so observers see no tags instead of an error.
        repository.getRecommendHashTags()
            .onStart { emptyStateLiveData.value = 0 } // whenever start, let's empty state. it will be remove if data is present.
            .catch { requestSearchHashTagsFlow ->
                emit(arrayListOf())
            }.asLiveData(viewModelScope.coroutineContext + Dispatchers.Main)
    }

    /**
     * Keeps the same order as recommendedHashTagsLiveData, which onRecommendedTagClick relies on
     * when it maps a tag position back to a HashTag. For example, "kotlin" becomes "#kotlin".
     */
    val tagsLiveData = recommendedHashTagsLiveData.map { list ->
        list.map { hashTag ->
            Tag("#${hashTag.safeName}").setClickableStyle(isClickable = true)
        }
    }

    val onTagClickListener = TagView.OnTagClickListener { tag, position ->
        onRecommendedTagClick(tag, position)
    }

    /**
     * Lazy, so addSource(keywordState) runs only after keywordState, declared below, has been
     * initialized.
     */
    val emptyStateLiveData by lazy {
        MediatorLiveData<Int>().apply {
            addSource(keywordState) {
                updateEmptyState(this)
            }
            addSource(tagsLiveData) {
                updateEmptyState(this)
            }
        }
    }

    val keywordState = MutableLiveData<String>().apply { value = "" }

    val textWatcherCallback = TextInputListener { sequence ->
        onKeywordChanged(sequence)
    }

    /**
     * Any non-empty text counts, whitespace included. For example, " " gives VISIBLE here, while
     * updateEmptyState trims it.
     */
    val emptyVisibilityLiveData = keywordState.map { keyword ->
        if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
    }

    val clearClickListener = View.OnClickListener { onClearClicked(it) }

    val eventChannel = SingleLiveEvent<Unit>()

    val isSearchingFlow by lazy { SingleLiveEvent<Boolean>() }

    private val hashTagClickEvents = SingleLiveEvent<HashTag>()

    // region functions


    val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        isAppBarExpanded.value = abs(verticalOffset) < appBarLayout.totalScrollRange
    }

    val scrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            // Only a drag collapses the app bar. Settling or idle states leave it alone.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // 검색 결과 화면이 스크롤 시 appBar 접어줌.
                setAppBarExpanded(false)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            isLoadingState.value = RecyclerScrollUtils.isAtTop(recyclerView)
        }
    }

    // endregion

    // region observer about hash tag search state
    fun getAppealHashTagClickEvents() = hashTagClickEvents
    // endregion

    // region about appbar

    val actionBarStateLiveData by lazy { MutableLiveData<Event<MessageDialog>>() }

    fun setAppBarExpanded(isExpanded: Boolean) {
        // Does not touch isAppBarExpanded. The request is only passed to observers of
        // isSearchingFlow.
        isSearchingFlow.value = isExpanded
    }

    // endregion



    private fun updateEmptyState(mediatorLiveData: MediatorLiveData<Int>) {
        val keyword = keywordState.value ?: ""
        val tags = tagsLiveData.value?.size ?: 0
        // Examples: a blank keyword with 3 tags gives VISIBLE; "ab" with 3 tags gives GONE; a
        // blank keyword with 0 tags gives GONE.
        mediatorLiveData.value = if (keyword.trim().isEmpty() && tags > 0) View.VISIBLE else View.GONE
    }

    private fun onClearClicked(v: View) {
        keywordState.value = ""
        // Clearing sets the keyword and expands the app bar. It does not call search itself.
        setAppBarExpanded(true)
    }

    private fun onBackClicked(v: View) {
        requestFocusEvent()
    }

    private fun onKeywordChanged(s: CharSequence?) {

        val keyword = s?.toString() ?: ""
        keywordState.value = keyword

        /*
        api 로 hash tag 검색.
         */
        searchFlow?.cancel()
        // The cancelled job may have left the flag true, and search would then return at once for
        // the new keyword.
        isSearching = false
        // The returned Job is kept so the next keystroke can cancel this one during its delay or
        // request.
        searchFlow = search(keyword)
    }

    private fun onRecommendedTagClick(tag: Tag?, position: Int) {
        // The tag argument is ignored. position indexes the loaded recommendations, and nothing
        // happens before they load.
        val tagList = recommendedHashTagsLiveData.value ?: return

        val hashTag = tagList[ position ] ?: return

        emitHashTagClick(hashTag)

        // appbar 접어주기.
        setAppBarExpanded(false)

        val eventBuilder = StatisticsFacade.newEventBuilder()

        // recommendation_order is 1-based, so position 0 is sent as 1.
        eventBuilder
            .sendWithBundle(
                "click_recommended_hashtag",
                bundleOf(
                    "content" to hashTag.safeName,
                    "click_path" to "search_page",
                    "recommendation_order" to position + 1
                )
            )

    }

    // endregion

    // region functions

    fun requestFocusEvent() {
        eventChannel.value = Unit
    }

    // endregion


    // region search tags

    fun emitHashTagClick(hashTag: HashTag) {
        hashTagClickEvents.value = hashTag
    }

    private fun clearRecommendedHashTags() {
        // The list is cleared in place. Observers are notified only by the reassignment in
        // refreshRecommendedHashTags.
        recommendedHashTags.value?.clear()
        refreshRecommendedHashTags()
    }

    private fun refreshRecommendedHashTags() {
        // Reassigning the same list makes MutableLiveData notify observers after an in-place
        // change.
        recommendedHashTags.value = recommendedHashTags.value
    }

    /**
     * Runs on Main, so LiveData values are set directly. delayTime defaults to 1000 ms, and only
     * the repository call moves to IO.
     */
    fun search(keyword: String, delayTime: Long = 1000) = viewModelScope.launch ( Dispatchers.Main + errorHandler ) {

        if (isSearching) return@launch
        // A blank keyword empties the list at once, with no delay and no request.
        if (keyword.trim().isEmpty()) {
            clearRecommendedHashTags()
            return@launch
        }

        // delay for reduce api requests
        delay(delayTime)

        // temp item
        recommendedHashTags.value?.clear()
        // A placeholder built from the keyword is shown while the request runs.
        recommendedHashTags.value?.add(HashTag.createWithText(resource.hashTagText(keyword)))
        refreshRecommendedHashTags()

        // turn on flags
        isSearching = true

        // 해쉬태그 유사한 것 서면서 찾아준다.
        val hashTagResponse = withContext(Dispatchers.IO) {
            repository.searchHashTag(keyword)
        }

        // On a null response the placeholder stays in the list and no analytics event is sent.
        if (hashTagResponse != null) {

            // With no matches the list holds one special entry, so it is never empty after a
            // non-null response.
            if (hashTagResponse.nonNullData.isEmpty()) {
                // 검색 결과 노출.
                // 검색어에 해당하는 결과가 없는 경우의 상태값.
                recommendedHashTags.value = mutableListOf(HashTag.createSpecial())
            } else {
                // 검색 결과 있는 항목.
                recommendedHashTags.value = hashTagResponse.nonNullData.toMutableList()
            }

            // analytics.
            val eventBuilder = StatisticsFacade.newEventBuilder()

            // Exact, untrimmed comparison against the loaded recommendations. It is false when
            // they have not loaded.
            val isExistsInRecommend = recommendedHashTagsLiveData.value?.any { it.safeName == keyword } ?: false

            eventBuilder
                .sendWithBundle(
                    "get_hashtag_search_result",
                    bundleOf(
                        "content" to keyword,
                        "is_recommended" to isExistsInRecommend,
                        "num_of_results" to hashTagResponse.nonNullData.size
                    )
                )

        }

        // turn off flags.
        isSearching = false
    }

    /**
     * Returns the mutable LiveData itself, so callers can change the list this view model updates.
     */
    fun getRecommendedHashTags() = recommendedHashTags
    // endregion
}
