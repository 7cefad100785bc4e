/*
 * Station predicate that matches when safeId equals the stored name, compared case-sensitively.
 */
package app.station.ui

import com.jallelor.cupist.station.data.Station

class StationNameFilter(
    private val name: String
) : Function1<Station, Boolean> {
    override fun invoke(it: Station): Boolean {
        return it.safeId == name
    }
}
