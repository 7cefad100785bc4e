/*
 * Backs a status-edit screen whose typed text in input drives derived LiveData for visibility, a
 * character counter and whether the text differs from savedCode. updateStatus sends input to the
 * repository on the IO dispatcher, stores the returned string in savedCode, clears input and posts
 * a success event. A failure is logged and posted as an error message event instead.
 */
package app.di.factory2

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.MessageText
import app.livedata.Event
import app.logging.AppLogger
import app.nearby.repository.NearbyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.jallelor.cupist.R

internal class NearbyStatusViewModel(
        private val nearbyRepository: NearbyRepository
) : ViewModel() {

    val savedCode = MutableLiveData<String>()
    val input = MutableLiveData<String>()
    val updateTrigger = MutableLiveData<Unit>()
    /** Set when the status field is filled, so the dialog puts the cursor at the end of the text. */
    val moveCursorEvent = MutableLiveData<Unit>()
    val emptyVisibility = input.map {
        if (it.isNotEmpty()) View.VISIBLE else View.GONE
    }
    /**
     * Length against 40, for example "abc" gives "3/40"; nothing here limits the length.
     */
    val counterText = input.map {
        "${it.length}/40"
    }
    val inputChanged = input.map {
        // Compared only when input changes, so a later savedCode change is not reflected until the
        // next edit.
        it != (savedCode.value ?: "")
    }
    val hintVisibility = input.map {
        if (it.isEmpty()) View.GONE else View.VISIBLE
    }
    /**
     * Whichever source fired last wins: any input change hides, any updateTrigger value shows.
     */
    val visibility = MediatorLiveData<Int>().apply {
        addSource(input) {
            value = View.GONE
        }
        addSource(updateTrigger) {
            value = View.VISIBLE
        }
    }
    val errorEvents by lazy { MutableLiveData<Event<MessageText>>() }
    val successEvents by lazy { MutableLiveData<Event<Unit>>() }
    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean>
        get() = _loading

    fun updateStatus() = viewModelScope.launch(Dispatchers.Main) {
        _loading.value = true
        try {
            val status = input.value ?: ""
            val result = withContext(Dispatchers.IO) {
                nearbyRepository.updateStatus(status)
            }
            // savedCode is set before input is cleared, so the cleared input is compared against
            // the new saved value.
            savedCode.value = result
            input.value = ""
            successEvents.value = Event(Unit) // Notify success
        } catch (e: Exception) {
            AppLogger.logException(e)
            e.printStackTrace()
            showMessage(MessageText(R.string.tag_alert_network_error))
        } finally {
            // Runs on success and failure, so loading never stays true.
            _loading.value = false
        }
    }

    fun clearInput() {
        input.value = ""
    }

    fun showMessage(message: MessageText) {
        errorEvents.value = Event(message)
    }
}
