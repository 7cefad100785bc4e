/*
 * LoginException that keeps its LoginRequest private, so it is not readable after catching.
 */
package com.jallelor.cupist.authorization.identification.exception

import com.jallelor.cupist.authorization.data.request.LoginRequest

class InvalidRequestException(private val loginRequest: LoginRequest) : LoginException()
