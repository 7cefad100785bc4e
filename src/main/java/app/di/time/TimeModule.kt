/*
 * Creates the time API through GlamApiBuilder.createMoshi and wraps it, together with PrefManager,
 * in a TimeRepository that callers receive as a TimeDataSource.
 */
package app.di.time

import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.GlamApiBuilder
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.time.data.source.TimeRepository

class TimeModule {
    fun provideTimeApi(apiBuilder: GlamApiBuilder): TimeApi {
        return apiBuilder.createMoshi(TimeApi::class.java)
    }

    fun provideTimeDataSource(timeApi: TimeApi, prefManager: PrefManager): TimeDataSource {
        return TimeRepository(timeApi, prefManager)
    }
}
