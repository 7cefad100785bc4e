/*
 * Matches an incoming message code against the fixed MessageType constants. Both functions return
 * the input unchanged when it equals one of the fifteen known codes, and differ only in what they
 * return otherwise. No state is kept, so calls can come in any order.
 */
package com.jallelor.cupist.message.data

object MessageUtils {
    /**
     * Returns an empty string for null or any unknown code; for example "ME060" yields "ME060" and
     * "ME999" yields "". A code added to MessageType needs a branch here and in toMessage, or it
     * falls to the else case.
     */
    fun toCode(message: String?): String = when (message) {
        MessageType.TYPE_BLOCK -> MessageType.TYPE_BLOCK
        MessageType.TYPE_JOIN_REJECT -> MessageType.TYPE_JOIN_REJECT
        MessageType.TYPE_ALERT -> MessageType.TYPE_ALERT
        MessageType.TYPE_INTRODUCE_DISABLED -> MessageType.TYPE_INTRODUCE_DISABLED
        MessageType.TYPE_PICTURE_REJECT -> MessageType.TYPE_PICTURE_REJECT
        MessageType.TYPE_SYSTEM -> MessageType.TYPE_SYSTEM
        MessageType.TYPE_NOT_FOUND_EMAIL -> MessageType.TYPE_NOT_FOUND_EMAIL
        MessageType.TYPE_PICTURE_PART -> MessageType.TYPE_PICTURE_PART
        MessageType.TYPE_INTRODUCE_FALSE -> MessageType.TYPE_INTRODUCE_FALSE
        MessageType.TYPE_SKIP_OUT -> MessageType.TYPE_SKIP_OUT
        MessageType.TYPE_BANKBOOK_REJECT -> MessageType.TYPE_BANKBOOK_REJECT
        MessageType.TYPE_PHONE_NUMBER_CHANGE -> MessageType.TYPE_PHONE_NUMBER_CHANGE
        MessageType.TYPE_DEACTIVATE_RETURN -> MessageType.TYPE_DEACTIVATE_RETURN
        MessageType.TYPE_ADMIN_PHOTO_VERIFICATION -> MessageType.TYPE_ADMIN_PHOTO_VERIFICATION
        MessageType.TYPE_SELF_PHOTO_VERIFICATION -> MessageType.TYPE_SELF_PHOTO_VERIFICATION
        else -> ""
    }

    /**
     * Same matching as toCode, but null or an unknown code yields null, so callers can use ?. or
     * ?: to tell unknown codes apart from known ones.
     */
    fun toMessage(message: String?): String? = when (message) {
        MessageType.TYPE_BLOCK -> MessageType.TYPE_BLOCK
        MessageType.TYPE_JOIN_REJECT -> MessageType.TYPE_JOIN_REJECT
        MessageType.TYPE_ALERT -> MessageType.TYPE_ALERT
        MessageType.TYPE_INTRODUCE_DISABLED -> MessageType.TYPE_INTRODUCE_DISABLED
        MessageType.TYPE_PICTURE_REJECT -> MessageType.TYPE_PICTURE_REJECT
        MessageType.TYPE_SYSTEM -> MessageType.TYPE_SYSTEM
        MessageType.TYPE_NOT_FOUND_EMAIL -> MessageType.TYPE_NOT_FOUND_EMAIL
        MessageType.TYPE_PICTURE_PART -> MessageType.TYPE_PICTURE_PART
        MessageType.TYPE_INTRODUCE_FALSE -> MessageType.TYPE_INTRODUCE_FALSE
        MessageType.TYPE_SKIP_OUT -> MessageType.TYPE_SKIP_OUT
        MessageType.TYPE_BANKBOOK_REJECT -> MessageType.TYPE_BANKBOOK_REJECT
        MessageType.TYPE_PHONE_NUMBER_CHANGE -> MessageType.TYPE_PHONE_NUMBER_CHANGE
        MessageType.TYPE_DEACTIVATE_RETURN -> MessageType.TYPE_DEACTIVATE_RETURN
        MessageType.TYPE_ADMIN_PHOTO_VERIFICATION -> MessageType.TYPE_ADMIN_PHOTO_VERIFICATION
        MessageType.TYPE_SELF_PHOTO_VERIFICATION -> MessageType.TYPE_SELF_PHOTO_VERIFICATION
        else -> null
    }
}
