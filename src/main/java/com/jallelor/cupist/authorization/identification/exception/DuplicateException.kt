/*
 * AuthorizeException that exposes the AuthorizationRequest it was raised for as a public property.
 */
package com.jallelor.cupist.authorization.identification.exception

import com.jallelor.cupist.authorization.data.request.AuthorizationRequest

class DuplicateException(val authorizationRequest: AuthorizationRequest) : AuthorizeException()
