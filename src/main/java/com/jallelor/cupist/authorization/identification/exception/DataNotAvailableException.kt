package com.jallelor.cupist.authorization.identification.exception

import com.jallelor.cupist.data.types.ErrorType

/**
 * Thrown when data is not available.
 */
class DataNotAvailableException(private val errorType: ErrorType) : java.lang.RuntimeException()
