/*
 * Holds the contact list for the phone-blocking screen and runs its two background jobs.
 * loadContacts fills selectedPhones from the repository, sorted by name, and uploadPhoneList sends
 * the selected entries, then enables blocking and posts an event. Each job has its own Boolean
 * flag, set before the work and cleared in a finally block, so a call made while that job runs
 * does nothing. Exceptions from either coroutine go to ErrorHandler.
 */
package app.blocking.phone

import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.Event
import app.livedata.ObservableList
import app.logging.AppLogger
import com.jallelor.cupist.blocking.data.PhoneInfo
import com.jallelor.cupist.blocking.data.source.BlockingDataSource
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlockingPhoneViewModel(
    private val blockingRepository: BlockingDataSource
) : ViewModel() {
    /**
     * Shared with PhoneAdapter, which reads rows from it and reports toggled items back through
     * replaceElement.
     */
    val selectedPhones = ObservableList<PhoneInfo>()

    private val eventsSource = MutableLiveData<Event<Unit>>()
    private val uploadingSource = MutableLiveData<Boolean>(false)
    private val loadingContactsSource = MutableLiveData<Boolean>(false)
    private val selectedCountSource = MutableLiveData<Int>(0)

    val selectedCount: LiveData<Int> get() = selectedCountSource

    val loadingContacts: LiveData<Boolean> get() = loadingContactsSource

    val uploading: LiveData<Boolean> get() = uploadingSource

    val events: LiveData<Event<Unit>> get() = eventsSource

    /**
     * Built with the CoroutineExceptionHandler key so that both launches use it as their exception
     * handler.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        ErrorHandler(CoroutineExceptionHandler)

    fun postEvent() {
        eventsSource.value = Event(Unit)
    }

    fun loadContacts(contentResolver: ContentResolver): Job {
        return viewModelScope.launch(exceptionHandler) {
            // Any value other than false, including null, counts as busy, so an overlapping load
            // returns at once.
            if (loadingContactsSource.value != false) {
                return@launch
            }

            loadingContactsSource.value = true
            try {

            withContext(Dispatchers.IO) {
                // The callback writes a count straight into selectedCountSource, while a non-null
                // returned list is sorted and replaces the list contents.
                blockingRepository.loadContacts(contentResolver) {
                    selectedCountSource.value = it
                }
            }?.let {
                // Sorting is skipped for empty or single-item lists, whose order cannot change.
                if (1 < it.size) {
                    it.sortWith(PhoneNameComparator())
                }

                selectedPhones.resetItems(it)
            }

            } finally {
                loadingContactsSource.value = false
            }
        }
    }

    fun uploadPhoneList(): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (uploadingSource.value != false) {
                return@launch
            }

            uploadingSource.value = true
            try {

            val response = withContext(Dispatchers.IO) {
                // National numbers are sent in international form with the +82 prefix
                selectedPhones.filter {
                    // Only entries toggled on are sent, so a national number 1012345678 goes out
                    // as +821012345678.
                    it.selected
                }.map {
                    "+82${it.phoneNumber.nationalNumber}"
                }.let {
                    blockingRepository.uploadPhoneList(it)
                }
            }

            // A null response skips enabling blocking and the event, and only the uploading flag
            // drops.
            if (response != null) {
                withContext(Dispatchers.IO) {
                    blockingRepository.enablePhoneBlocking()
                }

                postEvent()
            }

            } finally {
                uploadingSource.value = false
            }
        }
    }

    private class PhoneNameComparator: Comparator<PhoneInfo> {
        override fun compare(p0: PhoneInfo, p1: PhoneInfo): Int {
            val firstName =p0.name
            val secondName =p1.name

            // compareValues uses the names' natural order and puts null before any non-null name.
            return compareValues(firstName, secondName)
        }
    }

    private class ErrorHandler(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()

            AppLogger.logException(exception)
        }
    }
}
