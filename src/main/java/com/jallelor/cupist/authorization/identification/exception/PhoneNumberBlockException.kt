/*
 * AuthorizeException that stores a phone number string privately and adds no message.
 */
package com.jallelor.cupist.authorization.identification.exception

class PhoneNumberBlockException(private val phoneNumber: String) : AuthorizeException()
