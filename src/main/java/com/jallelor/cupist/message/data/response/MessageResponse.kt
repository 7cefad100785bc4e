/*
 * Maps a message JSON object to nullable raw fields and exposes derived views: "" for a missing id
 * or user id, true only when is_open is "Y", and the detail texts quoted and joined.
 */
package com.jallelor.cupist.message.data.response

import com.jallelor.cupist.message.data.MessageUtils
import com.jallelor.cupist.message.data.MessageValue
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageResponse(
    @Json(name = "id")
    val _id: String? = "",
    @Json(name = "user_id")
    val _userId: String? = "",
    @Json(name = "type")
    val _type: String? = "",
    @Json(name = "is_open")
    val _isOpen: String? = "N",
    @Json(name = "message_details")
    val _messageValue: List<MessageValue>? = arrayListOf()
) {
    val id: String = _id ?: ""
    val userId: String = _userId ?: ""
    val type: String? = MessageUtils.toMessage(_type)
    val isOpen: Boolean = _isOpen == "Y"
    val messageValue: List<MessageValue> = _messageValue ?: arrayListOf()
    /**
     * For details whose texts are a and b this gives 'a' and 'b' on separate lines, while a null
     * list gives "".
     */
    val concatMessageValue: String = _messageValue?.map { it.contextDesc }
        ?.joinToString(separator = "\n") {
            "'$it'"
        } ?: ""
}
