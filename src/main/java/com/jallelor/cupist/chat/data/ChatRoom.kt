/*
 * Pairs a Sendbird group channel with the room metadata parsed from its data field and its last
 * message, to form one row of a chat room list, while createLoading makes a channel-less row with
 * viewType 1. Properties and init run in declaration order. opponentUser is first taken from the
 * parsed users. The init block then overwrites it from the channel members, and only after that is
 * state derived.
 */
package com.jallelor.cupist.chat.data

import com.sendbird.android.GroupChannel

data class ChatRoom private constructor(val channel : GroupChannel? = null,
                        val chatRoomData : ChatRoomData = ChatRoomData(),
                        val chatMessage : ChatMessage = ChatMessage(),
                        val myUserId: String = ""){

    // 뷰 타입 (loading indicator 표시용)
    var viewType : Int = 0

    // 채팅방 상태
    var state : String = "N"

    // 상대 유저 정보 (멤버 정보)
    var opponentUser: ChatRoomData.User? = chatRoomData.users.firstOrNull { it.id != myUserId }

    /**
     * Copies the first channel member other than me into the parsed opponent entry. If the parsed
     * users hold no one but me, nothing is swapped, opponentUser stays null and state becomes X.
     */
    init {
        // opponent user
        channel?.members?.firstOrNull{it.userId != myUserId}?.also{ member ->
            swapOpponentUser(member.userId, member.nickname, member.profileUrl)
        }

        // 채팅방 상태 - 상대가 없거나 나갔거나 차단된 경우 X
        state = if(opponentUser == null || opponentUser?.isOutComplete == true || opponentUser?.isBlock == true){
            "X"
        }else{
            chatRoomData.state
        }
    }

    // 내 채팅방인지 여부
    var isMyOpen: Boolean = chatRoomData.openUserId == myUserId

    // 상대 유저 정보 교체
    fun swapOpponentUser(userId : String, nickname: String, pictureUrl: String) : ChatRoomData.User?{
        // Uses the same predicate as the opponentUser initializer. Example: with myUserId a and
        // users [a, b], member c replaces b at index 1 and keeps b's out, pending and block flags.
        val opponentUser = chatRoomData.users.firstOrNull { it.id != myUserId }

        return if(opponentUser != null){
            val idx = chatRoomData.users.indexOf(opponentUser)

            val swappedOpponent = ChatRoomData.User(id = userId, isOut = opponentUser.isOut, isOutPending = opponentUser.isOutPending
                , isBlock = opponentUser.isBlock, nickname = nickname, pictureUrl = pictureUrl)

            // set
            this.opponentUser = swappedOpponent
            // Changes the list that chatRoomData exposes. Its equals and hashCode read the raw
            // constructor list, so this does not change them.
            chatRoomData.users[idx] = swappedOpponent

            // return
            swappedOpponent
        }else{
            null
        }
    }

    // 이퀄 비교시 뷰 타입과 채널 url만 체크
    override fun equals(other: Any?): Boolean{
        if(this === other){
            return true
        }
        if(javaClass != other?.javaClass){
            return false
        }
        other as ChatRoom

        if(viewType != other.viewType){
            return false
        }
        // A room without a channel, such as the loading row, equals any room that has the same
        // viewType.
        return if(channel == null || other.channel == null) true else channel.url == other.channel.url
    }

    override fun hashCode(): Int {
        // Only viewType, since a room without a channel equals any room of the same viewType.
        return viewType
    }

    override fun toString(): String {
        // viewType, state and opponentUser are not included.
        return "ChatRoom(channel=$channel, chatRoomData=$chatRoomData, chatMessage=$chatMessage, myUserId=$myUserId)"
    }

    companion object {
        fun createRoom(channel: GroupChannel, myUserId: String): ChatRoom {
            return ChatRoom(channel, ChatRoomData.createChatRoomData(channel), ChatMessage.create(channel.lastMessage), myUserId)
        }

        fun createLoading(): ChatRoom {
            return ChatRoom().apply {
                viewType = 1
            }
        }
    }
}
