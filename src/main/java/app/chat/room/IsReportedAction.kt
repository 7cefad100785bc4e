/*
 * Asks the report repository whether the given user id is reported, suspending until the answer
 * comes back.
 */
package app.chat.room

/**
 * 신고 유무 체크
 */
class IsReportedAction(
    private val viewModel: ChatRoomViewModel,
    private val userId: String
) {
    suspend operator fun invoke(): Boolean {
        return viewModel.reportRepository.isReported(userId)
    }
}
