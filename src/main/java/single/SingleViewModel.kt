/*
 * Holds the state of a screen that shows one post and its comments. The post lives in currentPost,
 * and the comment rows live in one flat list, comments. Row 0 is the post row, then come paging
 * rows and top-level comments, each followed by its replies. init fills the list, paging rows load
 * more through getComments and getChildComments, and send goes to createComment,
 * createChildComment or editComment depending on focusedComment. The create, edit, delete, report,
 * paging and init calls share the isBusy guard. Results reach the view through LiveData and
 * one-shot events such as finishEvent, scrollTarget, zoomState and actionbarState.
 */
package single

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.View
import androidx.arch.core.util.Function
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.jallelor.cupist.R
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.community.data.remote.AppealComment
import com.jallelor.cupist.community.data.remote.AppealCommentListResponse
import com.jallelor.cupist.community.view.CommentView
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import com.jallelor.cupist.statistics.toStatisticsYYYYMMDD
import com.jallelor.cupist.time.data.source.TimeDataSource
import com.jallelor.cupist.ui.widget.GlamNewActionbar
import app.community.repository.CommentUtils
import app.community.repository.CommunityDataSource
import com.jallelor.cupist.data.remote.RemoteConfigManager
import app.community.repository.PagingMeta
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostCommentItem
import app.community.repository.PostItem
import app.community.repository.ResourceProvider
import community.toPostComment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.first
import app.common.util.HashTagParser
import app.common.util.toFullUrl as toImageUrl
import app.feed.CommentDisabledForFeedErrorData
import app.feed.CreateRestrictErrorData
import app.listeners.TextInputListener
import app.base.MessageDialog
import app.community.post.PostPartFactory
import app.livedata.Event
import app.livedata.ObservableList
import app.livedata.SingleLiveEvent
import app.ext.RecyclerScrollUtils
import app.ext.TimeAgoFormatter
import app.ext.toSeoulTime
import glam.photo.ImageSource
import app.message.MessageChannels
import app.message.PostEvent
import app.message.PostUpdatedMessage
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import java.util.Date
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.LinkedHashSet

/**
 * resource gives titles, messages and Android resources, and repository makes every post and
 * comment request. profileRepository supplies the nickname and picture and goes into each comment
 * conversion, and timeRepository sets lastSeenDate. channelManager.postChannel both feeds
 * postEvents and receives PostUpdatedMessage from toggleUp.
 */
