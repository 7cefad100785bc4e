/*
 * A supplier that creates a new MutableLiveData starting at 8 on each call.
 */
package matching.main

import androidx.lifecycle.MutableLiveData

object EightLiveDataSupplier : () -> MutableLiveData<Int> {
    override fun invoke(): MutableLiveData<Int> = MutableLiveData<Int>(8)
}
