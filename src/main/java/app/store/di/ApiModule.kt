/*
 * Creates the PreferenceApi service through GlamApiBuilder.createMoshi; the method returns that
 * API, not a Moshi instance.
 */
package app.store.di

import api.preference.PreferenceApi
import com.jallelor.cupist.data.remote.GlamApiBuilder

class ApiModule {

    fun provideMoshi(apiBuilder: GlamApiBuilder): PreferenceApi {
        return apiBuilder.createMoshi(PreferenceApi::class.java)
    }
}
