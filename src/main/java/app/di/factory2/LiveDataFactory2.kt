package app.di.factory2

import androidx.lifecycle.MutableLiveData
import app.livedata.Event

/**
 * Creates empty event LiveData instances.
 */
object LiveDataFactory2 {
    
    /**
     * Creates a fresh, empty LiveData instance.
     */
    fun createForActivity(): MutableLiveData<Event<Unit>> {
        // Each call builds a new instance with no value, so callers never share one.
        return MutableLiveData<Event<Unit>>()
    }
}
