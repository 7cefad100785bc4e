/*
 * Resolves a ViewModelStore lazily by calling the given producer and casting its result to
 * ViewModelStoreOwner, which throws if the producer yields anything else.
 */
package com.jallelor.cupist.authorization.join.ui.basic

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class NicknameViewModelStoreProvider(private val ownerProducer: Function0<*>) : Lambda<ViewModelStore>(0), () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
