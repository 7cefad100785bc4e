package com.jallelor.cupist.data.eventBus

/**
 * Carries a like for userId; likeMessage defaults to null when no message is attached and
 * selroVia defaults to false.
 */
class EventBusSendLikeMessage(val userId: String,
                              val selroVia: Boolean = false,
                              val likeMessage: String? = null)
