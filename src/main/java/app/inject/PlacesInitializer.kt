/*
 * Initializes the Places SDK with the new Places API enabled, using the key from string resources,
 * before Places.createClient runs.
 */
package app.inject

import android.content.Context
import com.jallelor.cupist.R
import com.google.android.libraries.places.api.Places

object PlacesInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        Places.initializeWithNewPlacesApiEnabled(context, context.resources.getString(R.string.google_api_key))
    }
}
