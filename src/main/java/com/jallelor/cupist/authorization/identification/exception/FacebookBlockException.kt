/*
 * AuthorizeException subtype with no state, so catchers can tell it apart only by its type.
 */
package com.jallelor.cupist.authorization.identification.exception

class FacebookBlockException : AuthorizeException()
