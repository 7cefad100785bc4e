package app.profile

import androidx.lifecycle.LiveDataScope
import app.message.PostEvent
import kotlinx.coroutines.channels.consumeEach

/**
 * 채널로 들어오는 포스트 이벤트 목록을 감시하고, 아직 확인하지 않은 이벤트의 데이터를 내보내는 확장 함수.
 */
suspend fun UserProfileViewModel.postReceivedCollector(livePostReceived: LiveDataScope<PostEvent>) {
    // 채널 기반으로 값을 수신하고, 누적된 목록에서 아직 '받은 상태'가 아닌 항목만 추출
    hasProfileFlagLive.source().asChannel().consumeEach { events ->
        val unreceived = events.filter { !it.hasViewed(likeRequestSignal) }
        unreceived.forEach { event ->
            // 확인 처리한 뒤 이벤트 데이터를 내보냄
            event.markViewed(likeRequestSignal)
            // Marking first means later lists never re-emit this event, even if this emit is
            // cancelled.
            livePostReceived.emit(event.getData())
        }
    }
}
