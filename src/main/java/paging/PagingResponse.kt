/*
 * Pairs one page's payload with the station cursor metadata returned alongside it.
 */
package paging

import com.jallelor.cupist.station.data.StationCursorResponse

data class PagingResponse<T>(
    val data: T,
    val meta : StationCursorResponse
)
