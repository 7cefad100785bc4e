/*
 * Lists the input modes with their counts of basic and additional stages: seven and three for Join
 * and Mission, one each otherwise.
 */
package com.jallelor.cupist.profile.input

import androidx.annotation.Keep

@Keep
enum class InputMode(val basicStageCount: Int = 1, val additionalStageCount: Int = 1) {
    Join(basicStageCount = 7, additionalStageCount = 3),
    Edit(basicStageCount = 1, additionalStageCount = 1),
    OnBoarding(basicStageCount = 1, additionalStageCount = 1),
    Mission(basicStageCount = 7, additionalStageCount = 3),
}
