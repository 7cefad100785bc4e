package app.message

/**
 * What the message channels hold at one moment: a copy of each channel's buffered messages
 * (see MessageChannels.getChannelState).
 */
data class ChannelState(
    val ids: List<ChannelMessage<String>>,
    val posts: List<ChannelMessage<PostEvent>>,
    val comments: List<ChannelMessage<CommentEvent>>
)
