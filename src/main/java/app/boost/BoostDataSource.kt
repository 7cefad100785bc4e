/*
 * Declares the boost operations: blocking calls to start a boost, run an action, fetch a status or
 * a result, flows that poll the status, a LiveData holding the latest status, and flags that gate
 * the polling.
 */
package app.boost

import androidx.lifecycle.LiveData
import com.jallelor.cupist.boost.data.remote.Boost
import com.jallelor.cupist.boost.data.remote.BoostApiException
import com.jallelor.cupist.boost.data.remote.BoostResultResponse
import java.io.IOException
import kotlinx.coroutines.flow.Flow

interface BoostDataSource {
    /**
     * Callers must handle both failure kinds: API errors as BoostApiException and transport
     * failures as IOException.
     */
    @Throws(BoostApiException::class, IOException::class)
    fun performAction(boostActionId: String): Any?

    fun getStatus(): Boost?

    @Throws(BoostApiException::class, IOException::class)
    fun start(): Any?

    fun fetchResult(boostId: String): BoostResultResponse?

    fun getStatusWithRepeat(delayTimeMillis: Long): Flow<Boost>

    fun getStatusWithRepeatInDialog(delayTimeMillis: Long): Flow<Boost>

    fun getStatusData(): LiveData<Boost>

    fun setRepeating(repeating: Boolean)

    fun isRepeating(): Boolean

    fun setDialogRepeating(repeating: Boolean)
}
