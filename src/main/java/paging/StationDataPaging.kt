/*
 * Holds one page of stations; its derived flags are computed once, at construction.
 */
package paging

import com.jallelor.cupist.station.data.Station

data class StationDataPaging(
    val dataList: ArrayList<Station> = ArrayList(),
    val next: Boolean = false,
    val induceLive: Boolean = false
)
{
    constructor(dataList: List<Station>, next: Boolean, induceLive: Boolean) : this(ArrayList(dataList), next, induceLive)

    /**
     * Needs next, a non-empty list and no visible station: next=true with two hidden stations
     * gives true, while next=false gives false.
     */
    val allNonLive: Boolean = next && dataList.isNotEmpty() && dataList.none { it.visible }

    val cursor: String = if (dataList.isNotEmpty()) dataList.first().stationName else ""

    val hasNonLive: Boolean = dataList.any { !it.visible }
}
