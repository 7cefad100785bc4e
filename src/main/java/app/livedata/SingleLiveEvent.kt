package app.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

private const val TAG = "SingleLiveEvent Warning"

/**
 * LiveData whose data will be observed by at most one observer.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set on each new value and cleared by the first observer wrapper that sees it, so with
     * several observers only one receives each value.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only warns; the extra observer is still registered.
        if (hasActiveObservers()) {
            Log.w(TAG, "$owner 등록된 다중 옵저버 중 하나만이 알림을 받음.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    override fun postValue(value: T) {
        pending.set(true)
        super.postValue(value)
    }

    /**
     * NULL 데이터를 전송합니다.
     */
    @MainThread
    fun sendNull() {
        // This goes through setValue, so pending is set and one observer receives null.
        value = null
    }

    /** The name most callers use for [sendNull]. */
    @MainThread
    fun call() = sendNull()
}
