/*
 * Lists the profile input stages with each one's position under each mode. The first seven are
 * basic stages, indexed 0 to 6. The last three are additional stages, indexed 0 to 2. These match
 * the 7 and 3 counts that InputMode gives Join and Mission.
 */
package com.jallelor.cupist.profile.input

import androidx.annotation.Keep

@Keep
enum class InputStage(val joinIndex: Int, val missionIndex: Int, val editIndex: Int = 0, val onBoardingIndex: Int = 0) {
    Height(joinIndex = 0, missionIndex = 0),
    Body(joinIndex = 1, missionIndex = 1),
    Education(joinIndex = 2, missionIndex = 2),
    Job(joinIndex = 3, missionIndex = 3),
    Religion(joinIndex = 4, missionIndex = 4),
    Drinking(joinIndex = 5, missionIndex = 5),
    Smoking(joinIndex = 6, missionIndex = 6),

    /**
     * Indexes restart at 0 here because these stages form the separate additional group.
     */
    Attraction(joinIndex = 0, missionIndex = 0),
    Interest(joinIndex = 1, missionIndex = 1),
    LifeStyle(joinIndex = 2, missionIndex = 2),
}
