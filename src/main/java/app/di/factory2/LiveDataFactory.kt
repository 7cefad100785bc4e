/*
 * Private factory that returns a new, empty MutableLiveData of Unit events on each call.
 */
package app.di.factory2

import androidx.lifecycle.MutableLiveData
import app.livedata.Event

private object LiveDataFactory : () -> MutableLiveData<Event<Unit>> {
    override fun invoke(): MutableLiveData<Event<Unit>> = MutableLiveData()
}
