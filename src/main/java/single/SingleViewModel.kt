package single

import android.graphics.Bitmap
import android.view.View
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import app.base.MessageDialog
import com.jallelor.cupist.community.data.remote.AppealCommentListResponse
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.livedata.Event
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.community.post.PostPartFactory
import app.community.repository.PagingMeta
import app.community.repository.Post
import app.community.repository.PostComment
import app.community.repository.PostCommentItem
import app.community.repository.PostItem

class SingleViewModel {

    private lateinit var repository: CommunityRepository
    private lateinit var postId: String

    private var scrollToPositionEvent: MutableLiveData<Event<Pair<Int, Boolean>>> = MutableLiveData()
    private var triggerEvent: MutableLiveData<Unit> = MutableLiveData()
    private var commentUpdates: MutableLiveData<Any> = MutableLiveData()

    private suspend fun editedPostCoroutine(
        photoPart: MultipartBody.Part?,
        thumbnailPart: MultipartBody.Part?,
        partList: ArrayList<MultipartBody.Part>,
        bodyList: ArrayList<RequestBody>
    ): Post? = repository.editComment(postId, photoPart, thumbnailPart, partList, bodyList)

    /**
     * A null bitmap yields a null part rather than an empty one.
     */
    private fun photoPart(bitmap: Bitmap?): MultipartBody.Part? = bitmap?.let {
        PostPartFactory.instance.createPicturePart(it)
    }

    private fun thumbnailPart(bitmap: Bitmap?): MultipartBody.Part? = bitmap?.let {
        PostPartFactory.instance.createSmallPicturePart(it)
    }

    private object ProgressLiveDataFactory : Function0<MutableLiveData<Float>> {
        override fun invoke(): MutableLiveData<Float> {
            // Each call creates a separate LiveData that starts at 0.0f.
            return MutableLiveData(0.0f)
        }
    }

    private suspend fun emitScrollToPosition(delay: Long, position: Int, reverse: Boolean) {
        // A zero or negative delay returns at once; if the coroutine is cancelled during the wait,
        // no scroll event is emitted.
        delay(delay)
        scrollToPositionEvent.setValue(Event(Pair(position, reverse)))
    }

    /**
     * Triggers triggerEvent when clicked.
     */
    private inner class TriggerClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            triggerEvent.setValue(Unit)
        }
    }

    private inner class ContextClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            toggleLike(view.getContext())
        }
    }

    private inner class ShowErrorExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
            // Clearing the busy flag here keeps a failed coroutine from leaving the screen busy;
            // the exception is only printed and goes no further.
            setBusy(false)
        }
    }

    private object StateMapper : Function<PostItem, Any> {
        override fun apply(postItem: PostItem): Any {
            return postItem.getPost().type
        }
    }

    private object CanEditStateMapper : Function<PostItem, Boolean> {
        override fun apply(input: PostItem): Boolean {
            val post = input.getPost()
            // All four checks must pass, so a deleted, blocked, comment-disabled or restricted
            // post maps to false.
            return (!post.isDeleted) && (!post.isBlockedWithPostUser) && (post.isCommentEnabled) && (!post.isRestricted)
        }
    }

    private suspend fun deleteCommentCoroutine(comment: PostComment): Any? {
        return repository.deleteComment(comment.getPostId(), comment.getId())
    }

    private suspend fun deletePostCoroutine(postId: String): Any? {
        return repository.deletePost(postId)
    }

    private object NonBlankTextPredicate : Function<String, Boolean> {
        override fun apply(it: String): Boolean {
            // Trimming first makes whitespace-only input such as "  \n" count as blank, giving
            // false.
            return it.trim().isNotEmpty()
        }
    }

    private object VisibilityMapper : Function<Boolean, Int> {
        /**
         * GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
         */
        override fun apply(enabled: Boolean): Int = if (enabled) View.VISIBLE else View.GONE
    }

    private object EmptyLiveDataFactory : Function0<MutableLiveData<Event<MessageDialog>>> {
        override fun invoke(): MutableLiveData<Event<MessageDialog>> {
            return MutableLiveData()
        }
    }

    private suspend fun fetchChildCommentsCoroutine(
        paging: PagingMeta,
        parent: Post
    ): AppealCommentListResponse? {
        return if (paging.isFirstPage) {
            repository.getFirstChildComments(parent, paging)
        } else {
            repository.getNextChildComments(parent, paging)
        }
    }

    private suspend fun toggleCommentLikeCoroutine(commentItem: PostCommentItem, like: Boolean) {
        // A missing comment ends the call before any request is made.
        val comment = commentItem.comment ?: return

        val result = withContext(Dispatchers.IO) {
            repository.likeComment(comment.getPostId(), comment.getId(), like)
        }

        // Only update the local state once the request returned a result
        if (result != null) {
            // The new like state comes from the requested value, not from the returned result.
            commentItem.comment?.setLiked(like)
            commentUpdates.postValue(commentItem)
        }
    }

    private suspend fun fetchCommentsCoroutine(
        paging: PagingMeta,
        post: Post,
        key: String?
    ): AppealCommentListResponse? {
        // The same paging object picks the first-page or next-page call and is passed to whichever
        // runs.
        return if (paging.isFirstPage) {
            repository.getFirstComments(post, paging, key)
        } else {
            repository.getNextComments(post, paging, key)
        }
    }

    private suspend fun toggleNoticeCoroutine(post: Post, alert: Boolean): Any? {
        return repository.setNotice(post.getId(), alert)
    }
}
