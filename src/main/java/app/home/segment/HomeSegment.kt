/*
 * Lists the home screen segments with optional string and image resource ids, each defaulting to
 * 0. Matching sets none of them, while Nearby and Feed set only a title.
 */
package app.home.segment

import com.jallelor.cupist.R

enum class HomeSegment(
    private val titleRes: Int = 0,
    private val decoImageLightRes: Int = 0,
    private val decoImageDarkRes: Int = 0,
) {
    Matching,
    Nearby(
        R.string.home_segment_nearby,
    ),
    Feed(
        R.string.appeal_detail_navigation_title_appeal,
    ),
    ;

    val title: Int
        get() = titleRes

    val decoImageLight: Int
        get() = decoImageLightRes
}
