package app.message

/**
 * ChannelMessage 에 대한 뷰 처리 여부를 관리하는 wrapper.
 */
data class ChannelMessage<T>(val data: T) {
    /**
     * Kept outside the constructor, so equals and hashCode ignore which views handled the message.
     */
    private val viewedIds = HashSet<Int>()

    fun hasViewed(viewId: Int): Boolean {
        return viewedIds.contains(viewId)
    }

    /**
     * Returns false if this view had already marked it, so each view handles a message once.
     */
    fun markViewed(viewId: Int): Boolean {
        return viewedIds.add(viewId)
    }
}
