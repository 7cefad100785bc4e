/*
 * Builds one status line for a chat connection and emits it into a LiveData builder scope. Nearby
 * connections show a label with the elapsed time. Blind calls show a label with the call time when
 * one is known. All other connections show only the elapsed time. In right-to-left layouts the two
 * parts swap order.
 */
package app.chat.room

import androidx.lifecycle.LiveDataScope
import app.common.util.LayoutDirectionHelper
import app.common.util.TimeFormatter
import com.jallelor.cupist.R
import com.jallelor.cupist.chat.data.Connection
import com.jallelor.cupist.chat.data.Opponent

/**
 * 연결 상태에 따른 메세지 생성
 * 근처, 블라인드콜, 일반
 */
class ConnectionStatusTextCollector(
    private val pair: Pair<Connection, Opponent>,
    private val viewModel: ChatRoomViewModel
) {
    suspend fun collect(value: LiveDataScope<String>) {
        val info = pair.first

        // isNearby is checked first, so a connection flagged as both nearby and blind call gets
        // the nearby text.
        var statusText = when {
            info.isNearby -> {
                val nearby = viewModel.resources.getString(R.string.nearby)
                if (LayoutDirectionHelper.isRtl(viewModel.resources)) {
                    "${TimeFormatter.timeAgo(info.createdAt)} · ${nearby}"
                } else {
                    "${nearby} · ${TimeFormatter.timeAgo(info.createdAt)}"
                }
            }
            info.isBlindCall -> {
                val blind = viewModel.resources.getString(R.string.blind_call)
                // callAt stays null when the connection has no call time, and the text then falls
                // back to the blind-call label alone.
                val callAt = info.callAt?.let{
                    viewModel.resources.getString(R.string.blind_call_call_at, it)
                }
                callAt?.let {
                    if (LayoutDirectionHelper.isRtl(viewModel.resources)) {
                        "${callAt} · ${blind}"
                    } else {
                        "${blind} · ${callAt}"
                    }
                } ?: blind
            }
            else -> {
                TimeFormatter.timeAgo(info.createdAt)
            }
        }

        // Emits exactly one value per collect call.
        value.emit(statusText)
    }

}
