/*
 * Implements the community data source by calling FeedApi through blocking execute() calls,
 * converting responses with CommentUtils, and announcing post and comment changes on
 * MessageChannels so other screens can react. Create, update, delete, report and comment-like
 * calls throw ApiException on a non-success response, while the feed and list reads return body()
 * directly and fall back to an empty PagingResponse when it is null. The audience filter lives in
 * PrefManager: initRequestExposureSetting seeds it once, and every feed and hashtag query reads it
 * back through getExposureSetting. Comments written here are cached per post for
 * isCommentThrottled, and reports are stored in GlamDatabase so isPostSaved and isCommentSaved can
 * answer locally.
 */
package app.community.repository

import app.common.util.getImageFullUrl
import app.community.local.CommentReportEntity
import app.community.local.ReportEntity
import app.feature.FeatureRepository
import app.feed.FeedApi
import app.feed.PagingResponse
import app.message.CommentCreatedMessage
import app.message.CommentUpdatedMessage
import app.message.MessageChannels
import app.community.post.PostPartFactory
import glam.photo.ImageSource
import app.message.PostCommentRemovedMessage
import app.message.PostCreatedMessage
import app.message.PostDeletedMessage
import app.message.PostUpdatedMessage
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.ApiException
import com.jallelor.cupist.community.data.remote.AppealComment
import com.jallelor.cupist.community.data.remote.AppealCommentListResponse
import com.jallelor.cupist.community.data.remote.AppealCommentResponse
import com.jallelor.cupist.community.data.remote.AppealListResponse
import com.jallelor.cupist.community.data.remote.AppealResponse
import com.jallelor.cupist.community.data.remote.AppealSearchHashTagResponse
import com.jallelor.cupist.data.local.PrefManager
import com.jallelor.cupist.data.remote.RemoteConfigManager
import com.jallelor.cupist.database.GlamDatabase
import com.jallelor.cupist.iplocation.data.IpLocationDataSource
import com.jallelor.cupist.profile.data.ProfileDataSource
import com.jallelor.cupist.profile.data.UserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.util.concurrent.ConcurrentHashMap

/**
 * Every method that calls execute() without withContext blocks its calling thread, so callers must
 * already be off the main thread; only getPost, getRecommendHashTags and
 * initRequestExposureSetting switch to Dispatchers.IO themselves.
 */
