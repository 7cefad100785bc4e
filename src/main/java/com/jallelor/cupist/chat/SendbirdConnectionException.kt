/*
 * Runtime exception that carries a fixed message and keeps the underlying cause of a failed call.
 */
package com.jallelor.cupist.chat

class SendbirdConnectionException(cause: Throwable) : RuntimeException("연결 수 확인 API 호출 실패", cause)
