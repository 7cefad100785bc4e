/*
 * Unchecked RuntimeException that passes its optional msg argument on as message.
 */
package com.jallelor.cupist.station.exception

class LoadingDuplicateException(private val msg: String = "") : RuntimeException(msg)
