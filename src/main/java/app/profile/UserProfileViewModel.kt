package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.response.user.UserResponse
import com.jallelor.cupist.data.types.ErrorType
import com.jallelor.cupist.like.exception.RequestResultException
import com.jallelor.cupist.profile.data.UserProfile
import com.jallelor.cupist.profile.data.remote.RelatedUser
import com.jallelor.cupist.time.data.response.TimeResponse
import com.jallelor.cupist.ui.widget.GlamConsumeButton
import app.logging.AppLogger
import app.community.repository.Post
import app.community.repository.PostItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.base.MessageDialog

internal suspend fun unlockProfile(
    relatedUser: RelatedUser,
    button: GlamConsumeButton?,
    viewModel: UserProfileViewModel,
) {
    if (!relatedUser.isLock) {
        viewModel.relatedUserUpdateLive.postValue(relatedUser)
        return
    }
    // This runs in a new scope rather than as a child of the caller, so cancelling the caller
    // stops the wait but not the unlock request.
    val unlockRequest = CoroutineScope(Dispatchers.IO).async { requestProfileUnlock(viewModel, relatedUser) }
    try {
        if (unlockRequest.await()) {
            button?.changeState(GlamConsumeButton.State.CONSUMING)
            // The button stays in the consuming state for 200 ms before the unlocked user is
            // posted.
            delay(200L)
            viewModel.relatedUserUpdateLive.postValue(relatedUser)
            // The copy in the profile list is matched by userId, because relatedUser may be a
            // separate instance. If no entry matches, nothing changes.
            viewModel.profileState.profile.relatedUsers
                .firstOrNull { it.userId == relatedUser.userId }
                ?.isLock = false
            viewModel.notifyProfileChanged()
        } else {
            // A false result carries no error of its own, so a bare RuntimeException is reported.
            viewModel.handleError(RuntimeException())
        }
    } catch (e: RequestResultException) {
        when (e.errorType) {
            ErrorType.POINT_NOT_ENOUGH -> {
                // The point event is fetched before posting the shortage. A null response posts
                // null as the second element.
                val response = withContext(Dispatchers.IO) { requestPointEvent(viewModel) }
                viewModel.pointShortageLive.postValue(Pair(relatedUser, response?.data))
            }
            ErrorType.INVALID_USER_STATE -> {
                viewModel.messageEvent.postValue(
                    MessageDialog(MessageDialog.Type.TOGGLE_WARNING, R.string.station_state_text_not_found)
                )
                viewModel.profileState.profile.relatedUsers.E { it.userId == relatedUser.userId }
                viewModel.notifyProfileChanged()
            }
            ErrorType.ALREADY_DONE -> {
                // Only this instance is unlocked and posted. The matching entry in the profile
                // list keeps its lock flag.
                relatedUser.isLock = false
                viewModel.relatedUserUpdateLive.postValue(relatedUser)
            }
            else -> viewModel.handleError(e)
        }
    } catch (e: Exception) {
        viewModel.handleError(e)
    }
}

internal fun postIdMatcher(postId: String): (PostItem) -> Boolean = { it.post.id == postId }

internal fun requestReportPost(viewModel: UserProfileViewModel, postId: String, reason: String) =
    viewModel.postApi.reportPost(postId, viewModel.userId, reason)

internal fun requestRemovePost(viewModel: UserProfileViewModel, post: Post) =
    viewModel.postApi.removePost(post.id)

internal fun requestCurrentTime(viewModel: UserProfileViewModel): TimeResponse =
    viewModel.timeApi.getTime()

internal fun requestUser(viewModel: UserProfileViewModel): UserResponse =
    if (viewModel.profileState.isMine) {
        viewModel.userApi.getMyProfile()
    } else {
        viewModel.userApi.getProfile(viewModel.userId)
    }

internal fun requestLikeStatus(viewModel: UserProfileViewModel, userResponse: UserResponse): String =
    viewModel.activityLikeManager.fetchLikeStatus(userResponse.id)

internal fun refreshLikeStatus(viewModel: UserProfileViewModel, userResponse: UserResponse) {
    viewModel.activityLikeManager.refreshLikeStatus(userResponse.id)
}

internal fun recordVisit(viewModel: UserProfileViewModel) {
    // Exceptions are logged and swallowed, so a failed visit record never reaches the caller.
    try {
        viewModel.visitRecorder.record(viewModel.userId)
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
    }
}

internal fun postVisitor(viewModel: UserProfileViewModel) {
    try {
        viewModel.userApi.postProfileVisitor(viewModel.userId, viewModel.profileState.visitSource)
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
    }
}

/** Visible (0) for a rated profile, gone (8) otherwise. */
class RatedScoreVisibilityMapper : Function<UserProfile, Int> {
    /**
     * A score of zero or below, or NaN, counts as unrated.
     */
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 0
        false -> 8
    }
}

/** Visible (0) for a rated profile, invisible (4) otherwise. */
class RatedScoreInvisibilityMapper : Function<UserProfile, Int> {
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 0
        false -> 4
    }
}

/** Gone (8) for a rated profile, visible (0) otherwise. */
class UnratedVisibilityMapper : Function<UserProfile, Int> {
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 8
        false -> 0
    }
}

/** Visible (0) only for the relationship types mapped to 1, 2 or 5, gone (8) otherwise. */
class RelationshipVisibilityMapper : Function<UserProfile, Int> {
    override fun apply(input: UserProfile): Int {
        val relationship = input.relationship
        // A null relationship maps to -1, which is none of 1, 2 or 5, so it yields gone.
        val mapped = if (relationship == null) {
            -1
        } else {
            UserProfileViewModel.WhenMappings.`$SwitchMap$com$jallelor$cupist$data$types$RelationshipType`[relationship.ordinal]
        }
        return if (mapped != 1 && mapped != 2 && mapped != 5) 8 else 0
    }
}
