/*
 * Sends an occasional sampled ping and reports its timing to statistics. Each ping() call starts
 * its own coroutine on the main dispatcher and runs the blocking request on the IO dispatcher. It
 * then sends a debug_request_ping event.
 */
package app.network2

import androidx.core.os.bundleOf
import app.network3.PingApi
import app.statistics.StatisticsFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.random.Random

class NetworkTestUtil(val api: PingApi) {

    /**
     * 0부터 9까지의 난수가 1인 경우(10% 확률)에만 핑 요청을 보내고,
     * 소요 시간과 성공 여부를 이벤트로 기록합니다.
     */
    fun ping() = CoroutineScope(Dispatchers.Main).launch {
        val startTime = System.currentTimeMillis()
        // nextLong(10) yields 0 to 9, so only 1 of 10 values sends a ping, and the rest send no
        // event.
        if (Random.nextLong(10) == 1L) {
            try {
                val response = withContext(Dispatchers.IO) {
                    api.ping().execute()
                }
                val endTime = System.currentTimeMillis()
                val isSuccess = response.isSuccessful
                val bodyResponse = response.body()
                val data = bodyResponse?.data
                val meta = bodyResponse?.meta
                // client_duration also includes dispatcher switching, while api_duration uses the
                // raw response's sent and received timestamps.
                StatisticsFacade.newEventBuilder().sendWithBundle(
                    "debug_request_ping",
                    bundleOf(
                        "client_duration" to endTime - startTime,
                        "api_duration" to response.raw().receivedResponseAtMillis - response.raw().sentRequestAtMillis,
                        "is_success" to isSuccess
                    )
                )
            } catch (t: Exception) {
                // No response exists here, so only client time and failure are sent.
                val endTime = System.currentTimeMillis()
                StatisticsFacade.newEventBuilder().sendWithBundle(
                    "debug_request_ping",
                    bundleOf(
                        "client_duration" to (endTime - startTime),
                        "is_success" to false
                    )
                )
            }
        }
    }

}
