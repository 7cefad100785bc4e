/*
 * Backs the user profile screen: a view model turns one mutable profile, held by a
 * UserProfileState, into many LiveData fields for display and visibility. It also runs the
 * repository calls behind likes, ratings, posts, related users, blocking and reporting. Data moves
 * one way: a method changes state on userProfileManager or its userProfile lists, then calls
 * refreshUser, which sets userProfileState again so that each Transformations.map over it
 * recomputes from the manager. One-off screen actions go out through SingleLiveEvent fields, most
 * kept private and exposed as read-only LiveData. Loading starts with requestUser, which fills the
 * manager, marks it loaded and then launches the post and related-user loads; the top-level
 * helpers and Function mappers take the view model as an argument and reach into the same state.
 */
package app.profile

import androidx.arch.core.util.Function
import com.jallelor.cupist.R
import com.jallelor.cupist.data.model.glam.request.RatingRequest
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
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.blocking.data.source.BlockingDataSource
import com.jallelor.cupist.data.eventBus.EventBusMatchedMessage
import com.jallelor.cupist.data.eventBus.EventBusRatingHighMessage
import com.jallelor.cupist.data.eventBus.EventBusSendLikeMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.data.local.PrefManager
import app.message.PostEvent
import com.jallelor.cupist.data.model.glam.response.store.EventInfoResponse
import com.jallelor.cupist.data.model.glam.response.store.EventResponse
import com.jallelor.cupist.data.types.LikeDirectionType
import com.jallelor.cupist.data.types.RelationshipType
import com.jallelor.cupist.like.ActivityLikeManager
import com.jallelor.cupist.like.data.LikePath
import com.jallelor.cupist.like.data.ReceivedLike
import com.jallelor.cupist.like.data.request.LikeRequest
import com.jallelor.cupist.matching.data.Introduce
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.UserProfileLike
import com.jallelor.cupist.rating.data.RatingDataSource
import com.jallelor.cupist.report.data.ReportDataSource
import com.jallelor.cupist.statistics.data.StatisticsScreen
import com.jallelor.cupist.statistics.toStatisticsYYYYMMDD
import com.jallelor.cupist.store.data.source.StoreDataSource
import com.jallelor.cupist.time.data.source.TimeDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.common.util.DistanceFormatter
import app.common.util.LayoutDirectionHelper
import app.community.repository.CommunityDataSource
import app.community.repository.ResourceProvider
import app.community.repository.PagingMeta
import app.country.CountryStore
import app.feature.FeatureRepository
import bottomsheet.LikeSender
import app.livedata.Event
import app.livedata.SingleLiveEvent
import app.message.ChannelState
import app.message.MessageChannels
import app.nearby.repository.NearbyRepository
import app.notification.model.NotificationRepository
import app.notification.model.NotificationType
import profile.chip.UserProfileInfoChipData
import app.station.StationRepository
import app.statistics.BundleJsonConverters
import app.statistics.LoadingTimeTracker
import app.statistics.StatisticsFacade
import app.ext.TimeAgoFormatter
import java.util.Date

/**
 * Unlocks a related user's row. The unlock call runs on the IO dispatcher, and its result or error
 * code decides what is posted. postValue is used throughout, so the screen gets the update even
 * when this runs off the main thread. Every failure path not listed in the when ends in
 * handleError, which only prints the stack trace.
 */
internal suspend fun unlockProfile(
    relatedUser: RelatedUser,
    button: GlamConsumeButton?,
    viewModel: UserProfileViewModel,
) {
    // An already unlocked user costs nothing: the row is redrawn and no request is made.
    if (!relatedUser.isLock) {
        viewModel.relatedUserUpdateLive.postValue(relatedUser)
        return
    }
    val unlockRequest = CoroutineScope(Dispatchers.IO).async { viewModel.repository.unlockRelatedUser(relatedUser.userId) }
    try {
        if (unlockRequest.await()) {
            // The button shows the consuming state for 200 ms before the row is redrawn as
            // unlocked.
            button?.state = GlamConsumeButton.ButtonState.CONSUMING
            delay(200L)
            viewModel.relatedUserUpdateLive.postValue(relatedUser)
            // The entry is found by userId in the profile's own list, which can be a different
            // object from the relatedUser argument, so both must be updated for the next
            // refreshUser to show the row unlocked.
            viewModel.userProfileManager.userProfile.relatedUsers
                .firstOrNull { it.userId == relatedUser.userId }
                ?.isLock = false
            viewModel.refreshUser()
        } else {
            // A false answer from the repository, without an exception, is reported as a generic
            // RuntimeException.
            viewModel.handleError(RuntimeException())
        }
    } catch (e: RequestResultException) {
        when (e.errorType) {
            ErrorType.POINT_NOT_ENOUGH -> {
                // When points run short, the point event offer is fetched on IO and sent with the
                // user, so the screen can offer a purchase. The second value is null when the
                // fetch returns no response.
                val response = withContext(Dispatchers.IO) { requestPointEvent(viewModel) }
                viewModel.pointShortageLive.postValue(Pair(relatedUser, response?.data))
            }
            ErrorType.INVALID_USER_STATE -> {
                viewModel.toastMessage.postValue(
                    MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, R.string.station_state_text_not_found)
                )
                // The user is no longer in a usable state, so the row is dropped from the
                // profile's list and the list is redrawn.
                viewModel.userProfileManager.userProfile.relatedUsers.removeAll { it.userId == relatedUser.userId }
                viewModel.refreshUser()
            }
            ErrorType.ALREADY_DONE -> {
                // The server says this unlock already happened, so only the passed object is
                // marked unlocked and redrawn, with no refreshUser.
                relatedUser.isLock = false
                viewModel.relatedUserUpdateLive.postValue(relatedUser)
            }
            else -> viewModel.handleError(e)
        }
    } catch (e: Exception) {
        viewModel.handleError(e)
    }
}

/**
 * Builds a predicate that matches a post item by its post id, the same test removePost and
 * updatePostItem write inline.
 */
internal fun postIdMatcher(postId: String): (PostItem) -> Boolean = { it.post.id == postId }

/**
 * The reporter id passed is getUserId(), the profile's target user, not getMyUserId().
 */
internal fun requestReportPost(viewModel: UserProfileViewModel, postId: String, reason: String) =
    viewModel.communityRepository.reportPost(postId, viewModel.getUserId(), reason)

internal fun requestRemovePost(viewModel: UserProfileViewModel, post: Post) =
    viewModel.communityRepository.deletePost(post.id)

/**
 * A blocking call; unlockProfile runs it inside withContext(Dispatchers.IO).
 */
internal fun requestPointEvent(viewModel: UserProfileViewModel): EventResponse? =
    viewModel.storeRepository.getEventsFromLegacy()

internal fun requestCurrentTime(viewModel: UserProfileViewModel): TimeResponse? =
    viewModel.timeRepository.getTime()

/**
 * Loads the signed-in user's own profile when the screen shows it, otherwise the target user's
 * profile. The !! throws NullPointerException if getProfile returns null.
 */
internal fun requestUser(viewModel: UserProfileViewModel): UserResponse =
    if (viewModel.userProfileManager.isMyProfile()) {
        viewModel.repository.getMyProfile()
    } else {
        viewModel.repository.getProfile(viewModel.getUserId())!!
    }

internal fun requestLikeStatus(viewModel: UserProfileViewModel, userResponse: UserResponse): String =
    viewModel.likeManager.fetchLikeStatus(userResponse.id)

internal fun refreshLikeStatus(viewModel: UserProfileViewModel, userResponse: UserResponse) {
    viewModel.likeManager.refreshLikeStatus(userResponse.id)
}

