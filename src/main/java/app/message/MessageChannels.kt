package app.message

class MessageChannels {
    // 아이디
    val idChannel = MessageChannel<String>()

    // 커뮤니티 게시글
    val postChannel = MessageChannel<PostEvent>()

    // 커뮤니티 댓글
    val commentChannel = MessageChannel<CommentEvent>()

    /**
     * Empties every channel buffer, for example when a session is reset.
     */
    fun clearAll() {
        idChannel.clear()
        postChannel.clear()
        commentChannel.clear()
    }

    /** A copy of what every channel buffers now. */
    fun getChannelState(): ChannelState =
        ChannelState(idChannel.messages(), postChannel.messages(), commentChannel.messages())
}
