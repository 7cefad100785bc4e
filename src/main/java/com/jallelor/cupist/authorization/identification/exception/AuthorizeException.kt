/*
 * Open RuntimeException with no message that several exceptions in this package subclass.
 */
package com.jallelor.cupist.authorization.identification.exception

open class AuthorizeException : java.lang.RuntimeException()