/**
 * Exceptions are printed and logged here and never reach the caller, so a failed view record does
 * not break the screen.
 */
internal fun recordVisit(viewModel: UserProfileViewModel) {
    try {
        viewModel.stationRepository.recordProfileView(viewModel.getUserId())
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
    }
}

/**
 * Sends the visit with the manager's likePath. As in recordVisit, exceptions stop here after being
 * logged.
 */
internal fun postVisitor(viewModel: UserProfileViewModel) {
    try {
        viewModel.repository.postProfileVisitor(viewModel.getUserId(), viewModel.userProfileManager.likePath)
    } catch (e: Exception) {
        e.printStackTrace()
        AppLogger.logException(e)
    }
}

/** Visible (0) for a rated profile, gone (8) otherwise. */
class RatedScoreVisibilityMapper : Function<UserProfile, Int> {
    /**
     * The test is strictly greater than 0.0, so a score of exactly 0.0, or a negative one, counts
     * as unrated: 0.0 gives 8, while 0.1 gives 0.
     */
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 0
        false -> 8
    }
}

/** Visible (0) for a rated profile, invisible (4) otherwise. */
class RatedScoreInvisibilityMapper : Function<UserProfile, Int> {
    /**
     * Same threshold as RatedScoreVisibilityMapper; only the unrated result differs, 4 instead of
     * 8, so the view keeps its space.
     */
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 0
        false -> 4
    }
}

/** Gone (8) for a rated profile, visible (0) otherwise. */
class UnratedVisibilityMapper : Function<UserProfile, Int> {
    /**
     * The inverse of RatedScoreVisibilityMapper on the same test: a 0.0 score gives 0, any
     * positive score gives 8.
     */
    override fun apply(input: UserProfile): Int = when (input.ratedScore > 0.0) {
        true -> 8
        false -> 0
    }
}

/** Visible (0) only for the relationship types mapped to 1, 2 or 5, gone (8) otherwise. */
class RelationshipVisibilityMapper : Function<UserProfile, Int> {
    /**
     * A null relationship maps to -1 and so ends gone. Otherwise the ordinal is looked up in
     * RelationshipSwitchMap, whose list makes RECEIVE_LIKE 1, CHECK_RECEIVE_LIKE 2 and
     * USER_DISCONNECTED 5. Only those three types give 0; USER_CONNECTED (3) or SEND_LIKE (9), for
     * example, give 8.
     */
    override fun apply(input: UserProfile): Int {
        val relationship = input.relationship
        val mapped = if (relationship == null) {
            -1
        } else {
            UserProfileViewModel.RelationshipSwitchMap.`$SwitchMap$com$jallelor$cupist$data$types$RelationshipType`[relationship.ordinal]
        }
        return if (mapped != 1 && mapped != 2 && mapped != 5) 8 else 0
    }
}

/**
 * Profile screen state and actions for one target user. Its constructor takes the repositories and
 * managers it needs. Nearly all display fields derive from userProfileState and read
 * userProfileManager, so they recompute only when refreshUser runs. It also implements LikeSender
 * through sendLike.
 */
