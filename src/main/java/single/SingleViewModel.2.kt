package single

import app.statistics.StatisticsFacade
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.statistics.sha1
import com.jallelor.cupist.statistics.toStatisticsAgeGroup
import community.FeedItem
import app.community.repository.Post
import app.community.repository.PostCommentItem
import community.createPostItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import message.AppealOpenedEvent
import app.message.PostEvent

open class SingleViewModel : ViewModel() {

    fun init(force: Boolean) {
        viewModelScope.launch {
            // Non-forced calls are dropped while a load runs. A forced call starts a second load
            // alongside the first.
            if (!force && isBusy) return@launch

            try {
                setBusyState(true)

                val timeResponse = withContext(Dispatchers.IO) { timeRepository.getTime() }
                // A null time response leaves the last seen date unchanged.
                timeResponse?.let { setLastSeenDate(it.getTime()) }
                val response = withContext(Dispatchers.IO) {
                    repository.fetchAppeal(appealId, commentCursor, commentInputText)
                }
                // A null response skips every update below, including the list rebuild and the
                // open event.
                response?.let { res ->
                    loadingState.setValue(8)

                    var newPost = createPostItem(res.getAppeal(), getProfileSource(), RemoteConfigManager.getInstance())
                    newPost.setPressedUp(true)
                    newPost.setSubscribed(false)

                    postItem.setValue(newPost)

                    // The list is still empty only on the first load, because the list rebuild
                    // below always adds a first entry. Later reloads and refreshes never log this
                    // event again.
                    if (comments.isEmpty()) {
                        StatisticsFacade.getInstance().getLogger().logEvent(
                                "enter_appeal_details",
                                bundleOf(
                                        "source" to source,
                                        "appeal_id" to newPost.post.id,
                                        "appeal_type" to newPost.post.type,
                                        "is_enabled_to_comment" to newPost.post.isCommentEnabled,
                                        "is_with_topic" to (newPost.post.topic.length > 0),
                                        "is_with_hashtag" to newPost.post.hashTags.isNotEmpty(),
                                        "num_of_hashtags" to newPost.post.hashTags.size,
                                        "num_of_ups" to newPost.post.upCount,
                                        "num_of_replies" to newPost.post.commentCount,
                                        "target_user_id" to newPost.post.author.id.sha1(),
                                        "target_user_service_age" to newPost.post.author.serviceAge,
                                        "target_user_service_age_group" to newPost.post.author.serviceAge.toStatisticsAgeGroup()
                                )
                        )
                    }

                    comments.clear()
                    comments.add(PostCommentItem(0))
                    if (isCommentListVisible.value == true) {
                        if (res.getAppeal().getComments().getBlock().getHasMoreUp()) {
                            comments.add(PostCommentItem.Header.create(FeedItem(hasPreviousComment = true, commentId = res.getAppeal().getComments().getList().first().getId())))
                        }
                        res.getAppeal().getComments().getList().forEach { comment ->
                            insertComment(comment)
                        }
                        if (res.getAppeal().getComments().getBlock().getHasMoreDown()) {
                            comments.add(PostCommentItem.Header.createFooter(FeedItem(hasNextComment = true, commentId = res.getAppeal().getComments().getList().last().getId())))
                        }

                        refreshCommentState()

                        if (newPost.post.isCommentEnabled) {
                            setCommentInputEnabled((newPost.post.comments.isEmpty() && !newPost.post.isWriter) || isUpBlocked)
                        }
                        // A send always scrolls, whatever the cursor or input text.
                        if (!isSendingState()) {
                            // scroll only when there is a comment to move to
                            if (commentInputText.isNullOrEmpty()) {
                                if (!commentCursor.isNullOrEmpty()) {
                                    scrollToPositionDefault(1, true)
                                }
                            } else {
                                scrollToPositionDefault(1, true)
                            }
                        } else {
                            scrollToPositionDefault(1, true)
                        }
                    }

                    // Read posts always emit the event. Unread ones emit it only when deleted or
                    // restricted and events are not suppressed.
                    if (newPost.post.isRead) {
                        channelManager.channel.emit(AppealOpenedEvent(newPost.post.id))
                    } else if (!isEventSuppressed && (newPost.post.isDeleted || newPost.post.isRestricted)) {
                        channelManager.channel.emit(AppealOpenedEvent(newPost.post.id))
                    }
                }
            } catch (e: ApiException) {
                // Only API errors reset the loading state. Other exceptions leave it as it was.
                loadingState.setValue(0)

                exceptionHandler.handleException(coroutineContext, e)
            } catch (e: Exception) {
                exceptionHandler.handleException(coroutineContext, e)
            } finally {
                // The finally block runs after success, failure, a null response and cancellation,
                // so the busy flag and the sending and refreshing flags are always cleared.
                setRefreshing(false)
                isSending = false
                setBusyState(false)
            }
        }
    }

    fun toggleUp(post: Post, up: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.toggleUp(post.id, up)
            }
        }
    }

    fun readComments() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // appealId and lastReadCommentId are read when this block runs on IO, not when
                // readComments is called.
                repository.readComments(appealId, lastReadCommentId)
            }
        }
    }

    val postReceived: LiveData<PostEvent> by lazy {
        liveData {
            // consume cancels the subscription when the block ends, so each active period of the
            // LiveData holds one subscription.
            channelManager.channel.openSubscription().consume {
                for (messages in this) {
                    // messages are marked per view model class so each one is delivered only once here
                    messages.filterNot { it.hasViewed(SingleViewModel::class.hashCode()) }.forEach {
                        // The mark is keyed on the class hash, not on this instance, so when two
                        // SingleViewModel instances are subscribed, only the first to reach a
                        // message emits it.
                        it.markViewed(SingleViewModel::class.hashCode())
                        emit(it.data)
                    }
                }
            }
        }
    }
}