class SingleViewModel(
    val resource: ResourceProvider,
    val repository: CommunityDataSource,
    val profileRepository: ProfileDataSource,
    val timeRepository: TimeDataSource,
    val channelManager: MessageChannels
) : ViewModel() {
    /**
     * The create, edit, delete, report and paging calls return at once while this is true, set it
     * before their request and clear it on the way out. init skips the check when forced.
     * ShowErrorExceptionHandler also clears it when a guarded coroutine throws.
     */
    var isBusy = false
    /**
     * Passed to fetchPost in init. getComments uses it as the paging key when commentDraft is
     * empty, and a non-empty value makes init scroll to row 1.
     */
    var replyTarget: String? = null
    /**
     * Passed to fetchPost in init, and takes precedence over replyTarget as the getComments key
     * whenever it is non-empty. A non-empty value also makes init scroll to row 1.
     */
    var commentDraft: String? = null
    var isCommentBlocked = false
    var isUpBlocked = false
    var isReplying = false
    /**
     * When true, textChangedListener keeps each input change: in the focused item's
     * savedRelyingText while replying, or in savedReplyText when nothing is focused.
     */
    var saveDraft = false

    /**
     * Every launch in this class passes this handler except deleteComment and postMessage, so an
     * uncaught failure in those coroutines is printed, logged and resets isBusy.
     */
    private val exceptionHandler: CoroutineExceptionHandler = ShowErrorExceptionHandler(CoroutineExceptionHandler)

    /**
     * The post on screen. Several LiveData below are mapped from it, so any in-place change to its
     * post must be followed by currentPost.value = currentPost.value to reach them.
     */
    val currentPost = MutableLiveData<PostItem>()
    /**
     * Row layout after init: index 0 is the post row (view type 0), then an optional previous-page
     * header, comment rows (view type 2) grouped with their reply and group paging rows, and an
     * optional next-page placeholder last.
     */
    val comments: ObservableList<PostCommentItem> = ObservableList()
    /**
     * Written only through setBusyState. changeCommentType sets it true, and the create and edit
     * flows set it false as soon as the server has answered.
     */
    val isSending = SingleLiveEvent<Boolean>()
    /**
     * Receives an adapter index from snapScroller, after 600 ms when the scroll is delayed.
     */
    val scrollTarget = SingleLiveEvent<Int>()
    /**
     * scrollToComment emits a new Event holding (position, isTopOffset) once the given animator
     * delay has passed.
     */
    val zoomState = MutableLiveData<Event<Pair<Int, Boolean>>>()
    val scrollToTopEvent = SingleLiveEvent<Unit>()

    /**
     * Built lazily by EmptyLiveDataFactory with no initial value; postMessage sets each warning or
     * confirmation dialog here.
     */
    val actionbarState: MutableLiveData<Event<MessageDialog>> by lazy(EmptyLiveDataFactory)
    /**
     * Like any map() result, it follows currentPost only while it has an active observer, either
     * directly or through actionbarTitle. isAppealPost reads its current value, so it answers
     * false before a value arrives.
     */
    private val postType: LiveData<CommunityType> = currentPost.map(StateMapper::apply)
    /**
     * Appeal posts get the appeal title; every other type gets the default title.
     */
    val actionbarTitle: LiveData<String> = postType.map {
        when (it) {
            CommunityType.Appeal -> resource.appealTitle()
            else -> resource.defaultTitle()
        }
    }

    /**
     * A single back icon, created on first access; a click calls dispatchBack, which fires
     * finishEvent.
     */
    val actionbarActions: LiveData<GlamNewActionbar.BarItem> by lazy {
        MutableLiveData<GlamNewActionbar.BarItem>(
            GlamNewActionbar.IconItem(
                resource.resources,
                R.drawable.ic_arrow_back_black_op90_24x24
            ) { dispatchBack() }
        )
    }

    /**
     * Rebuilt on each currentPost change, giving either both the overflow and notice icons or an
     * empty list.
     */
    val actionbarItems: LiveData<List<GlamNewActionbar.BarItem>> =
        currentPost.map { post: PostItem ->
            val showItems = when (post.post.type) {
                // Both cases require the post to be unread and unrestricted, and non-appeal posts
                // also need the author not blocked. For example, an appeal post with isRead=false,
                // isRestricted=false and isBlockedWithPostUser=true still shows the icons, while a
                // regular post with the same flags gets an empty list.
                CommunityType.Appeal -> !post.post.isRead && !post.post.isRestricted
                else -> !post.post.isRead && !post.post.isRestricted && !post.post.isBlockedWithPostUser
            }
            if (showItems) {
                arrayListOf<GlamNewActionbar.BarItem>(
                    GlamNewActionbar.IconItem(
                        resource.resources,
                        R.drawable.ic_overflow_black_op90_24x24,
                        onClick = TriggerClickListener()::onClick
                    ),
                    GlamNewActionbar.IconItem(
                        resource.resources,
                        if (post.post.isSubscribed) R.drawable.ic_notice_on_28x28
                        else R.drawable.ic_notice_off_28x28,
                        onClick = ContextClickListener()::onClick
                    ).apply {
                        // The notice icon shows the isSubscribed state. It is hidden by
                        // isAppealPost(), which reads postType rather than the post passed to this
                        // mapping.
                        visibility = if (isAppealPost()) View.GONE else View.VISIBLE
                    }
                )
            } else {
                ArrayList()
            }
        }

    /**
     * Starts at 0f through ProgressLiveDataFactory; scrollListener sets it to 0f when the list is
     * at its top and 1f otherwise.
     */
    val scrollAlpha: MutableLiveData<Float> by lazy(ProgressLiveDataFactory)

    /**
     * Fired by the overflow icon through TriggerClickListener.
     */
    val moreMenuEvent = SingleLiveEvent<Unit>()
    /**
     * Fired by dispatchBack: on the back icon, after a post is deleted, or when the post's author
     * is hidden.
     */
    val finishEvent = SingleLiveEvent<Unit>()
    /**
     * Fired only after a top-level comment is created, before the list changes.
     */
    val commentPostedEvent = SingleLiveEvent<Unit>()

    /**
     * True only when the post is not deleted, its author is not blocked, comments are enabled and
     * the post is not restricted; commentInputVisibility is derived from it.
     */
    val commentEnabled: LiveData<Boolean> = currentPost.map(CanEditStateMapper::apply)

    /**
     * The row being edited or replied to, or null for a new top-level comment. send, commentHint
     * and textChangedListener all branch on it and on its focus.
     */
    val focusedComment = MutableLiveData<PostCommentItem?>().apply { value = null }
    /**
     * Starts empty so that isSendEnabled starts false.
     */
    val commentInput = MutableLiveData<String>().apply { value = "" }

    /**
     * Null focus gives the default placeholder, Editing gives the editing text, and Replying gives
     * the reply placeholder with the author's nickname. Any other focus falls back to the default.
     */
    val commentHint: LiveData<String> = focusedComment.map { item ->
        if (item == null) {
            resource.resources.getString(R.string.appeal_feed_place_holder_comment)
        } else {
            // Empty when the comment or its author is missing, so the reply hint is still
            // formatted.
            val nickname = item.comment?.author?.nickname ?: ""
            when (item.focus) {
                CommentView.FocusState.Editing ->
                    resource.resources.getString(R.string.appeal_details_link_editing)
                CommentView.FocusState.Replying ->
                    resource.resources.getString(R.string.appeal_details_place_holder_reply, nickname)
                else ->
                    resource.resources.getString(R.string.appeal_feed_place_holder_comment)
            }
        }
    }

    /**
     * Every edit is mirrored into commentInput, with a null sequence stored as an empty string.
     */
    val textChangedListener = TextInputListener { sequence ->
        commentInput.value = sequence?.toString() ?: ""
        if (saveDraft) {
            val focused = focusedComment.value
            if (focused != null) {
                when (focused.focus) {
                    // Only reply drafts are kept per item; while editing, nothing is saved.
                    CommentView.FocusState.Replying -> focused.savedRelyingText = commentInput.value ?: ""
                    else -> {}
                }
            } else {
                // The draft of a new top-level comment; createComment empties it after a
                // successful post.
                savedReplyText = commentInput.value ?: ""
            }
        }
    }

    /**
     * True only when trimming leaves text; for example "  " trims to "" and gives false.
     */
    val isSendEnabled: LiveData<Boolean> = commentInput.map(NonBlankTextPredicate::apply)
    /**
     * VISIBLE when commenting is allowed, GONE otherwise.
     */
    val commentInputVisibility: LiveData<Int> = commentEnabled.map(VisibilityMapper::apply)
    val progressVisibility = MutableLiveData<Int>().apply { value = View.GONE }

    /**
     * A liveData builder that fetches the nickname once it is first observed and emits that one
     * value.
     */
    val profileName: LiveData<String> by lazy {
        liveData { emit(profileRepository.getMyNickname()) }
    }

    /**
     * Ids of users blocked elsewhere in the app; the screen hides their comments (hideCommentsByUser).
     */
    val removedUserReceived: LiveData<String> by lazy {
        // Calls RemovedUserCollector's invoke extension on this liveData builder scope, with this
        // view model as its argument; what it emits becomes this LiveData's values.
        liveData { with(RemovedUserCollector(this@SingleViewModel)) { this@liveData.invoke() } }
    }

    val postEvents: LiveData<PostEvent> by lazy {
        // Consumes postChannel batches for as long as the LiveData is active. Only messages whose
        // markViewed call returns true are emitted, and the key passed is this class's hashCode,
        // which every instance of this view model shares.
        liveData { channelManager.postChannel.observe().consumeEach { list -> list.filter { it.markViewed(SingleViewModel::class.hashCode()) }.forEach { emit(it.data) } } }
    }

    /**
     * Filled by markCommentRead and sent as one batch by readComments when scrolling settles.
     */
    private val readCommentIds = arrayListOf<String>()

    /**
     * Sent as the "source" value in the comment, up and entry analytics events.
     */
    var source = ""
    /**
     * Id of the post that init fetches. It is also passed into every comment conversion and used
     * by readComments when no post is loaded.
     */
    var sourceId = ""
    /**
     * snapScroller sets it to 1 while a delayed scroll waits and to -1 for an immediate one.
     */
    var pendingScrollIndex = -1

    /**
     * Only this class writes it, through textChangedListener and createComment.
     */
    var savedReplyText = ""
        private set

    /**
     * Taken in UTC when the view model is created, then set from the server's time by init.
     * deletePost uses it as the delete date.
     */
    var lastSeenDate: Date = TimeAgoFormatter.toUtc(Date())

    /**
     * Scroll callbacks drive two things: read-state reporting and the header alpha.
     */
    val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Read ids are sent only once the list stops, not on every scroll step.
                readComments()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A binary alpha, not a fade: 0f at the very top, 1f anywhere else.
            scrollAlpha.value = if (RecyclerScrollUtils.isAtTop(recyclerView)) 0f else 1f
        }
    }

    /**
     * Removes every row that CommentFilter(commentId) matches, then lowers the post's comment
     * count by that number and refreshes the group's last-row mark. If the filter matches 3 rows,
     * commentCount drops by 3.
     */
    private fun removeCommentAndChildren(commentId: String) {
        // Clears the focus first, so a removed row is not left as the edit or reply target.
        if (commentId == focusedComment.value?.comment?.id) {
            focusedComment.value = null
        }
        // The group key is read before removal, while the row still exists. It is null when the id
        // is absent, and setSourceText then returns at once.
        val groupId = comments.firstOrNull { it.comment?.id == commentId }?.displayText
        // Counted with the same filter before removal, so the count change matches the rows
        // actually removed.
        val removedSize = comments.count(CommentFilter(commentId))
        comments.removeWhere(CommentFilter(commentId))
        // Nothing matched means no count change, as when createComment clears the id of a
        // brand-new comment.
        if (removedSize > 0) adjustCommentCount(-removedSize)
        setSourceText(groupId)
    }

    /**
     * Swaps in the new row at the same index as the row with the same comment id, and does nothing
     * when the id is not in the list.
     */
    private fun replaceComment(targetItem: PostCommentItem) {
        val position = comments.indexOfFirst { it.comment?.id == targetItem.comment?.id }
        if (position >= 0) {
            // Removing and then adding at the same position keeps the neighbours where they were.
            comments.removeAt(position)
            comments.add(position, targetItem)
            setSourceText(targetItem.displayText)
        }
    }

    /**
     * Changes post.commentCount in place, then replaces row 0, the post row, with itself so the
     * count is redrawn. comments[0] must exist.
     */
    private fun adjustCommentCount(delta: Int) {
        val post = currentPost.value?.post
        if (post != null) {
            post.commentCount = post.commentCount + delta
        }
        comments.replaceElement(comments[0])
    }

    // Appeal posts: own comments are read; for non-writers, everything except replies to own comments
    private fun updateCommentReadState() {
        // Runs only for appeal posts and changes only the isRead flags of comment rows (view type
        // 2).
        val post = currentPost.value?.post
        if (post != null && post.type == CommunityType.Appeal) {
            val unreadComments = comments.filter { it.viewType == 2 && it.comment?.isRead == false }
            // Comments with isWriter true are always marked read.
            unreadComments.filter { it.comment?.isWriter == true }.forEach { it.comment?.isRead = true }
            if (!post.isWriter) {
                // Example for a non-writer: an unread reply whose parent row has isWriter true
                // stays unread, while an unread top-level comment becomes read.
                unreadComments.filter { it.comment?.isRead == false }.forEach { item ->
                    if (item.comment?.hasParent == true) {
                        val parent = comments.firstOrNull {
                            it.viewType == 2 && it.comment?.id == item.comment?.parentId
                        }
                        // A parent that is not in the list counts as not own, so its reply is
                        // marked read.
                        if (parent?.comment?.isWriter != true) {
                            item.comment?.isRead = true
                        }
                    } else {
                        item.comment?.isRead = true
                    }
                }
            }
            // Flags change inside the items without structural changes, so the whole list is
            // redrawn.
            comments.notifyCleared()
        }
    }

    // Marks the last item of a comment group and refreshes the group's range
    private fun setSourceText(groupId: String?) {
        // Nothing happens for a null or empty key, for example after a removal whose id was not
        // found.
        if (groupId.isNullOrEmpty()) return
        // Every row sharing this displayText belongs to the group.
        val targets = comments.filter { it.displayText == groupId }
        if (targets.isNotEmpty()) {
            targets.forEach { it.comment?.isLastInGroup = false }
            val first = targets.first()
            // Only a group that starts with a top-level comment row (view type 2, no parent) is
            // accepted. Its last row gets the mark, and the notified range starts at the first
            // match and spans targets.size rows, so the group's rows must be contiguous.
            if (first.viewType == 2 && first.comment?.hasParent != true) {
                targets.last().comment?.isLastInGroup = true
                comments.notifyRangeChanged(comments.indexOfFirst { it.displayText == groupId }, targets.size)
                return
            }
            // Any other first row throws this exception to the caller.
            throw Exception("item is not comment")
        }
    }

    /**
     * Inserts one highlighted comment row at index, and grows the post count only when the row is
     * visible.
     */
    private fun insertComment(comment: AppealComment, index: Int, isVisible: Boolean = true) {
        val item = PostCommentItem(2, comment.toPostComment(sourceId, profileRepository, isVisible), isHighlighting = true)
        comments.add(index, item)
        if (isVisible) adjustCommentCount(1)
        setSourceText(item.displayText)
    }

    /**
     * Turns a top-level comment into a block of rows, in order: the comment, an optional next
     * group row, its loaded replies and an optional previous group row. The block is added in one
     * call, at addIndex or at the end.
     */
    private fun addCommentsFromAppeal(data: AppealComment, addIndex: Int? = null, isFromCreated: Boolean = false) {
        val list = ArrayList<PostCommentItem>()
        val headerItem = PostCommentItem(
            2,
            data.toPostComment(sourceId, profileRepository, !isAppealPost() || !data.restricted || isFromCreated),
            isHighlighting = isFromCreated
        )
        list.add(headerItem)
        // Group paging rows need both a remain flag and at least one loaded reply. The next row's
        // cursor is the first reply's id and the previous row's cursor is the last reply's id.
        if (data.safeChildren.meta.isNextRemain && data.safeChildren.data.isNotEmpty()) {
            list.add(
                PostCommentItem.createGroup(
                    data.safeId,
                    PagingMeta(isNext = true, cursorId = data.safeChildren.data.first().safeId, parentId = data.safeId)
                )
            )
        }
        list.addAll(
            data.safeChildren.data.map { child ->
                PostCommentItem(
                    2,
                    child.toPostComment(sourceId, profileRepository, if (isAppealPost()) !data.restricted else true)
                )
            }
        )
        if (data.safeChildren.meta.isPrevRemain && data.safeChildren.data.isNotEmpty()) {
            list.add(
                PostCommentItem.createGroup(
                    data.safeId,
                    PagingMeta(isPrevious = true, cursorId = data.safeChildren.data.last().safeId, parentId = data.safeId)
                )
            )
        }
        // A single addAll keeps the block contiguous, as the range notify in setSourceText needs.
        if (addIndex != null) comments.addAll(addIndex, list) else comments.addAll(list)

        // Only a just-created comment raises commentCount; loaded pages leave it as is.
        if (isFromCreated) adjustCommentCount(1)
        setSourceText(headerItem.displayText)
    }

    /**
     * The response depends on who is blocked: the post's author closes the screen, a post writer
     * sees the comments removed, and anyone else keeps the rows but flagged.
     */
    fun hideCommentsByUser(userId: String) {
        if (currentPost.value?.post?.author?.id == userId) {
            dispatchBack()
        } else if (currentPost.value?.post?.isWriter == true) {
            // Ids are collected into a new list before any removal, so the removals do not disturb
            // the filtering.
            comments.filter { it.comment?.author?.userId == userId }
                .map { it.comment?.id ?: "" }
                .forEach { removeCommentAndChildren(it) }
        } else {
            val targets = comments.filter { it.comment?.author?.userId == userId }
            if (targets.isNotEmpty()) {
                // Rows stay in place; isBlockedWithAuthor is set on them and the whole list is
                // redrawn.
                targets.forEach { it.comment?.isBlockedWithAuthor = true }
                comments.notifyCleared()
            }
        }
    }

    /**
     * Puts the item into Editing or Replying and makes it focusedComment after clearing any
     * earlier focus. It then sets isSending true and scrolls to the item's position after 600 ms.
     */
    fun changeCommentType(item: PostCommentItem, toType: CommentView.FocusState) {
        clearFocusedComment()
        // Read before replaceElement, giving -1 when the item is not in the list.
        val oldPosition = comments.indexOf(item)
        item.focus = toType
        comments.replaceElement(item)
        focusedComment.value = item
        setBusyState(true)
        snapScroller(oldPosition, true)
    }

    /**
     * Flips the post's subscription through toggleNotice. When turning it on, it also gives a 20
     * ms vibration if the system haptic feedback setting is on.
     */
    fun toggleLike(context: Context) {
        val post = currentPost.value?.post ?: return
        // Computed from the state before the toggle, because toggleNotice changes isSubscribed
        // only after its request returns.
        val isOn = !post.isSubscribed
        toggleNotice(isOn)
        // An absent setting reads as 0, meaning no vibration.
        if (isOn && Settings.System.getInt(context.contentResolver, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0) != 0) {
            try {
                val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                // API 26 and up use a one-shot VibrationEffect; older versions use the deprecated
                // millisecond call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                } else {
                    @Suppress("DEPRECATION")
                    vibrator?.vibrate(20L)
                }
            } catch (ignore: Throwable) {
                // A vibration failure is printed and logged only, so it cannot affect the
                // subscription change.
                ignore.printStackTrace()
                AppLogger.logException(ignore)
            }
        }
    }

    fun markCommentRead(comment: PostComment) {
        // Already-read comments and ids already queued are skipped, so each id is queued once
        // until readComments clears the list.
        if (!comment.isRead && !readCommentIds.contains(comment.id)) {
            readCommentIds.add(comment.id)
            comment.isRead = true
        }
    }

    /**
     * Resets the focused row to Nothing and redraws it; when nothing is focused, only the null
     * assignment runs.
     */
    fun clearFocusedComment() {
        val selected = focusedComment.value
        if (selected != null) {
            selected.focus = CommentView.FocusState.Nothing
            comments.replaceElement(selected)
        }
        focusedComment.value = null
    }

    /**
     * Creates a reply. A reply to a reply is attached to that reply's parent, so every new reply's
     * parentId names a top-level comment.
     */
    suspend fun createChildComment(text: String, focusedItem: PostCommentItem) {
        if (isBusy) return
        isBusy = true
        val parentId = (if (focusedItem.comment?.hasParent == true) focusedItem.comment?.parentId
        else focusedItem.comment?.id) ?: return
        val post = currentPost.value?.post
        if (post != null) {
            try {
                // Runs on IO; a null response skips all list changes and only clears isBusy.
                val response = withContext(Dispatchers.IO) { repository.createComment(post, text, parentId) }
                if (response != null) {
                    focusedItem.savedRelyingText = ""
                    clearFocusedComment()
                    setBusyState(false)
                    // Waits 600 ms after the input and sending state are cleared and before the
                    // list changes.
                    delay(600)
                    if (!response.data.restricted) {
                        // The reply goes right after the focused row: focused at index 5 gives 6.
                        // When 6 equals comments.size, the list scrolls to the new last row.
                        val replacePosition = comments.indexOf(focusedItem) + 1
                        val isLast = replacePosition == comments.size
                        insertComment(response.data, replacePosition)
                        if (isLast) scrollToComment(replacePosition, false)
                        // A warning is added after a successful reply when the repository reports
                        // the post as throttled.
                        if (repository.isCommentThrottled(post)) {
                            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.commentGuideMessage()))
                        }
                    } else {
                        // A restricted reply is not inserted; the post is reloaded instead, and
                        // isBusy is cleared before the early return.
                        refreshPost(true)
                        isBusy = false
                        return
                    }
                }
            } catch (e: ApiException) {
                // Shows the message matching the API error; isBusy is still cleared below.
                handleApiError(e)
            }
        }
        isBusy = false
    }

    suspend fun createComment(text: String) {
        if (isBusy) return
        isBusy = true
        val post = currentPost.value?.post
        if (post != null) {
            try {
                // A null parent id makes this a top-level comment.
                val response = withContext(Dispatchers.IO) { repository.createComment(post, text, null) }
                if (response != null) {
                    // Logged with the post's counts as they were before this comment is added to
                    // the list.
                    StatisticsFacade.logEventWithBundle(
                        "post_appeal_comment",
                        bundleOf(
                            "source" to source,
                            "appeal_id" to post.id,
                            "appeal_type" to post.getContentType(),
                            "is_enabled_to_comment" to post.isCommentEnabled,
                            "is_with_topic" to post.topic.isNotEmpty(),
                            "is_with_hashtag" to post.hashTags.isNotEmpty(),
                            "num_of_hashtags" to post.hashTags.size,
                            "num_of_ups" to post.upCount,
                            "num_of_replies" to post.commentCount,
                            "target_user_id" to post.author.id.sha1(),
                            "target_user_service_age" to post.author.age,
                            "target_user_service_age_group" to post.author.age.toStatisticsAgeGroup()
                        )
                    )
                    commentPostedEvent.value = Unit
                    savedReplyText = ""
                    clearFocusedComment()
                    setBusyState(false)
                    delay(600)
                    val comment = response.data
                    if (!comment.restricted) {
                        // Any row already holding this id is removed first so the comment is not
                        // listed twice. The block then goes in at index 1, right after the post
                        // row, and raises the count by one.
                        removeCommentAndChildren(comment.safeId)
                        addCommentsFromAppeal(comment, 1, true)
                        scrollToTop()
                        if (repository.isCommentThrottled(post)) {
                            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.commentGuideMessage()))
                        }
                    } else {
                        refreshPost(true)
                        isBusy = false
                        return
                    }
                }
            } catch (e: ApiException) {
                handleApiError(e)
            }
        }
        isBusy = false
    }

    fun setBusyState(isShow: Boolean?) {
        // A null argument leaves isSending unchanged.
        if (isShow != null) isSending.value = isShow
    }

    /**
     * On success the row is replaced by the server's version of the comment. A 404 removes the
     * row, and any other failure shows a generic warning.
     */
    suspend fun editComment(text: String, item: PostCommentItem) {
        if (isBusy) return
        // Returns before isBusy is set when the item has no comment.
        val commentId = item.comment?.id ?: return
        isBusy = true
        val post = currentPost.value?.post
        if (post != null) {
            try {
                val response = withContext(Dispatchers.IO) { repository.updateComment(post, commentId, text) }
                if (response != null) {
                    clearFocusedComment()
                    setBusyState(false)
                    delay(600)
                    // replaceComment finds the old row by id, so this row must carry the same
                    // comment id as the edited one.
                    replaceComment(PostCommentItem(2, response.data.toPostComment(sourceId, profileRepository)))
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                if (e.statusCode == 404) {
                    removeCommentAndChildren(commentId)
                    // Only the 404 path clears isSending here; other failures leave it as it was.
                    setBusyState(false)
                } else {
                    postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
            }
        }
        isBusy = false
    }

    private fun handleApiError(e: ApiException) {
        e.printStackTrace()
        // Only a 400 with a parsed error status gets a specific message; everything else gets the
        // generic error.
        if (e.statusCode == 400) {
            e.errorResponse?.status?.let { error ->
                when (error) {
                    is CommentDisabledForFeedErrorData -> {
                        setBusyState(false)
                        postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.blockedMessage()))
                        // Comments are disabled for the post: stop the sending state, warn, and
                        // reload the post so commentEnabled can hide the input.
                        refreshPost(true)
                    }
                    is CreateRestrictErrorData -> postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.restrictErrorMessage(error.remainTimeMillis)))
                    else -> postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
                }
            } ?: postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
        } else {
            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
        }
    }

    // Flags the pending scroll, waits for the keyboard when requested, then scrolls
    private fun snapScroller(index: Int, isDelayed: Boolean): Job =
        viewModelScope.launch(exceptionHandler) {
            // Left at 1 after the delayed scroll runs; this coroutine does not reset it.
            pendingScrollIndex = if (isDelayed) 1 else -1
            if (isDelayed) {
                delay(600)
            }
            scrollTarget.value = index
        }

    private fun scrollToTop() {
        // The view performs the scroll; this only fires the event.
        scrollToTopEvent.value = Unit
    }

    fun readComments(): Job = viewModelScope.launch(exceptionHandler) {
        if (readCommentIds.isNotEmpty()) {
            // Sends the queued ids with the loaded post's id, or sourceId when no post is loaded.
            // Because the list is cleared only after the call returns, a failed call keeps the ids
            // for the next idle scroll.
            withContext(Dispatchers.IO) { repository.markCommentsRead(currentPost.value?.post?.id ?: sourceId, readCommentIds) }
            readCommentIds.clear()
        }
    }

    /**
     * Reports through ReportCommentCall on IO. A non-null result shows a confirmation and, on
     * appeal posts, removes the comment from the list.
     */
    fun reportComment(item: PostCommentItem, reason: String): Job = viewModelScope.launch(exceptionHandler) {
        if (isBusy) return@launch
        isBusy = true
        val comment = item.comment
        if (comment == null) {
            // A row without a comment releases the guard and stops.
            isBusy = false
            return@launch
        }
        val result = withContext(Dispatchers.IO) { ReportCommentCall(this@SingleViewModel, comment, reason)() }
        if (result != null) {
            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resource.reportCompletedMessage()))
            if (isAppealPost()) {
                removeCommentAndChildren(comment.id)
            }
        }
        isBusy = false
    }

    fun reportPost(post: Post, reason: String): Job = viewModelScope.launch(exceptionHandler) {
        if (isBusy) return@launch
        isBusy = true
        // Only a non-null result shows the confirmation; the list is not changed for a reported
        // post.
        val result = withContext(Dispatchers.IO) { ReportPostCall(this@SingleViewModel, post, reason)() }
        if (result != null) {
            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_CONFIRM, resource.reportCompletedMessage()))
        }
        isBusy = false
    }

    /**
     * Replaces a group paging row with the page of replies it points to, plus a new paging row
     * when more remain.
     */
    fun getChildComments(item: PostCommentItem): Job = viewModelScope.launch(exceptionHandler) {
        if (isBusy) return@launch
        val post = currentPost.value?.post ?: return@launch
        val meta = item.meta ?: return@launch
        isBusy = true
        // The row's cursor id is copied into lastCreated for the request.
        val response = withContext(Dispatchers.IO) { fetchChildCommentsCoroutine(meta.copy(lastCreated = meta.cursorId), post) }
        if (response != null) {
            val index = comments.indexOf(item)
            comments.remove(item)
            val list = ArrayList<PostCommentItem>()
            // A next-direction page puts its new next row before the replies, with the first reply
            // as cursor. A previous-direction page puts its new previous row after them, with the
            // last reply as cursor. Each row is added only when the server reports more and the
            // page is not empty.
            if (!meta.isPrevious && response.meta.isNextRemain && response.data.isNotEmpty()) {
                val first = response.data.first()
                list.add(
                    PostCommentItem.createGroup(
                        first.safeParentId,
                        PagingMeta(isNext = true, cursorId = first.safeId, parentId = first.safeParentId)
                    )
                )
            }
            list.addAll(
                response.data.map { comment ->
                    PostCommentItem(
                        2,
                        comment.toPostComment(sourceId, profileRepository, if (isAppealPost()) !comment.restricted else true)
                    )
                }
            )
            if (meta.isPrevious && response.meta.isPrevRemain && response.data.isNotEmpty()) {
                val last = response.data.last()
                list.add(
                    PostCommentItem.createGroup(
                        last.safeParentId,
                        PagingMeta(isPrevious = true, cursorId = last.safeId, parentId = last.safeParentId)
                    )
                )
            }
            // The new rows go where the paging row was, keeping the group contiguous.
            comments.addAll(index, list)
            // meta.parentId is used as the group key for the last-row mark.
            setSourceText(meta.parentId)
            updateCommentReadState()
        }
        isBusy = false
    }

    /**
     * Sends the current post's own content back through updatePost. The image, body with
     * normalized hashtags and form parts are rebuilt from it, and the returned post replaces the
     * shown one.
     */
    fun requestCommentEdit(): Job = viewModelScope.launch(exceptionHandler) {
        val post = currentPost.value?.post ?: return@launch
        val isCommentEnabled = post.isCommentEnabled
        // A post with no attachment id sends no image and no thumbnail part.
        val image = if (post.attachment.safeId.isNotEmpty()) {
            ImageSource(path = post.attachment.safePath.toImageUrl(), attachmentId = post.attachment.safeId)
        } else {
            null
        }
        // The insertion-ordered set keeps the post's tag order and drops any tag equal to one
        // already added.
        val hashTags = LinkedHashSet<HashTag>()
        for (tag in post.hashTags) {
            hashTags.add(HashTag(tag.id, tag.name))
        }
        val content = HashTagParser.normalizeHashTags(post.body, hashTags)
        // The factory is given the negation of isCommentEnabled, together with the attachment id
        // and exposure setting.
        val parts = PostPartFactory.buildPostParts(image?.getAttachmentId(), content, !isCommentEnabled, post.exposureSetting)
        val bitmap = image?.getBitmap()
        // Both encodings start before either is awaited, so they run at the same time; a null
        // bitmap makes both parts null.
        val imagePartDeferred = CoroutineScope(Dispatchers.Default).async { photoPart(bitmap) }
        val thumbnailPartDeferred =
            CoroutineScope(Dispatchers.Default).async { thumbnailPart(bitmap) }
        val imagePart = imagePartDeferred.await()
        val thumbnailPart = thumbnailPartDeferred.await()
        val hashTagBodies = PostPartFactory.toHashTagBodies(hashTags)
        val updated = withContext(Dispatchers.IO) {
            editedPostCoroutine(post.id, imagePart, thumbnailPart, parts, hashTagBodies)
        }
        if (updated != null) {
            // The post is changed in place, so the same value is set again to notify observers.
            currentPost.value?.post = updated
            currentPost.value = currentPost.value
        }
    }

    /**
     * Loads the next or previous page of top-level comments for a placeholder or header row.
     */
    fun getComments(item: PostCommentItem): Job = viewModelScope.launch(exceptionHandler) {
        if (isBusy) return@launch
        val post = currentPost.value?.post ?: return@launch
        val meta = item.meta ?: return@launch
        isBusy = true
        // A non-empty commentDraft wins over replyTarget as the key.
        val targetId = if (commentDraft.isNullOrEmpty()) replyTarget else commentDraft
        val response = withContext(Dispatchers.IO) { fetchCommentsCoroutine(meta.copy(lastCreated = meta.cursorId), post, targetId) }
        if (response != null) {
            if (!meta.isPrevious) {
                comments.remove(item)
                // The page is reversed and each comment appended at the end. For server order
                // [A,B,C], the blocks end as C, B, A and the new placeholder's cursor is A.
                response.data.reverse()
                for (comment in response.data) {
                    addCommentsFromAppeal(comment)
                }
                if (response.meta.isNextRemain && response.data.isNotEmpty()) {
                    comments.add(
                        PostCommentItem.createPlaceholder(
                            PagingMeta(isNext = true, cursorId = response.data.last().safeId)
                        )
                    )
                }
            } else {
                // Rows already holding these ids are removed so no comment repeats.
                for (comment in response.data) {
                    removeCommentAndChildren(comment.safeId)
                }
                // The index is taken after the duplicate removal, which can shift rows.
                val index = comments.indexOf(item)
                comments.remove(item)
                for (comment in response.data) {
                    // Every block goes in at the same index, so later comments land above earlier
                    // ones: data [A,B] ends as the B block above the A block. The new header then
                    // goes above both, with cursor B.
                    addCommentsFromAppeal(comment, index)
                }
                if (response.meta.isPrevRemain && response.data.isNotEmpty()) {
                    comments.add(
                        index,
                        PostCommentItem.createHeader(
                            PagingMeta(isPrevious = true, cursorId = response.data.last().safeId)
                        )
                    )
                }
            }
            // Newly added rows get their read flags from the appeal rules.
            updateCommentReadState()
        }
        isBusy = false
    }

    fun scrollToComment(position: Int, isTopOffset: Boolean, itemAnimatorDuration: Long = 0L): Job =
        viewModelScope.launch(exceptionHandler) {
            // itemAnimatorDuration is the wait in milliseconds before the position is emitted, and
            // 0 emits at once.
            emitScrollToPosition(itemAnimatorDuration, position, isTopOffset)
        }

    fun send(): Job = viewModelScope.launch(exceptionHandler) {
        val text = commentInput.value ?: ""
        // Whitespace-only input is ignored, matching isSendEnabled.
        if (text.trim().isEmpty()) return@launch

        val focused = focusedComment.value
        if (focused != null && focused.focus == CommentView.FocusState.Editing) {
            // An edit returns here and never reaches the notice step below.
            editComment(text, focused)
            return@launch
        }
        if (focused != null && focused.focus == CommentView.FocusState.Replying) {
            createChildComment(text, focused)
        } else {
            createComment(text)
        }

        // After a comment or reply on a non-appeal post, notifications are turned on; toggleNotice
        // skips the request when they are already on.
        if (!isAppealPost()) {
            toggleNotice(true)
        }
    }

    /**
     * Converts the repository's small profile picture path with toImageUrl.
     */
    fun profileImageUrl(): String = profileRepository.getProfilePictureSmall().toImageUrl()

    fun toggleCommentUp(item: PostCommentItem, toLike: Boolean): Job = viewModelScope.launch(exceptionHandler) {
        toggleCommentLikeCoroutine(item, toLike)
    }

    /**
     * No request is made when the state already matches. The flag changes only after a non-null
     * result, and the same value is set again so the notice icon redraws.
     */
    fun toggleNotice(isOn: Boolean): Job = viewModelScope.launch(exceptionHandler) {
        val post = currentPost.value?.post ?: return@launch
        if (post.isSubscribed == isOn) return@launch
        val result = withContext(Dispatchers.IO) { toggleNoticeCoroutine(post, isOn) }
        if (result != null) {
            currentPost.value?.post?.isSubscribed = isOn
            currentPost.value = currentPost.value
        }
    }

    /**
     * Analytics are logged only when turning the up on. Each non-null result sends
     * PostUpdatedMessage with the post object as passed in, and this method does not change that
     * post.
     */
    fun toggleUp(post: Post, isUp: Boolean): Job = viewModelScope.launch(exceptionHandler) {
        val result = withContext(Dispatchers.IO) { repository.setPostLiked(post.id, isUp) }
        if (result != null) {
            if (isUp) {
                StatisticsFacade.logEventWithBundle(
                    "give_appeal_up",
                    bundleOf(
                        "source" to source,
                        "up_path" to "appeal_details",
                        "appeal_id" to post.id,
                        "appeal_type" to post.getContentType(),
                        "is_enabled_to_comment" to post.isCommentEnabled,
                        "is_with_topic" to post.topic.isNotEmpty(),
                        "is_with_hashtag" to post.hashTags.isNotEmpty(),
                        "num_of_hashtags" to post.hashTags.size,
                        "num_of_ups" to post.upCount,
                        "num_of_replies" to post.commentCount,
                        "target_user_id" to post.author.id.sha1(),
                        "target_user_service_age" to post.author.age,
                        "target_user_service_age_group" to post.author.age.toStatisticsAgeGroup()
                    )
                )
            }
            channelManager.postChannel.emit(PostUpdatedMessage(post))
        }
    }

    fun refreshPost(isForce: Boolean = false): Job = viewModelScope.launch(exceptionHandler) {
        val post = currentPost.value?.post ?: return@launch
        // Takes the first value of getPost's flow on IO, and a null value leaves the shown post
        // unchanged.
        val updated = withContext(Dispatchers.IO) { repository.getPost(post.id).first() } ?: return@launch
        currentPost.value?.post = updated
        currentPost.value = currentPost.value
    }

    /**
     * First load of the post and its first page of comments (from SingleViewModel.2.kt's init):
     * the post row comes first, then the comment groups between their paging rows. Non-forced
     * calls are dropped while a load runs.
     */
    fun init(force: Boolean): Job = viewModelScope.launch(exceptionHandler) {
        // A forced call runs even while another operation holds isBusy.
        if (!force && isBusy) return@launch
        try {
            isBusy = true
            val timeResponse = withContext(Dispatchers.IO) { timeRepository.getTime() }
            // The server time, when returned, replaces the local UTC date used as the delete date.
            timeResponse?.let { lastSeenDate = it.time }
            // Without post data the coroutine returns, and finally still clears isBusy.
            val appeal = withContext(Dispatchers.IO) { repository.fetchPost(sourceId, commentDraft, replyTarget) }?._data ?: return@launch
            currentPost.value = CommentUtils.toPostItem(appeal, profileRepository, RemoteConfigManager.getInstance())
            val post = currentPost.value?.post
            // The entry event is logged only on the first fill, when the list is empty; a reload
            // with rows present skips it.
            if (post != null && comments.isEmpty()) {
                StatisticsFacade.logEventWithBundle(
                        "enter_appeal_details",
                        bundleOf(
                                "source" to source,
                                "appeal_id" to post.id,
                                "appeal_type" to post.getContentType(),
                                "is_enabled_to_comment" to post.isCommentEnabled,
                                "is_with_topic" to post.topic.isNotEmpty(),
                                "is_with_hashtag" to post.hashTags.isNotEmpty(),
                                "num_of_hashtags" to post.hashTags.size,
                                "num_of_ups" to post.upCount,
                                "num_of_replies" to post.commentCount,
                                "target_user_id" to post.author.id.sha1(),
                                "target_user_service_age" to post.author.age,
                                "target_user_service_age_group" to post.author.age.toStatisticsAgeGroup()
                        )
                )
            }
            val page = appeal.nonNullComments
            // The list is rebuilt from nothing, with the post row (view type 0) always at index 0.
            comments.clear()
            comments.add(PostCommentItem(0))
            // For page [A,B,C] with both remain flags set, the rows are: header(cursor A), the A,
            // B and C blocks, and placeholder(cursor C).
            if (page.meta.isPrevRemain && page.data.isNotEmpty()) {
                comments.add(PostCommentItem.createHeader(PagingMeta(isPrevious = true, cursorId = page.data.first().safeId)))
            }
            page.data.forEach { addCommentsFromAppeal(it) }
            if (page.meta.isNextRemain && page.data.isNotEmpty()) {
                comments.add(PostCommentItem.createPlaceholder(PagingMeta(isNext = true, cursorId = page.data.last().safeId)))
            }
            // Read flags are applied to the loaded rows before any scroll.
            updateCommentReadState()
            // scroll only when there is a comment to move to
            if (!commentDraft.isNullOrEmpty() || !replyTarget.isNullOrEmpty()) {
                // Row 1 is the first row after the post row, and the scroll uses a top offset.
                scrollToComment(1, true)
            }
        } finally {
            isBusy = false
        }
    }

    /**
     * Reads postType, which tracks currentPost only while postType has an active observer.
     */
    fun isAppealPost(): Boolean = postType.value == CommunityType.Appeal

    /**
     * Returns the repository's isPostSaved answer for the post's id, read on IO.
     */
    suspend fun isReported(post: Post): Boolean =
        withContext(Dispatchers.IO) { repository.isPostSaved(post.id) }

    /**
     * Returns the repository's isCommentSaved answer for the comment's id, read on IO.
     */
    suspend fun isReported(comment: PostComment): Boolean =
        withContext(Dispatchers.IO) { repository.isCommentSaved(comment.id) }

    /**
     * Launched without exceptionHandler, so its own catch blocks handle the failures. A non-null
     * result and a 404 both remove the row, and other errors show a generic warning.
     */
    fun deleteComment(item: PostCommentItem): Job = viewModelScope.launch {
        if (isBusy) return@launch
        isBusy = true
        val comment = item.comment
        if (comment != null) {
            try {
                val result = withContext(Dispatchers.IO) { deleteCommentCoroutine(comment) }
                if (result != null) {
                    removeCommentAndChildren(comment.id)
                }
            } catch (e: ApiException) {
                e.printStackTrace()
                if (e.statusCode == 404) {
                    removeCommentAndChildren(comment.id)
                } else {
                    postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
            }
        }
        isBusy = false
    }

    /**
     * On success, logs the delete event if a post is loaded and then closes the screen. Any
     * exception shows a warning, and finally clears isBusy.
     */
    fun deletePost(postId: String): Job = viewModelScope.launch(exceptionHandler) {
        if (isBusy) return@launch
        try {
            isBusy = true
            val result = withContext(Dispatchers.IO) { deletePostCoroutine(postId) }
            if (result != null) {
                val post = currentPost.value?.post
                if (post != null) {
                    StatisticsFacade.logEventWithBundle(
                        "delete_appeal",
                        bundleOf(
                            "source" to "appeal_details",
                            "appeal_id" to post.id,
                            "appeal_type" to post.getContentType(),
                            "is_enabled_to_comment" to post.isCommentEnabled,
                            "is_with_topic" to post.topic.isNotEmpty(),
                            "is_with_hashtag" to post.hashTags.isNotEmpty(),
                            "num_of_hashtags" to post.hashTags.size,
                            "num_of_ups" to post.upCount,
                            "num_of_replies" to post.commentCount,
                            "post_date" to post.createdAt.toStatisticsYYYYMMDD(),
                            "post_date_kst" to post.createdAt.toSeoulTime().toStatisticsYYYYMMDD(),
                            "delete_date" to lastSeenDate.toStatisticsYYYYMMDD(),
                            "delete_date_kst" to lastSeenDate.toSeoulTime().toStatisticsYYYYMMDD(),
                            "days_since_posting" to TimeAgoFormatter.daysBetween(post.createdAt, lastSeenDate)
                        )
                    )
                }
                dispatchBack()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            postMessage(MessageDialog(MessageDialog.MessageType.TOGGLE_WARNING, resource.errorMessage()))
        } finally {
            isBusy = false
        }
    }

    fun dispatchBack() {
        // Every path that closes the screen goes through this event.
        finishEvent.value = Unit
    }

    /**
     * Runs through viewModelScope, which uses the main dispatcher, so the LiveData is set on the
     * main thread whoever calls.
     */
    fun postMessage(message: MessageDialog): Job = viewModelScope.launch {
        try {
            actionbarState.value = Event(message)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Passes the parts straight to updatePost; a null result leaves currentPost untouched in
     * requestCommentEdit.
     */
    private suspend fun editedPostCoroutine(
        postId: String,
        photoPart: MultipartBody.Part?,
        thumbnailPart: MultipartBody.Part?,
        partList: ArrayList<MultipartBody.Part>,
        bodyList: ArrayList<RequestBody>
    ): Post? = repository.updatePost(postId, photoPart, thumbnailPart, partList, bodyList)

    /**
     * A null bitmap gives no part; otherwise the factory encodes the full picture.
     */
    private fun photoPart(bitmap: Bitmap?): MultipartBody.Part? = bitmap?.let {
        PostPartFactory.createPicturePart(it)
    }

    /**
     * Same rule as photoPart, but built with the factory's small-picture encoder.
     */
    private fun thumbnailPart(bitmap: Bitmap?): MultipartBody.Part? = bitmap?.let {
        PostPartFactory.createSmallPicturePart(it)
    }

    /**
     * Lazy initializer for scrollAlpha, so it starts at 0f, the value for the top of the list.
     */
    private object ProgressLiveDataFactory : Function0<MutableLiveData<Float>> {
        override fun invoke(): MutableLiveData<Float> {
            return MutableLiveData(0.0f)
        }
    }

    /**
     * delay(0) returns at once, so the default scroll has no wait.
     */
    private suspend fun emitScrollToPosition(delay: Long, position: Int, reverse: Boolean) {
        delay(delay)
        zoomState.setValue(Event(Pair(position, reverse)))
    }

    /**
     * Triggers moreMenuEvent when clicked.
     */
    private inner class TriggerClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            moreMenuEvent.setValue(Unit)
        }
    }

    private inner class ContextClickListener : View.OnClickListener {
        /**
         * The notice icon's click; the view's context is passed for the haptic setting and
         * vibrator lookup.
         */
        override fun onClick(view: View) {
            toggleLike(view.getContext())
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so launches that add exceptionHandler
     * use it as their handler.
     */
    private inner class ShowErrorExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            AppLogger.logException(exception)
            // Clearing the busy flag here keeps a failed coroutine from leaving the screen busy;
            // the exception is only printed and logged and goes no further.
            isBusy = false
        }
    }

    private object StateMapper : Function<PostItem, CommunityType> {
        override fun apply(postItem: PostItem): CommunityType {
            // Gives postType the post's type.
            return postItem.post.type
        }
    }

    private object CanEditStateMapper : Function<PostItem, Boolean> {
        override fun apply(input: PostItem): Boolean {
            val post = input.post
            // All four conditions must hold; for example, an enabled but restricted post gives
            // false.
            return (!post.isDeleted) && (!post.isBlockedWithPostUser) && (post.isCommentEnabled) && (!post.isRestricted)
        }
    }

    private suspend fun deleteCommentCoroutine(comment: PostComment): Any? {
        // The request uses the comment's own postId, not currentPost's.
        return repository.deleteComment(comment.postId, comment.id)
    }

    private suspend fun deletePostCoroutine(postId: String): Any? {
        // Returns the repository's raw result; deletePost treats only non-null as success.
        return repository.deletePost(postId)
    }

    private object NonBlankTextPredicate : Function<String, Boolean> {
        override fun apply(it: String): Boolean {
            // Trims before checking, so spaces or newlines alone count as blank.
            return it.trim().isNotEmpty()
        }
    }

    private object VisibilityMapper : Function<Boolean, Int> {
        /**
         * Maps the comment-enabled flag to VISIBLE or GONE.
         */
        override fun apply(enabled: Boolean): Int = if (enabled) View.VISIBLE else View.GONE
    }

    private object EmptyLiveDataFactory : Function0<MutableLiveData<Event<MessageDialog>>> {
        override fun invoke(): MutableLiveData<Event<MessageDialog>> {
            // A LiveData with no initial value, so observers get nothing until postMessage runs.
            return MutableLiveData()
        }
    }

    /**
     * Reply pages of one comment group: the group's parent id is the pinned comment.
     */
    private suspend fun fetchChildCommentsCoroutine(
        paging: PagingMeta,
        parent: Post
    ): AppealCommentListResponse? {
        // The group's parentId becomes the key, and the paging direction decides the call.
        return fetchCommentsCoroutine(paging, parent, paging.parentId)
    }

    /**
     * Updates only isLiked on the comment and redraws its row; no count is changed here. A row
     * without a comment returns with no request.
     */
    private suspend fun toggleCommentLikeCoroutine(commentItem: PostCommentItem, like: Boolean) {
        val comment = commentItem.comment ?: return

        val result = withContext(Dispatchers.IO) {
            repository.likeComment(comment.postId, comment.id, like)
        }

        // Only update the local state once the request returned a result
        if (result != null) {
            commentItem.comment?.isLiked = like
            comments.replaceElement(commentItem)
        }
    }

    private suspend fun fetchCommentsCoroutine(
        paging: PagingMeta,
        post: Post,
        key: String?
    ): AppealCommentListResponse? {
        // The same paging object picks the ascending (previous page) or the descending (next page)
        // call and is passed to whichever runs.
        return if (paging.isPrevious) {
            // Previous-direction pages use the ascending call.
            repository.getCommentsWithPinnedAsc(post, paging, key)
        } else {
            // Next-direction pages use the descending call.
            repository.getCommentsWithPinned(post, paging, key)
        }
    }

    private suspend fun toggleNoticeCoroutine(post: Post, alert: Boolean): Any? {
        // The post id and the requested on/off flag go to setPostEnabled; toggleNotice treats only
        // a non-null result as success.
        return repository.setPostEnabled(post.id, alert)
    }

    companion object
}
