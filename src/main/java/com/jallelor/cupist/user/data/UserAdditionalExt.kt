/*
 * Adds three read-only properties to UserAdditional, each passing its context and a different type
 * class to TypeUtils.translateToDesc and turning a null result into an empty string.
 */
package com.jallelor.cupist.user.data

import com.jallelor.cupist.data.TypeUtils
import com.jallelor.cupist.data.types.AdditionalAttractionType
import com.jallelor.cupist.data.types.AdditionalDatingType
import com.jallelor.cupist.data.types.AdditionalInterestType

val UserAdditional.attraction
    get() = TypeUtils.translateToDesc(AdditionalAttractionType::class.java, context) ?: ""

val UserAdditional.dating
    get() = TypeUtils.translateToDesc(AdditionalDatingType::class.java, context) ?: ""

val UserAdditional.interest
    get() = TypeUtils.translateToDesc(AdditionalInterestType::class.java, context) ?: ""
