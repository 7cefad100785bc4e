/*
 * Implements BoostDataSource over BoostApi, and each request blocks the calling thread through
 * execute(). Only the polling flows move their requests to Dispatchers.IO themselves. Every status
 * that getStatus or either flow receives is posted to one shared LiveData, which getStatusData
 * exposes. Each flow runs only while its own flag is true, so callers set the flag before
 * collecting and clear it to stop.
 */
package app.boost

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.boost.api.BoostApi
import com.jallelor.cupist.boost.data.remote.Boost
import com.jallelor.cupist.boost.data.remote.BoostApiException
import com.jallelor.cupist.boost.data.remote.BoostResultResponse
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class BoostRepository(val remote: BoostApi) : BoostDataSource {

    private val statusData: MutableLiveData<Boost> = MutableLiveData()
    private var repeating = false
    private var dialogRepeating = false

    @Throws(BoostApiException::class, IOException::class)
    override fun start(): Any? {
        val call = remote.start()
        val response = call.execute()
        // A non-successful response becomes a BoostApiException carrying the HTTP code and the
        // error body; a successful response with no body returns null.
        if (response.isSuccessful) {
            return response.body()
        } else {
            val errorCode = response.code()
            throw BoostApiException(errorCode, response.errorBody())
        }
    }

    /**
     * Unlike start, the response is not checked, so a failed response yields null instead of an
     * exception.
     */
    override fun fetchResult(boostId: String): BoostResultResponse? {
        return remote.getBoostResult(boostId).execute().body()
    }

    /**
     * Returns null if either the body or its safeData is missing; otherwise the status is also
     * published.
     */
    override fun getStatus(): Boost? {
        remote.getStatus().execute().body()?.let {
            it.safeData?.let { boostStatus ->
                updateStatus(boostStatus)
                return boostStatus
            }
        }
        return null
    }

    private fun updateStatus(boost: Boost) {
        // postValue may be called from background threads, and observers receive only the newest
        // of several quick posts.
        statusData.postValue(boost)
    }

    /**
     * Each pass waits before it requests, so with 1000 ms the first value arrives after at least
     * one second; the flag is read only at the top of the loop.
     */
    override fun getStatusWithRepeat(delayTimeMillis: Long): Flow<Boost> = flow {
        while (isRepeating()) {
            delay(delayTimeMillis)
            val response = withContext(Dispatchers.IO) {
                remote.getStatus().execute() // This is  a blocking call.
            }
            val status = response.body()?.safeData
            if (status != null) {
                emit(status)
                updateStatus(status)
            } else {
                // A missing status is skipped and polling goes on while the flag stays set.
                continue
            }
            // The first status other than InProgress, such as Result, is emitted as the last value
            // and ends the flow.
            if (status?.statusType == BoostStatus.InProgress) {
                continue
            } else {
                break
            }
        }
    }

    /**
     * Polls the same way as getStatusWithRepeat but is gated by dialogRepeating, so the two flows
     * stop independently.
     */
    override fun getStatusWithRepeatInDialog(delayTimeMillis: Long): Flow<Boost> = flow {
        while (isDialogRepeating()) {
            delay(delayTimeMillis)
            val response = withContext(Dispatchers.IO) {
                remote.getStatus().execute() // This is  a blocking call.
            }
            val status = response.body()?.safeData
            if (status != null) {
                emit(status)
                updateStatus(status)
                if (status.statusType == BoostStatus.InProgress) {
                    continue
                } else {
                    break
                }
            } else {
                continue
            }
        }
    }

    @Throws(BoostApiException::class, IOException::class)
    override fun performAction(boostActionId: String): Any? {
        val response = remote.cancelBoost(boostActionId).execute()
        if (response.isSuccessful) {
            return response.body()
        } else {
            val errorCode = response.code()
            throw BoostApiException(errorCode, response.errorBody())
        }
    }

    override fun getStatusData(): LiveData<Boost> {
        return statusData
    }

    override fun setRepeating(repeating: Boolean) {
        this.repeating = repeating
    }

    override fun isRepeating(): Boolean {
        return repeating
    }

    override fun setDialogRepeating(repeating: Boolean) {
        this.dialogRepeating = repeating
    }

    fun isDialogRepeating(): Boolean {
        return dialogRepeating
    }
}
