package com.jallelor.cupist.like.exception

/**
 * 중복 요청 예외
 * Exception thrown when the same request has been requested more than one
 */
class RequestDuplicateException(private val reason: String = "") : RuntimeException(reason)
