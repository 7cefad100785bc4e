/*
 * View model state for the business info screen: a mutable info dialog, one-shot success and error
 * events, and a private loading flag. The mutable event holders stay private, and only read-only
 * LiveData views are exposed. Success and error are pushed in from outside through postSuccess and
 * postError. A coroutine exception handler is built with the view model and holds a reference to
 * it, so it can log a failure and reset the loading flag.
 */
package app.businessinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.base.MessageDialog
import app.livedata.Event
import app.logging.AppLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class BusinessInfoViewModel : ViewModel() {

    /**
     * Created once per view model instance and keeps it reachable through the handler's viewModel
     * field.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ExceptionHandler(this)

    val info = MutableLiveData<MessageDialog>()

    private val errorEventData = MutableLiveData<Event<Unit>>()
    val errorEvent: LiveData<Event<Unit>>
        get() = errorEventData

    private val successEventData = MutableLiveData<Event<Unit>>()
    val successEvent: LiveData<Event<Unit>>
        get() = successEventData

    // Logs coroutine failures and clears the loading flag
    private class ExceptionHandler(private val viewModel: BusinessInfoViewModel) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger.logException(exception)
            exception.printStackTrace()
            viewModel.setLoading(false)
        }
    }

    private var loading = false

    /**
     * Uses setValue, so it must run on the main thread; each call wraps a new Event, so repeated
     * posts are separate values.
     */
    fun postSuccess() = successEventData.setValue(Event(Unit))

    fun postError() = errorEventData.setValue(Event(Unit))

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }
}
