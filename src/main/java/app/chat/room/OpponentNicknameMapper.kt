/*
 * Takes the connection and opponent pair and returns the opponent's nickname from the second
 * element, without reading the connection.
 */
package app.chat.room

import androidx.arch.core.util.Function
import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent

/**
 * 채팅 대상 닉네임 변환
 */
class OpponentNicknameMapper
    : Function<@kotlin.jvm.JvmSuppressWildcards Pair<Connection, Opponent>, String> {
    override fun apply(pair: Pair<Connection, Opponent>) : String {
        return pair.second.nickname
    }
}
