/*
 * Looks up the LikePath whose code equals the connection's path value, and returns null when
 * nothing matches. Values are scanned in declaration order, so the first match wins.
 */
package app.chat.room

import androidx.arch.core.util.Function
import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent
import com.jallelor.cupist.like.data.LikePath

class LikePathFinder: Function<@kotlin.jvm.JvmSuppressWildcards Pair<Connection, Opponent>, LikePath?> {

    override fun apply(pair: Pair<Connection, Opponent>): LikePath? {
        val findPath =
            pair.first._path
        return LikePath.values().find { it.code == findPath }
    }
}
