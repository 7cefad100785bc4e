/*
 * Unchecked RuntimeException handing its optional msg to the superclass as message.
 */
package com.jallelor.cupist.station.exception

class MarkingNotFoundException(private val msg: String = "") : RuntimeException(msg)
