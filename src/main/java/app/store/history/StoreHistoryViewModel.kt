/*
 * Loads store history for the current mode into histories. init fetches the remaining gem count
 * and the first page in parallel, then rebuilds the list as a header followed by entries. getNext
 * appends the following page using the saved cursor and removes loading rows. isLoading lets only
 * one load run at a time. refresh only emits an event for observers.
 */
package app.store.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.base.MessageDialog
import app.livedata.Event
import app.livedata.ObservableList
import app.logging.AppLogger
import com.jallelor.cupist.store.data.StoreHistory
import com.jallelor.cupist.store.data.source.StoreDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class StoreHistoryViewModel(val repository: StoreDataSource): ViewModel() {

    /**
     * Set at the start of init or getNext and cleared at the end. A call made while it is true
     * returns without loading.
     */
    var isLoading = false

    /** 리스트 커서 정보 */
    var cursor: String? = null

    var mode: String = "gem"

    val histories = ObservableList<StoreHistory>()

    /**
     * Clearing isLoading here lets later loads run after a failure. Without it, every later call
     * would return early.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        AppLogger.logException(throwable)
        throwable.printStackTrace()

        isLoading = false
    }

    private val _events = MutableLiveData<Event<Unit>>()
    val events: LiveData<Event<Unit>>
        get() = _events

    val states = MutableLiveData<MessageDialog>()

    /**
     * 다음 페이지 불러오기
     */
    fun getNext() = viewModelScope.launch(exceptionHandler) {
        if(isLoading) return@launch

        isLoading = true

        // The fetch runs on the IO dispatcher, and the result may be null.
        val storeHistories = CoroutineScope(Dispatchers.IO).async { repository.getStoreHistory(mode, cursor) }.await()

        // This assignment also runs on a null result, so the cursor becomes null then.
        cursor = storeHistories?.cursor

        // 뷰 타입 2: 로딩 아이템
        histories.removeWhere { it.storeHistoryViewType == 2 }

        // On a null result, loading rows are still removed but nothing is added.
        if(storeHistories != null) {
            histories.addAll(storeHistories.list)
        }

        isLoading = false
    }

    /**
     * 초기 목록 불러오기
     */
    fun init() = viewModelScope.launch(exceptionHandler) {
        if(isLoading) return@launch

        isLoading = true

        // Both requests start before either await, so they run at the same time.
        val remainPointDeferred = CoroutineScope(Dispatchers.IO).async { repository.getRemainGem() }
        val storeHistoriesDeferred = CoroutineScope(Dispatchers.IO).async { repository.getStoreHistory(mode, null) }
        val remainPoint = remainPointDeferred.await()
        val storeHistories = storeHistoriesDeferred.await()

        // The list is cleared only after both results arrive, so the old entries stay until then.
        histories.clear()
        histories.add(StoreHistory.createHeader(remainPoint))

        if(storeHistories != null) {
            histories.addAll(storeHistories.list)
            // On a null result, the previous cursor is kept.
            cursor = storeHistories.cursor
        }

        isLoading = false
    }

    fun refresh() {
        // A new Event is posted on each call.
        _events.value = Event(Unit)
    }
}
