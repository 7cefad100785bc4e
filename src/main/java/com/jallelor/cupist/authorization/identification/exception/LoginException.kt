/*
 * Open RuntimeException base, subclassed here by InvalidCredentialException and
 * InvalidRequestException.
 */
package com.jallelor.cupist.authorization.identification.exception

open class LoginException : java.lang.RuntimeException()