class CommunityRepository(
    val remote: FeedApi,
    private val database: GlamDatabase,
    val profileRepository: ProfileDataSource,
    private val preferenceManager: PrefManager,
    private val featureRepository: FeatureRepository,
    private val channelManager: MessageChannels,
    val remoteConfigManager: RemoteConfigManager,
    val ipLocationRepository: IpLocationDataSource
) : CommunityDataSource {
    companion object {
    }

    /**
     * Holds the last value passed to setRequestExposureSetting, including null; getExposureSetting
     * reads the preference instead.
     */
    private var exposureSetting: ExposureSetting? = null

    // postId to comments written recently
    private val cachedComments = ConcurrentHashMap<String, ArrayList<AppealComment>>()

    /**
     * Appends to the post's existing list; the run block fires only when no list exists yet,
     * because add returns a non-null Boolean.
     */
    private fun cacheComment(postId: String, comment: AppealComment) {
        cachedComments[postId]?.add(comment) ?: run {
            cachedComments[postId] = arrayListOf(comment)
        }
    }

    override fun createPost(
        picture: MultipartBody.Part?,
        pictureSmall: MultipartBody.Part?,
        parts: ArrayList<MultipartBody.Part>?,
        hashTagList: ArrayList<RequestBody>?
    ): Post? {
        // Null part lists stay null rather than becoming empty arrays.
        val response = remote.createFeed(picture, pictureSmall, parts?.toTypedArray(), hashTagList?.toTypedArray()).execute()
        if (response.isSuccessful) {
            // A missing _appeal yields null and no PostCreatedMessage; the message is sent only
            // after the response converts into a Post.
            return response.body()?._appeal?.let { CommentUtils.toPostItem(it, profileRepository, remoteConfigManager).post }?.also {
                channelManager.postChannel.emit(PostCreatedMessage(it))
            }
        } else {
            // The status code and raw error body travel with the exception so callers can tell
            // failure kinds apart.
            throw ApiException(response.code(), response.errorBody())
        }
    }

    /**
     * Never returns false: qualification failure is reported only by the thrown ApiException.
     */
    override fun checkCreateQualifications(): Boolean = remote.checkCreateQualifications().execute().run {
        if (isSuccessful) {
            true
        } else {
            throw ApiException(code(), errorBody())
        }
    }

    override fun createComment(post: Post, body: String, parentCommentId: String?): AppealCommentResponse? {
        val response = remote.createComment(post.id, body.trim(), parentCommentId).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                // Caching happens before the message is emitted, so a throttle check triggered by
                // the message already counts this comment.
                cacheComment(post.id, data)
                channelManager.commentChannel.emit(CommentCreatedMessage(CommentUtils.toComment(data, post.id, profileRepository)))
            }
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun reportPost(postId: String, userId: String, reason: String): Any? {
        val response = remote.reportFeed(postId, reason).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                // Saving the report lets isPostSaved return true for this post later.
                database.communityReportDao.insert(ReportEntity(postId, userId, reason))
            }
        } else {
            // A 400 also records the report locally before the exception propagates, so
            // isPostSaved treats the post as reported even though this call failed.
            if (response.code() == 400) {
                database.communityReportDao.insert(ReportEntity(postId, userId, reason))
            }
            throw ApiException(response.code(), response.errorBody())
        }
    }

    /**
     * The grid request passes an empty string when there is no cursor and ignores startPostId; the
     * list request passes startPostId and a nullable cursor. Success is not checked, so an error
     * response gives a null body and toPagingResponse returns an empty page.
     */
    override fun getPosts(isGrid: Boolean, startPostId: String?, meta: PagingMeta?): PagingResponse<List<PostItem>> = (if (isGrid) remote.getGridFeeds(getExposureSetting()?.code.orEmpty(), meta?.cursor.orEmpty()) else remote.getFeedList(getExposureSetting()?.code.orEmpty(), startPostId, meta?.cursor)).execute().body().toPagingResponse()

    /**
     * A null value clears only the in-memory field; the stored preference keeps its previous code.
     */
    override fun setRequestExposureSetting(value: ExposureSetting?) {
        value?.also {
            preferenceManager.putString(PrefManager.KEY.STR_COMMUNITY_REQUEST_EXPOSURE_SETTING, it.code)
        }
        exposureSetting = value
    }

    override fun fetchPost(postId: String, parentCommentId: String?, commentId: String?): AppealResponse? {
        // parentCommentId wins when non-empty: parent "p1" and comment "c9" give cursor "p1",
        // while parent null or "" gives cursor "c9"; commentId is still sent as the third argument
        // either way.
        val cursor: String? = if (!parentCommentId.isNullOrEmpty()) {
            parentCommentId
        } else {
            commentId
        }
        val response = remote.getFeed(postId, cursor, commentId).execute()
        if (response.isSuccessful) {
            return response.body()
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun deletePost(postId: String): Any? {
        val response = remote.deleteFeed(postId).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                // The message carries the requested id, not anything read from the response body.
                channelManager.postChannel.emit(PostDeletedMessage(postId))
            }
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun reportComment(postId: String, commentId: String, reason: String): Any? {
        val response = remote.reportComment(postId, commentId, reason).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                // Saving lets isCommentSaved return true for this comment.
                database.commentReportDao.insert(CommentReportEntity(commentId, reason))
            }
        } else {
            // As with posts, a 400 stores the comment report locally before the exception is
            // thrown.
            if (response.code() == 400) {
                database.commentReportDao.insert(CommentReportEntity(commentId, reason))
            }
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun deleteComment(postId: String, commentId: String): Any? {
        val response = remote.deleteComment(postId, commentId).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                // Listeners get both ids, so they can remove the comment from the right post.
                channelManager.commentChannel.emit(PostCommentRemovedMessage(postId, commentId))
            }
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun likeComment(postId: String, commentId: String, toLike: Boolean): Any? {
        // toLike picks between two endpoints; both share the same success and error handling.
        val response = (if (toLike) remote.likeComment(postId, commentId) else remote.unlikeComment(postId, commentId)).execute()
        if (response.isSuccessful) {
            return response.body()
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun getPostsByHashTag(isGrid: Boolean, startPostId: String?, hashTagId: String, hashTagText: String, meta: PagingMeta?): PagingResponse<List<PostItem>> {
        return (if (isGrid) {
            // Every '#' is removed before sending, so "#travel" becomes "travel"; both branches
            // send startPostId and the nullable cursor.
            remote.getGridsWithHashTag(getExposureSetting()?.code.orEmpty(), hashTagText.replace("#", ""), startPostId, meta?.cursor)
        } else {
            remote.getFeedsWithHashTag(getExposureSetting()?.code.orEmpty(), hashTagText.replace("#", ""), startPostId, meta?.cursor)
        }).execute().body().toPagingResponse()
    }

    /**
     * The stored code defaults to ExposureSetting.All's code, and an unknown stored code also
     * falls back to All, so this never returns null.
     */
    override fun getExposureSetting(): ExposureSetting? {
        return ExposureSetting.values().find {
            it.code == preferenceManager.getString(PrefManager.KEY.STR_COMMUNITY_REQUEST_EXPOSURE_SETTING, ExposureSetting.All.code)
        } ?: ExposureSetting.All
    }

    override fun updatePost(
        postId: String,
        picture: MultipartBody.Part?,
        pictureSmall: MultipartBody.Part?,
        parts: ArrayList<MultipartBody.Part>?,
        hashTagList: ArrayList<RequestBody>?
    ): Post? {
        // Same conversion as createPost, but the message is PostUpdatedMessage with true as its
        // second argument.
        val response = remote.updateFeed(postId, picture, pictureSmall, parts?.toTypedArray(), hashTagList?.toTypedArray()).execute()
        if (response.isSuccessful) {
            return response.body()?._appeal?.let { CommentUtils.toPostItem(it, profileRepository, remoteConfigManager).post }?.also {
                channelManager.postChannel.emit(PostUpdatedMessage(it, true))
            }
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    /**
     * Writers, and posts whose type is not Appeal, are never throttled.
     */
    override fun isCommentThrottled(post: Post): Boolean {
        if (!post.isWriter && post.type == CommunityType.Appeal) {
            // 3개 이상 10초 동안
            cachedComments[post.id]?.also { comments ->
                if (comments.size >= 3) {
                    // The window is measured back from the newest cached comment, not from the
                    // current time.
                    val lastComment = comments.last()
                    // Example: comments at 0s, 3s, 12s and 15s give a cutoff of 5s, so 0s and 3s
                    // are dropped, two remain and the result is false; comments at 8s, 12s and 15s
                    // drop none and throttle.
                    val oldComments = comments.filter { it.createdDate.time < (lastComment.createdDate.time - 10 * 1000) }
                    comments.removeAll(oldComments)
                    // Pruning only happens once a list reaches three entries, so shorter lists
                    // keep old comments until then.
                    return comments.size >= 3
                }
            }
        }
        return false
    }

    override suspend fun initRequestExposureSetting() {
        // Any stored code, even one written earlier by setRequestExposureSetting, skips the
        // lookup, so seeding happens only on the first successful run.
        if (preferenceManager.getString(PrefManager.KEY.STR_COMMUNITY_REQUEST_EXPOSURE_SETTING, "").isNotEmpty()) {
            return
        }
        try {
            // The region lookup runs on Dispatchers.IO; the rest continues on the caller's
            // context.
            withContext(Dispatchers.IO) {
                ipLocationRepository.getCurrentRegion()
            }.also {
                setRequestExposureSetting(
                    when {
                        // In region "KR", gender 0 maps to Woman and 1 to All; any other gender
                        // gives null, which is not persisted, so the next call tries again.
                        it.region == "KR" -> {
                            when (profileRepository.myGender) {
                                0 -> ExposureSetting.Woman
                                1 -> ExposureSetting.All
                                else -> null
                            }
                        }
                        else -> {
                            // Every region other than "KR" gets All.
                            ExposureSetting.All
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // Any failure is printed and swallowed; nothing is stored, so a later call will retry
            // the lookup.
            e.printStackTrace()
        }
    }

    override fun getUserPosts(user: UserProfile, meta: PagingMeta?): PagingResponse<List<PostItem>> {
        // The single cursor.current value fills lastCreated and nextCursor, and an empty value
        // marks the last page; a null body yields an empty page.
        return remote.getProfileFeeds(user.id, meta?.cursor.orEmpty()).execute().body()?.let { profileFeedsResponse ->
            PagingResponse(
                data = profileFeedsResponse.appeals.map {
                    CommentUtils.toPostItem(it, profileRepository, remoteConfigManager).apply {
                        // Profile listings hide the comment button, count text and up button but
                        // keep the bottom divider.
                        isHideBottomDividerOfPost = (false)
                        isHideCommentButtonOfPost = (true)
                        isHideCountTextOfPost = (true)
                        isHideUpButtonOfPost = (true)
                    }
                },
                meta = PagingMeta(
                    lastCreated = profileFeedsResponse.cursor.current,
                    isLastPage = profileFeedsResponse.cursor.current.isEmpty(),
                    nextCursor = profileFeedsResponse.cursor.current
                )
            )
        } ?: PagingResponse(
            data = arrayListOf(),
            meta = PagingMeta()
        )
    }

    override fun setPostEnabled(postId: String, toEnable: Boolean): Any? {
        return (if (toEnable) {
            remote.subscribeFeed(postId)
        } else {
            remote.unsubscribeFeed(postId)
        }).execute().body()
    }

    override fun getPostLikers(postId: String, meta: PagingMeta?): PagingResponse<List<UpListItem>> {
        // This endpoint pages by meta.nextCursor, while getPosts and getUserPosts read
        // meta.cursor.
        val response = remote.getUpList(postId, meta?.nextCursor.orEmpty()).execute()
        if (response.isSuccessful) {
            response.body()?.let { res ->
                return PagingResponse(
                    data = res.dataOrEmpty.map {
                        // The first picture's small path becomes a full URL, or "" when the user
                        // has no pictures; isEnabled is false only on the current user's own row.
                        UpListItem(
                            0,
                            userId = it.userIdOrEmpty,
                            nickname = it.userOrDefault.nickname,
                            age = it.userOrDefault.age,
                            job = it.userOrDefault.job,
                            address = it.userOrDefault.address,
                            picture = if (it.userOrDefault.pictures.isNotEmpty()) it.userOrDefault.pictures[0].pathSmall.getImageFullUrl() else "",
                            isEnabled = profileRepository.myUserId != it.userIdOrEmpty, meta = null
                        )
                    },
                    meta = CommentUtils.toPagingMeta(res.metaOrDefault)
                )
            }
        } else {
            // Unlike most list reads here, a failed likers request throws instead of returning an
            // empty page.
            throw ApiException(response.code(), response.errorBody())
        }
        // Reached only when the request succeeded but the body was null.
        return PagingResponse(
            data = arrayListOf(),
            meta = PagingMeta()
        )
    }

    override fun updateComment(post: Post, commentId: String, body: String): AppealCommentResponse? {
        // The body is trimmed before sending, matching createComment.
        val response = remote.updateComment(post.id, commentId, body.trim()).execute()
        if (response.isSuccessful) {
            return response.body()?.apply {
                channelManager.commentChannel.emit(CommentUpdatedMessage(CommentUtils.toComment(data, post.id, profileRepository)))
            }
        } else {
            throw ApiException(response.code(), response.errorBody())
        }
    }

    override fun getMyPosts(meta: PagingMeta?): PagingResponse<List<PostItem>> {
        // Same null-body fallback as getPosts through toPagingResponse.
        return remote.getSelfFeeds(meta?.cursor).execute().body().toPagingResponse()
    }

    /**
     * Cold flow that emits exactly one value per collection: the converted post, or null when the
     * body or its _data is missing.
     */
    override fun getPost(postId: String): Flow<Post?> = flow {
        withContext(Dispatchers.IO) {
            remote.getFeed(postId, null, null).execute().body()
        }?._data?.also {
            emit(CommentUtils.toPostItem(it, profileRepository, remoteConfigManager).post)
        } ?: emit(null)
    }

    override fun searchHashTag(hashTag: String): AppealSearchHashTagResponse? {
        return remote.getHashTag(hashTag).execute().body()
    }

    override fun markCommentsRead(postId: String, commentIds: List<String>): Any? {
        return remote.markCommentsRead(postId, commentIds).execute().body()
    }

    override fun setPostLiked(postId: String, toUp: Boolean): Any? {
        // toUp = true is sent as false in the second argument, and false as true.
        return remote.likeAppeal(postId, !toUp).execute().body()
    }

    override fun getComments(post: Post, meta: PagingMeta): AppealCommentListResponse? {
        // Sends the comment cursor and lastCreated as next, with a page size of 10.
        return remote.getComments(post.id, meta.commentCursor, next = meta.lastCreated, limit = 10).execute().body()
    }

    override fun markPostsRead(postIds: List<String>): Any? {
        return remote.markAppealsRead(postIds).execute().body()
    }

    override fun isPostSaved(postId: String): Boolean {
        // "Saved" here means a report row exists locally from reportPost.
        return database.communityReportDao.find(postId) != null
    }

    override fun isCommentSaved(commentId: String): Boolean {
        return database.commentReportDao.find(commentId) != null
    }

    override fun getCommentsWithPinned(post: Post, meta: PagingMeta, pinnedCommentId: String?): AppealCommentListResponse? {
        // Unlike getComments, no commentCursor is sent; pinnedCommentId is passed by name.
        return remote.getComments(post.id, next = meta.lastCreated, limit = 10, pinnedCommentId = pinnedCommentId).execute().body()
    }

    override fun getRecommendHashTags(): Flow<List<HashTag>> = flow {
        // An empty list is emitted when the body or its nonNullData is null.
        emit(withContext(Dispatchers.IO) {
            remote.getRecommendedHashTags().execute().body()
        }?.nonNullData ?: arrayListOf())
    }

    override fun getRecentComments(post: Post, meta: PagingMeta): AppealCommentListResponse? {
        // lastCreated goes in the third positional slot rather than by the name next.
        return remote.getComments(post.id, meta.commentCursor, meta.lastCreated, limit = 10).execute().body()
    }

    override fun getCommentsWithPinnedAsc(post: Post, meta: PagingMeta, pinnedCommentId: String?): AppealCommentListResponse? {
        // meta.lastCreated is passed in the second positional slot, where the other comment
        // queries pass commentCursor.
        return remote.getComments(post.id, meta.lastCreated, limit = 10, pinnedCommentId = pinnedCommentId).execute().body()
    }

    override fun createAppeal(article: String, type: CommunityType?, image: ImageSource?, exposureSetting: ExposureSetting, isCommentEnabled: Boolean, hashTags: List<HashTag>): Post? {
        // The bitmap is decoded once and shared by both picture parts; without an image both parts
        // are null.
        val bitmap = image?.getBitmap()
        // isCommentEnabled is inverted before being handed to buildPostParts, and toSet drops
        // duplicate hashtags.
        return createPost(bitmap?.let { PostPartFactory.createPicturePart(it) }, bitmap?.let { PostPartFactory.createSmallPicturePart(it) },
            PostPartFactory.buildPostParts(image?.getAttachmentId(), article, !isCommentEnabled, exposureSetting), PostPartFactory.toHashTagBodies(hashTags.toSet()))
    }

    override fun editAppeal(postId: String, article: String, type: CommunityType?, image: ImageSource?, exposureSetting: ExposureSetting, isCommentEnabled: Boolean, hashTags: List<HashTag>): Post? {
        // Builds the same parts as createAppeal but sends them through updatePost for the given
        // postId.
        val bitmap = image?.getBitmap()
        return updatePost(postId, bitmap?.let { PostPartFactory.createPicturePart(it) }, bitmap?.let { PostPartFactory.createSmallPicturePart(it) },
            PostPartFactory.buildPostParts(image?.getAttachmentId(), article, !isCommentEnabled, exposureSetting), PostPartFactory.toHashTagBodies(hashTags.toSet()))
    }

    /**
     * Maps every appeal to a PostItem and converts the cursor; a null response, such as an error
     * body, becomes an empty page with default meta.
     */
    private fun AppealListResponse?.toPagingResponse(): PagingResponse<List<PostItem>> {
        return this?.let { response ->
            PagingResponse(
                data = response.appeals.map {
                    CommentUtils.toPostItem(it, profileRepository, remoteConfigManager)
                },
                meta = CommentUtils.toPagingMeta(response.cursor)
            )
        } ?: PagingResponse(
            data = arrayListOf(),
            meta = PagingMeta()
        )
    }

}