class UserProfileViewModel(
    val resources: Resources,
    val userProfileManager: UserProfileState,
    val likeManager: ActivityLikeManager,
    val repository: ProfileDataSource,
    val ratingRepository: RatingDataSource,
    val blockingRepository: BlockingDataSource,
    val reportRepository: ReportDataSource,
    val storeRepository: StoreDataSource,
    private val nearbyRepository: NearbyRepository,
    val notificationRepository: NotificationRepository,
    val communityRepository: CommunityDataSource,
    val stationRepository: StationRepository,
    val countryRepository: CountryStore,
    val communityResourceStore: ResourceProvider,
    val communityChannelManager: MessageChannels,
    val preferenceManager: PrefManager,
    val featureRepository: FeatureRepository,
    val timeRepository: TimeDataSource
) : ViewModel(), LikeSender {

    /**
     * Set from the introduce data in applyIntroduce. It is sent with each rating request and its
     * statistics event.
     */
    private var isBoosting = false
    /**
     * This flag is shared by sendLike, openSelroViaSender and acceptLike. While it is true, any
     * of them returns at once without doing anything, so only one like operation runs at a time.
     */
    var isLikeInProgress = false
    /**
     * Guards getPosts so that a second page request is dropped while one is running.
     */
    var isPostLoading = false
    /**
     * Makes trackProfileViewed log at most once per view model.
     */
    private var isProfileViewTracked = false

    /**
     * Handed to most launches below, so an uncaught failure in them goes to handleError, which
     * only prints the stack trace.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> handleError(throwable) }

    /**
     * Read once, when the view model is built; later changes to the feature flag are not seen by
     * the visibility maps that use it.
     */
    private val sameGenderEnabled = featureRepository.isSameGenderInteractionEnabled()

    val currentPage: MutableLiveData<Int> = MutableLiveData()
    /**
     * Wraps each page number in an Event, so an observer can consume a page change once even after
     * the value is delivered again.
     */
    val pagerEvent: LiveData<Event<Int>> = Transformations.map(currentPage) { Event(it) }
    val userProfileState: MutableLiveData<UserProfile> = MutableLiveData()

    /**
     * The liveData builder runs when the field is first observed, and it emits the tooltip text
     * once.
     */
    val guideText: LiveData<String> by lazy {
        liveData<String> {
            emit(likeManager.getSelroViaInfo().getSelroViaTooltipText())
        }
    }

    val isProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val toastMessage: MutableLiveData<MessageDialog> = MutableLiveData()
    val scrollPosition: MutableLiveData<Int> = MutableLiveData()
    val isLoading: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Read from preferences on first access and then fixed for the life of the view model; it
     * defaults to false when the key is unset.
     */
    val isLikeResendEnabled: Boolean by lazy {
        preferenceManager.getBoolean(PrefManager.KEY.BL_USE_LIKE_RESEND, false)
    }

    /**
     * Like most maps here, this reads the manager rather than the emitted profile, so a change to
     * the loaded flag shows only after the next refreshUser.
     */
    val loadingVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isLoaded()) View.GONE else View.VISIBLE
    }

    val contentVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isLoaded()) View.VISIBLE else View.GONE
    }

    /**
     * The message field is tested with isEmpty as a non-null string, and the other fields with
     * isNullOrEmpty. The section is gone before loading ends, or when every one of these fields is
     * empty.
     */
    val basicInfoVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isLoaded()) {
            if (it.message.isEmpty() &&
                it.bodyType.isNullOrEmpty() &&
                it.school.isNullOrEmpty() &&
                it.character.isNullOrEmpty() &&
                it.religion.isNullOrEmpty() &&
                it.drinking.isNullOrEmpty() &&
                it.smoking.isNullOrEmpty() &&
                it.bloodType.isNullOrEmpty() &&
                it.constellation.isNullOrEmpty()
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else View.GONE
    }

    val nameText: LiveData<String> = Transformations.map(userProfileState) { it.name }

    /**
     * Nulls are dropped here, but photoCount counts the raw list, so for pictures [a, null, b]
     * this has two entries while photoCount is 3, and avatarUrl takes the raw first element even
     * when it is null.
     */
    val photos: LiveData<List<String>> = Transformations.map(userProfileState) { it.pictures.filterNotNull() }
    val avatarUrl: LiveData<String> = Transformations.map(userProfileState) { it.pictures.firstOrNull() }

    val photoCount: LiveData<Int> = Transformations.map(userProfileState) { it.pictures.size }

    var selectedPictureIndex: Int = -1

    /**
     * Holds a function instead of a number, so a reader calls it to get the manager's current
     * count; the LiveData itself is set only once and never emits again.
     */
    val visiblePictureCount: MutableLiveData<() -> Int> = MutableLiveData<() -> Int>().apply {
        fun getVisiblePictureCount(): Int = userProfileManager.visiblePictureCount
        value = ::getVisiblePictureCount
    }

    val otherProfileVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isMyProfile()) View.GONE else View.VISIBLE
    }

    val relationshipIcon: LiveData<Drawable> = Transformations.map(userProfileState) {
        userProfileManager.getRelationshipIcon(it.relationship, it.like)
    }

    val alertText: LiveData<String> = Transformations.map(userProfileState) {
        userProfileManager.getAlertText(it.relationship, it.like, it.name, it.checkLikeTime)
    }

    /**
     * Chained on alertText, so the alert is hidden exactly when the computed text is empty.
     */
    val alertVisibility: LiveData<Int> = Transformations.map(alertText) {
        if (it.isEmpty()) View.GONE else View.VISIBLE
    }

    val ageText: LiveData<String> = Transformations.map(userProfileState) { it.age.toString() }

    val regionText: LiveData<String> = Transformations.map(userProfileState) { it.region }

    // Set from introduce data but not observed here
    private val boostIconVisibility: MutableLiveData<Int> = MutableLiveData()

    val verifiedBadgeVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.isPhotoVerified) View.VISIBLE else View.GONE
    }

    val openPhotoEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * With job "Designer" and company "Studio" the result is the profile_job_title string
     * formatted with company first, then job. If only one is present, that one is shown; if
     * neither is, the result is "".
     */
    val jobText: LiveData<String> = Transformations.map(userProfileState) {
        val job = it.job
        val isJobEmpty = job.isNullOrEmpty()
        val company = it.company

        if (isJobEmpty) if (company.isNullOrEmpty()) "" else company
        else if (company.isNullOrEmpty()) job
        else resources.getString(R.string.profile_job_title, company, job)
    }

    /**
     * switchMap starts a new IO liveData for each profile emission and drops the one before, so
     * only the latest profile's station text is delivered.
     */
    private val stationText: LiveData<String> = Transformations.switchMap(userProfileState) { profile ->
        liveData(Dispatchers.IO) {
            emit(stationRepository.getNearestStationText(profile))
        }
    }

    val addressText: LiveData<String> = Transformations.map(userProfileState) {
        // Joins the address and the distance formatted by DistanceFormatter with a middle dot, so
        // address "X" and a distance formatted as "3 km" give "X · 3 km".
        it.address + " \u00b7 " + DistanceFormatter.formatDistance(resources, it.distanceKmDouble)
    }

    private val introductionText: LiveData<String> = Transformations.map(userProfileState) { it.message }

    /**
     * Both values are joined with a middle dot, with the order depending on text direction: height
     * "170" and education "B" give "170 · B" left to right, and "B · 170" for a right-to-left
     * language. With only one present that one is shown; with neither, the height value is
     * returned as it is.
     */
    private val educationText: LiveData<String> = Transformations.map(userProfileState) {
        val education = it.education
        val height = it.height
        if (!TextUtils.isEmpty(education) && !TextUtils.isEmpty(height)) {
            if (LayoutDirectionHelper.isRtl(communityResourceStore.getLanguage())) {
                "$education \u00b7 $height"
            } else {
                "$height \u00b7 $education"
            }
        } else if (!TextUtils.isEmpty(education)) {
            education
        } else {
            height
        }
    }

    val editProfileVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isLoaded() && userProfileManager.isMyProfile()) View.VISIBLE else View.GONE
    }

    /**
     * Shown only after loading, on another user's available profile, and for a same-gender profile
     * only when the feature flag allows it.
     */
    val likeButtonVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        // Same-gender profiles can only be interacted with when the feature is enabled
        val canInteract = sameGenderEnabled || !userProfileManager.isSameGender()
        if (userProfileManager.isLoaded() &&
            !userProfileManager.isMyProfile() &&
            !userProfileManager.isUnavailable() &&
            canInteract
        ) View.VISIBLE else View.GONE
    }

    /**
     * Recomputes the like state from the manager each time the profile is re-emitted. All
     * like-related maps below hang off this one value.
     */
    private val likeState: MediatorLiveData<LikeState> = MediatorLiveData<LikeState>().apply {
        addSource(userProfileState) { value = userProfileManager.getLikeState(it) }
    }

    /**
     * Sending shows the draft kept in savedSelroViaMessage, and Sent or Received show the like's
     * stored message. None, or a null message, gives "".
     */
    val likeMessageText: LiveData<String> = Transformations.map(likeState) {
        val text = when (it) {
            LikeState.Sending -> userProfileManager.savedSelroViaMessage
            LikeState.Sent, LikeState.Received -> userProfileManager.likeMessage
            else -> ""
        }
        text ?: ""
    }

    val receivedMessageVisibility: LiveData<Int> = Transformations.map(likeState) {
        if (it == LikeState.Received && !userProfileManager.likeMessage.isNullOrEmpty()) View.VISIBLE
        else View.GONE
    }

    val sentMessageVisibility: LiveData<Int> = Transformations.map(likeState) {
        if (it == LikeState.Sent && !userProfileManager.likeMessage.isNullOrEmpty()) View.VISIBLE
        else View.GONE
    }

    val sendingVisibility: LiveData<Int> = Transformations.map(likeState) {
        if (it == LikeState.Sending) View.VISIBLE else View.GONE
    }

    /**
     * The send button is gone while a like is sending, for a hidden relationship, for an
     * unavailable or non-interactable profile, or once a like was sent or checked.
     * resendVisibility below is the counterpart and shows only in those last two relationships.
     */
    private val sendLikeVisibility: LiveData<Int> = Transformations.map(likeState) {
        val relationshipVisible = userProfileManager.isRelationshipVisible(userProfileManager.relationship)
        val blocked = userProfileManager.isUnavailable()
        val canInteract = sameGenderEnabled || !userProfileManager.isSameGender()
        val likeSent = userProfileManager.relationship == RelationshipType.SEND_LIKE ||
            userProfileManager.relationship == RelationshipType.CHECK_LIKE
        if (!relationshipVisible || it == LikeState.Sending || blocked || !canInteract || likeSent) View.GONE
        else View.VISIBLE
    }

    val resendVisibility: LiveData<Int> = Transformations.map(likeState) {
        val likeSent = userProfileManager.relationship == RelationshipType.SEND_LIKE ||
            userProfileManager.relationship == RelationshipType.CHECK_LIKE
        if (it == LikeState.Sending || !likeSent) View.GONE else View.VISIBLE
    }

    /**
     * Gone only for a special like that is not a resend; a missing like counts as neither, so the
     * badge is then visible.
     */
    val likeBadgeVisibility: LiveData<Int> = Transformations.map(likeState) {
        val isSpecial = userProfileManager.like?.isSelroVia == true
        val isResend = userProfileManager.like?.isResend == true
        if (isSpecial && !isResend) View.GONE else View.VISIBLE
    }

    /**
     * Hidden only when the like is not special and resending is off in preferences.
     */
    val resendOptionVisibility: LiveData<Int> = Transformations.map(likeState) {
        val isSpecial = userProfileManager.like?.isSelroVia == true
        if (!isSpecial && !isLikeResendEnabled) View.GONE else View.VISIBLE
    }

    val isNormalLike: LiveData<Boolean> = Transformations.map(likeState) {
        userProfileManager.like?.isSelroVia != true
    }

    private val likeDescription: LiveData<String> = Transformations.map(likeState) {
        userProfileManager.getLikeDescription(userProfileManager.like)
    }

    /**
     * Blank for relationships where a like was received or the users are connected, chatting or
     * disconnected; any other relationship shows the tooltip text from likeManager.
     */
    private val selroViaTooltipText: LiveData<String> = Transformations.map(userProfileState) {
        when (it.relationship) {
            RelationshipType.RECEIVE_LIKE,
            RelationshipType.CHECK_RECEIVE_LIKE,
            RelationshipType.USER_CONNECTED,
            RelationshipType.CHAT_OPEN,
            RelationshipType.USER_DISCONNECTED -> ""
            else -> likeManager.getSelroViaInfo().getSelroViaTooltipText()
        }
    }

    // Emitted once, on the first visible state of the like button
    private val likeTooltipEvent: MediatorLiveData<Event<Boolean>> = MediatorLiveData<Event<Boolean>>().apply {
        // The value == null check means this is set at most once per view model: at the first
        // emission that arrives while the profile is loaded and canShowTooltip is true. It carries
        // false if the send button is not visible at that moment, or if likeManager declines the
        // tooltip type.
        addSource(sendLikeVisibility) {
            if (value == null && userProfileManager.isLoaded() && userProfileManager.canShowTooltip()) {
                value = Event(
                    it == View.VISIBLE &&
                        likeManager.shouldShowLikeTooltip(userProfileManager.getTooltipType())
                )
            }
        }
    }

    private val resendTooltipEvent: MediatorLiveData<Event<Boolean>> = MediatorLiveData<Event<Boolean>>().apply {
        // Set at most once, like likeTooltipEvent, and only when resending is enabled in
        // preferences.
        addSource(resendVisibility) {
            if (value == null && userProfileManager.isLoaded() && isLikeResendEnabled &&
                userProfileManager.canShowTooltip()
            ) {
                value = Event(it == View.VISIBLE && likeManager.shouldShowResendTooltip())
            }
        }
    }

    val newBadgeVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.isNew) View.VISIBLE else View.GONE
    }

    val onlineVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.isOnline) View.VISIBLE else View.GONE
    }

    val isOnline: LiveData<Boolean> = Transformations.map(userProfileState) { it.isOnline }

    val relationshipButtonText: LiveData<String> = Transformations.map(userProfileState) {
        userProfileManager.getRelationshipButtonText(it.relationship, it.like)
    }

    /**
     * For received, connected, unrelated or rating relationships the resend button shows. After a
     * like was sent or checked it shows only when resending is enabled and the like was not
     * special. It is always gone before loading, for an unavailable profile or for a blocked
     * same-gender interaction.
     */
    private val resendButtonVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        val canInteract = sameGenderEnabled || !userProfileManager.isSameGender()
        if (userProfileManager.isLoaded() && !userProfileManager.isUnavailable() && canInteract) {
            when (it.relationship) {
                RelationshipType.RECEIVE_LIKE,
                RelationshipType.CHECK_RECEIVE_LIKE,
                RelationshipType.USER_CONNECTED,
                RelationshipType.CHAT_OPEN,
                RelationshipType.NOT_RELATED,
                RelationshipType.GAVE_HIGHSCORE,
                RelationshipType.BOTH_GAVEHIGHESCORE -> View.VISIBLE
                RelationshipType.SEND_LIKE,
                RelationshipType.CHECK_LIKE ->
                    if (isLikeResendEnabled && it.like?.isSelroVia != true) View.VISIBLE else View.GONE
                else -> View.GONE
            }
        } else View.GONE
    }

    val relationshipVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isRelationshipVisible(it.relationship)) View.VISIBLE else View.GONE
    }

    val messageText: LiveData<String> = Transformations.map(userProfileState) { it.message }

    private val genderText: LiveData<String> = Transformations.map(userProfileState) { it.gender }

    /**
     * The chip list is rebuilt by a new ProfileInfoItemsBuilder for each profile emission.
     */
    val chips: LiveData<List<UserProfileInfoChipData>> = Transformations.map(userProfileState) { ProfileInfoItemsBuilder().apply(it) }

    private val bodyTypeText: LiveData<String> = Transformations.map(userProfileState) { it.bodyType }
    private val schoolText: LiveData<String> = Transformations.map(userProfileState) { it.school }
    private val characterText: LiveData<String> = Transformations.map(userProfileState) { it.character }
    private val religionText: LiveData<String> = Transformations.map(userProfileState) { it.religion }
    private val drinkingText: LiveData<String> = Transformations.map(userProfileState) { it.drinking }
    private val smokingText: LiveData<String> = Transformations.map(userProfileState) { it.smoking }
    private val bloodTypeText: LiveData<String> = Transformations.map(userProfileState) { it.bloodType }

    val lifeStyles: LiveData<List<String>> = Transformations.map(userProfileState) { it.lifeStyles.filterNotNull() }

    val constellationText: LiveData<String> = Transformations.map(userProfileState) { it.constellation }

    val ratedIcon: LiveData<Drawable> = Transformations.map(userProfileState) {
        // The score is divided by 20 and truncated, so the pink icon starts at 80: 79.9 gives
        // 3.99, truncated to 3 (black), while 80 gives 4 (pink).
        if ((it.ratedScore / 20).toInt() >= 4) {
            resources.getDrawable(R.drawable.ic_charm_pink_16x16)
        } else {
            resources.getDrawable(R.drawable.ic_charm_black_16x16)
        }
    }

    val ratedColor: LiveData<Int> = Transformations.map(userProfileState) {
        // Uses the same 80-point threshold as ratedIcon, so the icon and its colour always agree.
        if ((it.ratedScore / 20).toInt() >= 4) {
            resources.getColor(R.color.guide_glam_pink)
        } else {
            resources.getColor(R.color.guide_black)
        }
    }

    /**
     * The rating control shows only on a loaded, available profile of another user who is not yet
     * rated, when the repository has profile rating enabled and, for the same gender, the feature
     * flag allows it.
     */
    val ratingVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        val canInteract = sameGenderEnabled || !userProfileManager.isSameGender()
        if (userProfileManager.isLoaded() &&
            canInteract &&
            !userProfileManager.isUnavailable() &&
            !userProfileManager.isRated() &&
            !userProfileManager.isMyProfile() &&
            repository.isProfileRatingEnabled()
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private val ratedScoreVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.ratedScore > 0) View.VISIBLE else View.GONE
    }

    val ratedCountVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.ratedCount > 0) View.VISIBLE else View.GONE
    }

    val topGuideText: LiveData<String> = Transformations.map(userProfileState) {
        userProfileManager.ratingGuideText
    }

    val introVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (it.message.isEmpty()) View.GONE else View.VISIBLE
    }

    val relatedUsers: LiveData<ArrayList<RelatedUser>> = Transformations.map(userProfileState) {
        it.relatedUsers
    }

    val relatedUserVisibility: LiveData<Int> = Transformations.map(relatedUsers) {
        if (it.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The inverse of relatedUserVisibility: the divider shows only when the related-users list is
     * hidden.
     */
    private val relatedUserDividerVisibility: LiveData<Int> = Transformations.map(relatedUserVisibility) {
        if (it == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Sums the raw list sizes, nulls included, so one null interest alone is enough to make the
     * section visible once loaded.
     */
    val tagsVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isLoaded() &&
            it.attractions.size + it.interests.size +
            it.datings.size + it.lifeStyles.size > 0
        ) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    val attractions: LiveData<List<String>> = Transformations.map(userProfileState) { it.attractions.filterNotNull() }

    val interests: LiveData<List<String>> = Transformations.map(userProfileState) { it.interests.filterNotNull() }

    private val datings: LiveData<List<String>> = Transformations.map(userProfileState) { it.datings.filterNotNull() }

    val postItems: LiveData<ArrayList<PostItem>> = Transformations.map(userProfileState) { it.postItems }

    /**
     * Your own profile shows the post section even with no posts, so you can add one; another
     * user's needs at least one post. Either way the community feature must be on.
     */
    val postSectionVisibility: LiveData<Int> = Transformations.map(postItems) {
        val isMyProfile = userProfileManager.isMyProfile()
        val hasPosts = it.isNotEmpty()
        if ((isMyProfile || hasPosts) && featureRepository.isCommunityEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * The result is gone only when the tags are hidden and the related users are visible. The
     * related-users source passes introVisibility's current value, not tagsVisibility's, as the
     * first argument, and a value not yet set counts as hidden.
     */
    private val tagsAndRelatedVisibility: MediatorLiveData<Int> = MediatorLiveData<Int>().apply {
        addSource(tagsVisibility) {
            updateSectionVisibility(this, it == View.VISIBLE, relatedUserVisibility.value == View.VISIBLE)
        }
        addSource(relatedUserVisibility) {
            updateSectionVisibility(this, introVisibility.value == View.VISIBLE, it == View.VISIBLE)
        }
    }

    val myProfileVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isMyProfile()) View.VISIBLE else View.GONE
    }

    /**
     * The community state is read once, when the view model is built, and never updated
     * afterwards.
     */
    val communityState: LiveData<Int> = MutableLiveData<Int>().apply {
        value = communityResourceStore.getCommunityState()
    }

    val layoutId: Int = R.layout.user_profile_fragment

    /**
     * Lazy, so the channel state is fetched only when something first observes this field, and
     * then emitted once.
     */
    val channelState: LiveData<ChannelState> by lazy {
        liveData<ChannelState> {
            emit(communityChannelManager.getChannelState())
        }
    }

    val crushOnboardingEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    /**
     * Starts as true, so the header is shown before any scroll position is reported.
     */
    val isHeaderVisible: MutableLiveData<Boolean> = MutableLiveData(true)

    val interactionEnabled: LiveData<Boolean> = Transformations.map(userProfileState) {
        userProfileManager.isAvailable()
    }

    val blockedVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isUnavailable()) View.VISIBLE else View.GONE
    }

    val blockedText: LiveData<String> = Transformations.map(userProfileState) {
        userProfileManager.blockedOrDeletedText
    }

    val notBlockedVisibility: LiveData<Int> = Transformations.map(userProfileState) {
        if (userProfileManager.isUnavailable()) View.GONE else View.VISIBLE
    }

    /**
     * The signals are private, and the read-only getters below expose them, so only this view
     * model can fire them.
     */
    private val closeSignal: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val menuSignal: SingleLiveEvent<Boolean> = SingleLiveEvent()
    private val ratingSignal: SingleLiveEvent<Int> = SingleLiveEvent()
    private val openRatingSignal: SingleLiveEvent<Unit> = SingleLiveEvent()
    val scrollToTopEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val openChatSignal: SingleLiveEvent<String> = SingleLiveEvent()
    private val likeSentSignal: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val acceptLikeFinishedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    private val relatedUserIntroSignal: SingleLiveEvent<RelatedUser> = SingleLiveEvent()
    private val relatedUserLikeSignal: SingleLiveEvent<RelatedUser> = SingleLiveEvent()
    private val relatedUserEventInfoSignal: SingleLiveEvent<Pair<RelatedUser, EventInfoResponse>> =
        SingleLiveEvent()
    private val openReportSignal: SingleLiveEvent<Unit> = SingleLiveEvent()
    val userLoadedEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val likeRequestEvent: SingleLiveEvent<LikeRequest> = SingleLiveEvent()
    /** A related user whose lock state changed (see unlockProfile), for the screen to redraw its row. */
    val relatedUserUpdateLive: MutableLiveData<RelatedUser> = MutableLiveData()
    /** Unlocking a related user failed for want of points: the user, and the point event to offer (see unlockProfile). */
    val pointShortageLive: MutableLiveData<Pair<RelatedUser, EventInfoResponse?>> = MutableLiveData()

    /** Screen events the profile dialog opens on: the profile editor (openProfileEditor), my live profile, the appeal editor, a reload, a post change, an updated result and the verification badge. */
    val editProfileEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val liveProfileEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val appealEditorEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val reloadEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val postEvent: SingleLiveEvent<PostEvent> = SingleLiveEvent()
    val resultUpdatedEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val verificationEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

    fun openProfileEditor() = editProfileEvent.call()

    /**
     * Stored as a lambda so it can be passed where a plain callback is expected; calling it is the
     * same as calling refreshUser.
     */
    private val refreshAction: () -> Unit = { refreshUser() }

    val closeEvent: LiveData<Unit>
        get() = this.closeSignal
    val menuOpenEvent: LiveData<Boolean>
        get() = this.menuSignal
    val ratingEvent: LiveData<Int>
        get() = this.ratingSignal
    val openRatingEvent: LiveData<Unit>
        get() = this.openRatingSignal
    val openChatEvent: LiveData<String>
        get() = this.openChatSignal
    val likeSentEvent: LiveData<Boolean>
        get() = this.likeSentSignal
    val relatedUserIntroEvent: LiveData<RelatedUser>
        get() = this.relatedUserIntroSignal
    val relatedUserLikeEvent: LiveData<RelatedUser>
        get() = this.relatedUserLikeSignal
    val relatedUserEventInfoEvent: LiveData<Pair<RelatedUser, EventInfoResponse>>
        get() = this.relatedUserEventInfoSignal
    val openReportEvent: LiveData<Unit>
        get() = this.openReportSignal

    /**
     * Writes the combined result into the given mediator, so both sources of
     * tagsAndRelatedVisibility share one rule.
     */
    private fun updateSectionVisibility(mediator: MediatorLiveData<Int>, tagsVisible: Boolean, relatedVisible: Boolean) {
        mediator.value = if (!tagsVisible && relatedVisible) View.GONE else View.VISIBLE
    }

    /**
     * A null meta asks for the first page and clears the list; otherwise the new page is appended.
     * The meta placeholder item is removed and re-added at the end only while hasNext holds, so
     * [p1, p2, meta] plus a last page [p3] becomes [p1, p2, p3]. The list is not redrawn here; the
     * caller calls refreshUser.
     */
    internal suspend fun getPosts(user: UserProfile, meta: PagingMeta?) {
        if (!featureRepository.isCommunityEnabled()) return
        // Skipped while a load is running, so a scroll that fires twice does not append the same
        // page twice; an unavailable profile loads no posts at all.
        if (isPostLoading || userProfileManager.isUnavailable()) return
        isPostLoading = true
        val response = withContext(Dispatchers.IO) {
            communityRepository.getUserPosts(user, meta)
        }
        if (response != null) {
            if (meta == null) {
                userProfileManager.userProfile.postItems.clear()
            }
            userProfileManager.userProfile.postItems.removeAll { it.isViewTypeMeta }
            userProfileManager.userProfile.postItems.addAll(response.data)
            if (response.meta.hasNext) {
                userProfileManager.userProfile.postItems.add(PostItem.createMetaItem(response.meta))
            }
        } else {
            // A null response leaves the list as it was and only logs the connection error.
            AppLogger.logException(Exception("UserProfile getPost Connection Error"))
        }
        isPostLoading = false
    }

    fun markCrushOnboardingSeen() {
        // The flag is stored before the event fires, so the onboarding is shown once and then
        // never again for this preference store.
        if (!preferenceManager.getBoolean(PrefManager.KEY.BL_SEEN_CRUSH_ONBOARDING)) {
            preferenceManager.putBoolean(PrefManager.KEY.BL_SEEN_CRUSH_ONBOARDING, true)
            crushOnboardingEvent.call()
        }
    }

    /**
     * A pending received like is accepted here; in every other relationship the same button opens
     * the chat at the stored connection URL.
     */
    fun onLikeButtonClicked() {
        when (userProfileManager.relationship) {
            RelationshipType.RECEIVE_LIKE,
            RelationshipType.CHECK_RECEIVE_LIKE -> {
                acceptLike(userProfileManager.userProfile)
            }
            else -> {
                openChat(userProfileManager.connectionUrl)
            }
        }
    }

    private fun openChat(url: String) {
        openChatSignal.value = url
    }

    /**
     * Builds the like request and hands it to the screen through likeRequestEvent; nothing is sent
     * from here. The free-like flag is true only when the free count is above 0, and a count not
     * yet loaded counts as 0.
     */
    fun requestLikeSend() {
        likeRequestEvent.value =
            LikeRequest.createLike(
                getUserId(),
                userProfileManager.targetUserId,
                nameText.value ?: "",
                userProfileManager.isRatingRelationship(userProfileManager.relationship),
                (likeManager.getFreeLikeCount().value ?: 0) > 0,
                userProfileManager.likePath
            )
    }

    fun removePost(postId: String) {
        userProfileManager.userProfile.postItems.removeAll { it.post.id == postId }
        refreshUser()
    }

    /**
     * Logs the enter_user_profile event once per view model, and never for your own profile.
     */
    fun trackProfileViewed() {
        if (!isProfileViewTracked && !userProfileManager.isMyProfile()) {
            isProfileViewTracked = true
            StatisticsFacade.logEventWithJson(
                "enter_user_profile",
                userProfileManager.userProfile.eventProperties
            )
        }
    }

    /**
     * The item is edited in place, and the confirmation toast appears 500 ms later only when the
     * post was found. The list is redrawn in either case.
     */
    fun updatePostItem(post: Post) {
        val item = userProfileManager.userProfile.postItems.firstOrNull { it.post.id == post.id }
        if (item != null) {
            item.post = post
            viewModelScope.launch {
                try {
                    delay(500)
                    toastMessage.value = MessageDialog(
                        MessageDialog.MessageType.TOGGLE_CONFIRM,
                        R.string.tag_alert_modify_completed
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        refreshUser()
    }

    /**
     * Only SEND_LIKE rebuilds the like record, as sent by me. With no request, as after an
     * ALREADY_DONE error, the special and resend flags are false and the message and path are
     * null. The message is kept only for a special like. Other relationships leave the existing
     * like record unchanged.
     */
    fun applyRelationship(relationship: RelationshipType, request: LikeRequest? = null) {
        userProfileManager.relationship = relationship
        if (relationship == RelationshipType.SEND_LIKE) {
            userProfileManager.like =
                UserProfileLike(
                    userProfileManager.myUserId,
                    null,
                    LikeDirectionType.SENDER,
                    request != null && request.isSpecial,
                    request != null && request.isResend,
                    if (request?.isSpecial == true) request.likeMessage else null,
                    request?.path
                )
        }
        refreshUser()
    }

    /**
     * The index must be between 0 and the list size, or add throws IndexOutOfBoundsException. The
     * new item hides the vote, arrow and comment buttons and keeps its bottom divider.
     */
    fun insertPostItem(index: Int, post: Post) {
        val postItems = userProfileManager.userProfile.postItems
        val item = PostItem(post = post).apply {
            isHideBottomDividerOfPost = false
            isHideUpButtonOfPost = true
            isHideDownButtonOfPost = true
            isHideCommentButtonOfPost = true
        }
        postItems.add(index, item)
        refreshUser()
    }

    /**
     * Marks the profile as not loaded, so the loading view shows from the introduce data until
     * requestUser finishes and sets it loaded again.
     */
    fun applyIntroduce(introduce: Introduce) {
        userProfileManager.updateWithIntroduce(introduce)
        userProfileManager.setLoaded(false)
        boostIconVisibility.value =
            if (introduce.isBoost && !introduce.isHideBoostIcon) View.VISIBLE else View.GONE
        isBoosting = introduce.isBoost
        refreshUser()
    }

    private fun isRelatedResponse(user: UserResponse): Boolean {
        return when (user.relationship) {
            RelationshipType.SEND_LIKE,
            RelationshipType.CHECK_LIKE,
            RelationshipType.NOT_RELATED,
            RelationshipType.GAVE_HIGHSCORE,
            RelationshipType.BOTH_GAVEHIGHESCORE -> true
            else -> false
        }
    }

    /**
     * Loads the first page (meta null) and then redraws, since getPosts does not call refreshUser
     * itself.
     */
    fun initPosts(): Job {
        return viewModelScope.launch(exceptionHandler) {
            getPosts(userProfileManager.userProfile, null)
            refreshUser()
        }
    }

    /**
     * Sets the same profile object again; LiveData still dispatches it, which is what makes every
     * map over userProfileState recompute. setValue must run on the main thread.
     */
    fun refreshUser() {
        userProfileState.value = userProfileManager.userProfile
    }

    /**
     * The screen closes only when blocking returns a result; a null result just ends the
     * processing state.
     */
    fun blockUser(id: String): Job {
        return viewModelScope.launch(exceptionHandler) {
            isProcessing.value = true
            val result = withContext(Dispatchers.IO) {
                blockingRepository.block(id)
            }
            isProcessing.value = false
            if (result != null) {
                closeSignal.call()
            }
        }
    }

    /**
     * Answers with the repository's isPostSaved for the given id, read on IO.
     */
    suspend fun isReportedPost(postId: String): Boolean {
        return withContext(Dispatchers.IO) {
            communityRepository.isPostSaved(postId)
        }
    }

    fun close() {
        closeSignal.call()
    }

    /**
     * Sends the opposite of the post's current pressed-up state. The item itself is not changed
     * here; the redraw shows whatever the repository left in the post.
     */
    fun togglePostUp(item: PostItem): Job {
        return viewModelScope.launch(exceptionHandler) {
            withContext(Dispatchers.IO) {
                communityRepository.setPostLiked(item.post.id, !item.post.isPressedUp)
            }
            refreshUser()
        }
    }

    fun openReport() {
        openReportSignal.value = Unit
    }

    fun openMenu(): Job {
        return viewModelScope.launch(exceptionHandler) {
            // The menu shows whether this member was already reported (its report row is then disabled).
            menuSignal.value = withContext(Dispatchers.IO) { isReported() }
        }
    }

    fun openPhoto() {
        openPhotoEvent.value = Unit
    }

    /**
     * Only forwards the user to relatedUserIntroEvent, for the screen to act on.
     */
    fun requestRelatedUserIntro(introduce: RelatedUser, button: GlamConsumeButton): Job {
        return viewModelScope.launch(exceptionHandler) {
            relatedUserIntroSignal.value = introduce
        }
    }

    fun openRating() {
        openRatingSignal.call()
    }

    /**
     * Sends a special like through likeManager, guarded by isLikeInProgress. A resend reuses the
     * path of the existing like; a first send uses the manager's likePath.
     */
    fun openSelroViaSender(useResend: Boolean): Job {
        return viewModelScope.launch {
            if (isLikeInProgress) {
                return@launch
            }
            isLikeInProgress = true
            try {
                val request = LikeRequest.createSelroVia(
                    getUserId(),
                    userProfileManager.targetUserId,
                    nameText.value ?: "",
                    false,
                    userProfileManager.savedSelroViaMessage,
                    if (useResend) userProfileManager.like?.path else userProfileManager.likePath,
                    useResend
                )
                val stats = userProfileManager.userProfile.getStatisticsUser()
                val sent = likeManager.sendSelroVia(request, "profile", stats)
                // On success the draft is cleared, and the request goes to applyRelationship so
                // the stored like keeps its special flag and message. The screen and the event bus
                // are then told.
                if (sent) {
                    userProfileManager.savedSelroViaMessage = ""
                    applyRelationship(RelationshipType.SEND_LIKE, request)
                    likeSentSignal.value = request.isSpecial
                    EventBusUtils.getFromCreateToDestoryEventBus().post(
                        EventBusSendLikeMessage(
                            request.userId,
                            request.isSpecial,
                            request.likeMessage
                        )
                    )
                } else {
                    // When the send is declined, the saved draft is reloaded from the store on IO,
                    // so the sending state keeps showing the message.
                    val manager = userProfileManager
                    val text = withContext(Dispatchers.IO) { likeManager.getSelroViaInfo().getLikeMessage(getUserId()) }
                    manager.savedSelroViaMessage = text
                    refreshUser()
                }
            } catch (e: RequestResultException) {
                when (e.errorType) {
                    // ALREADY_DONE and ALREADY_CONNECTED are treated as success, moving the
                    // profile to the state the server already holds.
                    ErrorType.ALREADY_DONE ->
                        applyRelationship(RelationshipType.SEND_LIKE)
                    ErrorType.ALREADY_CONNECTED ->
                        applyRelationship(RelationshipType.USER_CONNECTED)
                    else ->
                        handleError(e)
                }
            } catch (e: Exception) {
                handleError(e)
            }
            // Not in a finally block, so this runs only after the try and its catches have
            // finished.
            isLikeInProgress = false
        }
    }

    /**
     * Rates the target user with the boosting flag and logs give_rating when the server answers.
     * ratingSignal fires with the score truncated, for example 4.5 becomes 4, even when the
     * request returned null.
     */
    fun rating(score: Float): Job {
        return viewModelScope.launch(exceptionHandler) {
            val data = withContext(Dispatchers.IO) {
                ratingRepository.requestRewardRate(getUserId(), RatingRequest(score, false, true, isBoosting), "profile")
            }
            if (data != null) {
                var json: JSONObject? = null
                val eventProperties = userProfileManager.userProfile.eventProperties
                // Each putJsonValue step can return null; a null anywhere in the chain leaves json
                // null, and the event is then logged without properties.
                if (eventProperties != null) {
                    val withType = BundleJsonConverters.putJsonValue(eventProperties, "rating_type", "profile")
                    if (withType != null) {
                        val withScore = BundleJsonConverters.putJsonValue(withType, "rating_score", score)
                        if (withScore != null) {
                            json = BundleJsonConverters.putJsonValue(withScore, "is_profile_boosting", isBoosting)
                        }
                    }
                }
                StatisticsFacade.logEventWithJson("give_rating", json)
            }
            ratingSignal.value = score.toInt()
            // The high-score bus message goes out only for a rating relationship and only when the
            // server flags the score as high.
            if (userProfileManager.isRatingRelationship(userProfileManager.relationship) && data != null && data.isRateHighScore) {
                EventBusUtils.getFromCreateToDestoryEventBus()
                    .post(EventBusRatingHighMessage(userProfileManager.userProfile))
            }
        }
    }

    /**
     * Rebuilds the related-users list. It is emptied first, so the screen shows no rows while the
     * request runs. It stays empty for no target id, nearby switched off, an unavailable,
     * same-gender or hidden profile, or any failure. Each path ends with refreshUser.
     */
    fun refreshRelatedUser(): Job {
        return viewModelScope.launch(exceptionHandler) {
            try {
                if (getUserId().isEmpty() ||
                    !featureRepository.isNearbyEnabled() ||
                    userProfileManager.isUnavailable() ||
                    userProfileManager.isSameGender() ||
                    userProfileManager.profileHidden
                ) {
                    userProfileManager.userProfile.relatedUsers.clear()
                } else {
                    userProfileManager.userProfile.relatedUsers.clear()
                    val users = userProfileManager.userProfile.relatedUsers
                    val list = withContext(Dispatchers.IO) {
                        repository.getRelatedUser(getUserId())
                    }
                    users.addAll(list ?: emptyList())
                }
            } catch (e: Exception) {
                userProfileManager.userProfile.relatedUsers.clear()
                AppLogger.logException(e)
                e.printStackTrace()
            }
            refreshUser()
        }
    }

    /**
     * isProcessing wraps only the report call; the confirmation toast follows once it returns.
     */
    fun reportPost(postId: String, reason: String): Job {
        return viewModelScope.launch(exceptionHandler) {
            isProcessing.value = true
            withContext(Dispatchers.IO) {
                communityRepository.reportPost(postId, getUserId(), reason)
            }
            isProcessing.value = false
            toastMessage.value = MessageDialog(
                MessageDialog.MessageType.TOGGLE_CONFIRM,
                R.string.tag_alert_reported
            )
        }
    }

    /**
     * The server time is preferred for the delete date, with the device clock in UTC as a
     * fallback. The post is removed from the list and the delete is logged only when the delete
     * call returns a result.
     */
    fun requestRemovePost(post: Post): Job {
        return viewModelScope.launch(exceptionHandler) {
            isProcessing.value = true
            val timeResponse = withContext(Dispatchers.IO) {
                timeRepository.getTime()
            }
            val now = timeResponse?.time ?: TimeAgoFormatter.toUtc(Date())
            val result = withContext(Dispatchers.IO) {
                communityRepository.deletePost(post.id)
            }
            if (result != null) {
                removePost(post.id)
                // days_since_posting counts from the post's createdAt to that delete time, and the
                // delete date is logged in both UTC and Seoul time.
                StatisticsFacade.logEventWithBundle(
                    "delete_appeal",
                    bundleOf(
                        "source" to "profile",
                        "appeal_id" to post.id,
                        "appeal_type" to post.type,
                        "is_enabled_to_comment" to post.isCommentEnabled,
                        "is_with_topic" to (post.topic.length > 0),
                        "is_with_hashtag" to post.hashTags.isNotEmpty(),
                        "num_of_hashtags" to post.hashTags.size,
                        "num_of_ups" to post.upCount,
                        "num_of_replies" to post.commentCount,
                        "post_date" to "",
                        "post_date_kst" to "",
                        "delete_date" to now.toStatisticsYYYYMMDD(),
                        "delete_date_kst" to TimeAgoFormatter.toSeoulTime(now).toStatisticsYYYYMMDD(),
                        "days_since_posting" to TimeAgoFormatter.daysBetween(post.createdAt, now)
                    )
                )
            }
            isProcessing.value = false
        }
    }

    /**
     * LikeSender entry point, guarded by the shared isLikeInProgress flag. likeManager runs the
     * given lambda to put the button into its consuming state.
     */
    override fun sendLike(
        likeRequest: LikeRequest,
        introduce: Introduce?,
        button: GlamConsumeButton?,
        callback: ((Boolean) -> Unit)?
    ) {
        viewModelScope.launch(exceptionHandler) {
            if (isLikeInProgress) {
                return@launch
            }
            isLikeInProgress = true
            try {
                val isHidden = userProfileManager.profileHidden
                val stats = userProfileManager.userProfile.getStatisticsUser()
                val sent = likeManager.sendLike(
                    likeRequest,
                    "profile",
                    stats,
                    isHidden
                ) { button?.state = GlamConsumeButton.ButtonState.CONSUMING }
                // Success is handled as in openSelroViaSender: the draft is cleared, the
                // relationship and like record are set from the request, and the screen and the
                // event bus are told.
                if (sent) {
                    userProfileManager.savedSelroViaMessage = ""
                    applyRelationship(RelationshipType.SEND_LIKE, likeRequest)
                    likeSentSignal.value = likeRequest.isSpecial
                    EventBusUtils.getFromCreateToDestoryEventBus().post(
                        EventBusSendLikeMessage(
                            likeRequest.userId,
                            likeRequest.isSpecial,
                            likeRequest.likeMessage
                        )
                    )
                }
                // The callback gets the send result, but it is not called at all when the send
                // throws.
                callback?.invoke(sent)
            } catch (e: RequestResultException) {
                when (e.errorType) {
                    ErrorType.ALREADY_DONE ->
                        applyRelationship(RelationshipType.SEND_LIKE)
                    ErrorType.ALREADY_CONNECTED ->
                        applyRelationship(RelationshipType.USER_CONNECTED)
                    else ->
                        handleError(e)
                }
            } catch (e: Exception) {
                handleError(e)
            }
            isLikeInProgress = false
        }
    }

    /**
     * Loads the target profile and resets every derived field. The like, connection and received
     * notifications for this user are cleared first, and the loading time is tracked under the
     * own-profile or user-profile screen.
     */
    fun requestUser(): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (getUserId().isNotEmpty()) {
                notificationRepository.dismissNotification(NotificationType.LikeCheck, getUserId())
                notificationRepository.dismissNotification(NotificationType.Connection, getUserId())
                notificationRepository.dismissNotification(NotificationType.SelroViaReceived, getUserId())
            }
            isLoading.value = true
            if (userProfileManager.isMyProfile()) {
                LoadingTimeTracker.markLoadingStart(StatisticsScreen.MyProfile)
            } else {
                LoadingTimeTracker.markLoadingStart(StatisticsScreen.UserProfile)
            }
            val response = withContext(Dispatchers.IO) {
                // Loads by the target id even for your own profile, unlike the top-level
                // requestUser helper.
                repository.getProfile(getUserId())
            }
            if (response != null) {
                userProfileManager.updateWithDetail(response)
                val manager = userProfileManager
                // For a related profile the saved like message is kept; for any other relationship
                // it is deleted from the store and the draft becomes null.
                val message: String? = when (isRelatedResponse(response)) {
                    true -> withContext(Dispatchers.IO) { likeManager.getSelroViaInfo().getLikeMessage(response.id) }
                    false -> {
                        withContext(Dispatchers.IO) { likeManager.getSelroViaInfo().deleteLikeMessage(response.id) }
                        null
                    }
                }
                manager.savedSelroViaMessage = message
                // Marked loaded before refreshUser, so the maps that test isLoaded see the loaded
                // profile on this emission. The post and related-user loads then run as separate
                // jobs.
                userProfileManager.setLoaded(true)
                refreshUser()
                initPosts()
                refreshRelatedUser()

                // The view is recorded only when the like count is exactly 1 and the profile is
                // visible, available and not same-gender. These calls run on a new CoroutineScope,
                // so they are not cancelled with viewModelScope.
                if (userProfileManager.getLikeCount() == 1 &&
                    !userProfileManager.isSameGender() &&
                    !userProfileManager.isUnavailable() &&
                    !userProfileManager.profileHidden &&
                    userProfileManager.isRelationshipVisible(userProfileManager.relationship)
                ) {
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        stationRepository.recordProfileView(getUserId())
                    }
                }
                // The visit is posted unless the profile was opened through the profile boost path
                // and is not yet rated.
                if (userProfileManager.likePath != LikePath.ProfileBoost.code ||
                    userProfileManager.isRated()
                ) {
                    CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                        repository.postProfileVisitor(getUserId(), userProfileManager.likePath)
                    }
                }
            }
            // These run even when the response is null, so the screen always leaves its loading
            // state.
            userLoadedEvent.value = Unit
            isLoading.value = false
            if (userProfileManager.isMyProfile()) {
                LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.MyProfile)
            } else {
                LoadingTimeTracker.reportLoadingFinished(StatisticsScreen.UserProfile)
            }
        }
    }

    fun runSyncLikeFreeCount(): Job {
        return viewModelScope.launch(exceptionHandler) {
            likeManager.syncFreeLikeInfo()
        }
    }

    /**
     * Only forwards the user to relatedUserLikeEvent, for the screen to act on.
     */
    fun requestRelatedUserAction(introduce: RelatedUser, button: GlamConsumeButton?): Job {
        return viewModelScope.launch(exceptionHandler) {
            relatedUserLikeSignal.value = introduce
        }
    }

    /**
     * Accepts a received like for the given profile, using the same isLikeInProgress guard as the
     * send paths. Here the flag is reset in finally, so it clears even when the call throws.
     */
    fun acceptLike(user: UserProfile): Job {
        return viewModelScope.launch(exceptionHandler) {
            if (isLikeInProgress) {
                return@launch
            }
            isLikeInProgress = true
            try {
                // The request carries the like's path, whether it was special, the profile source
                // and a count of 1.
                val receivedLike = ReceivedLike(
                    user.id,
                    user.like?.path,
                    user.like?.isSelroVia == true,
                    "profile",
                    1
                )
                val response = likeManager.acceptLike(receivedLike, user.getStatisticsUser())
                if (response != null) {
                    // The connection URL is stored before the relationship changes, so
                    // onLikeButtonClicked opens this chat from the next click on.
                    userProfileManager.connectionUrl = response.chatChannelUrl
                    applyRelationship(RelationshipType.USER_CONNECTED)
                    EventBusUtils.getFromCreateToDestoryEventBus()
                        .post(EventBusMatchedMessage(user, response.chatChannelUrl))
                }
                // Fires whether or not the accept returned a response.
                acceptLikeFinishedEvent.call()
            } finally {
                isLikeInProgress = false
            }
        }
    }

    fun getMyUserId(): String {
        return userProfileManager.myUserId
    }

    /**
     * The target user's id, not the signed-in user's; most repository calls in this class take
     * this id.
     */
    fun getUserId(): String {
        return userProfileManager.targetUserId
    }

    /**
     * Only prints the stack trace inside a new coroutine; nothing is shown to the user.
     */
    fun handleError(throwable: Throwable): Job {
        return viewModelScope.launch {
            throwable.printStackTrace()
        }
    }

    /**
     * Produced by userProfileManager.getLikeState for each profile and read by the like maps
     * above.
     */
    enum class LikeState {
        None,
        Sending,
        Sent,
        Received
    }

    /**
     * The numbers RelationshipVisibilityMapper reads, one per RelationshipType ordinal (0 for a type
     * no `when` names): each type numbered from 1 in the order the `when`s of this class first
     * name it, as a Java switch map numbers them.
     */
    object RelationshipSwitchMap {
        @JvmField
        val `$SwitchMap$com$jallelor$cupist$data$types$RelationshipType` = IntArray(RelationshipType.values().size).apply {
            // List position plus one gives the number: RECEIVE_LIKE 1, CHECK_RECEIVE_LIKE 2,
            // USER_CONNECTED 3, CHAT_OPEN 4, USER_DISCONNECTED 5, and so on to CHECK_LIKE 10. Any
            // type not listed keeps the array's default of 0.
            listOf(
                RelationshipType.RECEIVE_LIKE, RelationshipType.CHECK_RECEIVE_LIKE, RelationshipType.USER_CONNECTED,
                RelationshipType.CHAT_OPEN, RelationshipType.USER_DISCONNECTED, RelationshipType.NOT_RELATED,
                RelationshipType.GAVE_HIGHSCORE, RelationshipType.BOTH_GAVEHIGHESCORE, RelationshipType.SEND_LIKE,
                RelationshipType.CHECK_LIKE
            ).forEachIndexed { index, type -> this[type.ordinal] = index + 1 }
        }
    }
}
