/*
 * AuthorizeException that carries a list of AuthorizationData, exposed publicly to whoever catches
 * it.
 */
package com.jallelor.cupist.authorization.identification.exception

import com.jallelor.cupist.authorization.data.response.AuthorizationData

class DeviceDuplicateException(val authorizations: List<AuthorizationData>) : AuthorizeException()
