/*
 * ViewModel that loads FAQ categories from a HelpDataSource, flattens them into faqList and emits
 * single events for messages and row toggles. requestFaq runs the fetch on the IO dispatcher and
 * then rebuilds the list back in viewModelScope. Failures go to the exception handler, which logs
 * them instead of rethrowing.
 */
package faq

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.ObservableList
import app.logging.AppLogger
import com.jallelor.cupist.help.data.Faq
import com.jallelor.cupist.help.data.source.HelpDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FaqStore(val respository: HelpDataSource) : ViewModel() {

    private val messages = MutableLiveData<Event<Unit>>()
    val faqList: ObservableList<Faq> = ObservableList()
    private val toggles = MutableLiveData<Event<Int>>()
    private val exceptionHandler = CoroutineExceptionHandler { _, exception ->
        AppLogger.logException(exception)
        exception.printStackTrace()
    }

    val messageEvents: LiveData<Event<Unit>> get() = messages

    val toggleEvents: LiveData<Event<Int>> get() = toggles

    fun clearMessage() {
        messages.setValue(Event(Unit))
    }

    fun requestFaq() = viewModelScope.launch(exceptionHandler) {
        val response = withContext(Dispatchers.IO) {
            this@FaqStore.respository.requestFaq()
        }
        // A null response leaves faqList unchanged.
        if (response != null) {
            // Each category becomes a header row followed by its entries
            val faq = response.data.flatMap { category ->
                val list = mutableListOf<Faq>(Faq.createHeader(category.id, category.title))
                list.addAll(category.faqContents.mapIndexed { i,dto ->
                    Faq(dto.faqId, dto.id, dto.title, dto.content).apply {
                        // Marks the final entry of each category; with three entries only index 2
                        // is flagged, and an empty category yields just its header.
                        isLastInCategory = i == category.faqContents.size - 1
                    }
                })
                return@flatMap list
            }
            // Replaces the whole list in one call rather than appending to it.
            faqList.resetItems(faq)
        }
    }

    fun toggleOpen(index: Int) = viewModelScope.launch(exceptionHandler) {
        // The toggle index is published 100 ms later, on the main thread that setValue requires.
        delay(100)
        toggles.setValue(Event(index))
    }
}
