package app.di.factory2

import androidx.lifecycle.MutableLiveData
import app.livedata.Event

/**
 * Creates empty event LiveData instances.
 */
object ErrorLiveDataFactory2 {
    
    /**
     * Creates a fresh, empty LiveData instance.
     */
    fun createForError(): MutableLiveData<Event<Unit>> {
        // A new instance per call; observers receive nothing until a value is set.
        return MutableLiveData<Event<Unit>>()
    }
}
