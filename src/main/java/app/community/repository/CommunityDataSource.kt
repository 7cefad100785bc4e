/*
 * Declares every community operation that the repository layer calls: creating, editing, fetching
 * and deleting posts and comments, paged feeds, up-votes and likers, reports, read marks and
 * hashtag search. Most members are plain functions that return a server response type, a Post or
 * Any, usually nullable, so callers must handle a null result. Paged lists take a PagingMeta and
 * answer with a PagingResponse of PostItem or UpListItem lists. Only initRequestExposureSetting
 * suspends. getPost and getRecommendHashTags return Flows that callers collect.
 */
package app.community.repository

import app.feed.PagingResponse
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.remote.AppealCommentListResponse
import com.jallelor.cupist.community.data.remote.AppealCommentResponse
import com.jallelor.cupist.community.data.remote.AppealResponse
import com.jallelor.cupist.community.data.remote.AppealSearchHashTagResponse
import com.jallelor.cupist.profile.data.UserProfile
import glam.photo.ImageSource
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The community's data: posts, comments, hashtags, up-votes and reports ([CommunityRepository]).
 */
interface CommunityDataSource {
    /**
     * The post arrives already split into multipart parts and hashtag request bodies. Every piece
     * is nullable, so a post may be sent without a picture or tags, and the Post result must be
     * null-checked.
     */
    fun createPost(picture: MultipartBody.Part?, pictureSmall: MultipartBody.Part?, parts: ArrayList<MultipartBody.Part>?, hashTagList: ArrayList<RequestBody>?): Post?
    fun checkCreateQualifications(): Boolean
    fun createComment(post: Post, body: String, parentCommentId: String?): AppealCommentResponse?
    fun reportPost(postId: String, userId: String, reason: String): Any?
    fun getPosts(isGrid: Boolean, startPostId: String?, meta: PagingMeta?): PagingResponse<List<PostItem>>
    /**
     * The exposure setting is held by the source. It is set here, loaded by the suspending
     * initRequestExposureSetting and read back through getExposureSetting.
     */
    fun setRequestExposureSetting(value: ExposureSetting?)
    suspend fun initRequestExposureSetting()
    /**
     * Returns the raw AppealResponse rather than a Post. The optional comment ids go along with
     * the post id.
     */
    fun fetchPost(postId: String, parentCommentId: String?, commentId: String?): AppealResponse?
    fun deletePost(postId: String): Any?
    fun reportComment(postId: String, commentId: String, reason: String): Any?
    fun deleteComment(postId: String, commentId: String): Any?
    fun likeComment(postId: String, commentId: String, toLike: Boolean): Any?
    fun getPostsByHashTag(isGrid: Boolean, startPostId: String?, hashTagId: String, hashTagText: String, meta: PagingMeta?): PagingResponse<List<PostItem>>
    fun getExposureSetting(): ExposureSetting?
    fun updatePost(postId: String, picture: MultipartBody.Part?, pictureSmall: MultipartBody.Part?, parts: ArrayList<MultipartBody.Part>?, hashTagList: ArrayList<RequestBody>?): Post?
    fun isCommentThrottled(post: Post): Boolean
    fun getUserPosts(user: UserProfile, meta: PagingMeta?): PagingResponse<List<PostItem>>
    fun setPostEnabled(postId: String, toEnable: Boolean): Any?
    fun getPostLikers(postId: String, meta: PagingMeta?): PagingResponse<List<UpListItem>>
    fun updateComment(post: Post, commentId: String, body: String): AppealCommentResponse?
    fun getMyPosts(meta: PagingMeta?): PagingResponse<List<PostItem>>
    /**
     * The Flow's element type is nullable, so collectors must handle an emitted null as well as a
     * post.
     */
    fun getPost(postId: String): Flow<Post?>
    fun searchHashTag(hashTag: String): AppealSearchHashTagResponse?
    fun markCommentsRead(postId: String, commentIds: List<String>): Any?
    fun setPostLiked(postId: String, toUp: Boolean): Any?
    fun getComments(post: Post, meta: PagingMeta): AppealCommentListResponse?
    fun markPostsRead(postIds: List<String>): Any?
    fun isPostSaved(postId: String): Boolean
    fun isCommentSaved(commentId: String): Boolean
    fun getCommentsWithPinned(post: Post, meta: PagingMeta, pinnedCommentId: String?): AppealCommentListResponse?
    fun getRecommendHashTags(): Flow<List<HashTag>>
    fun getRecentComments(post: Post, meta: PagingMeta): AppealCommentListResponse?
    fun getCommentsWithPinnedAsc(post: Post, meta: PagingMeta, pinnedCommentId: String?): AppealCommentListResponse?
    /** Writes a new post from the editor's form: text, picture, exposure, comment switch and hashtags. */
    fun createAppeal(article: String, type: CommunityType?, image: ImageSource?, exposureSetting: ExposureSetting, isCommentEnabled: Boolean, hashTags: List<HashTag>): Post?
    fun editAppeal(postId: String, article: String, type: CommunityType?, image: ImageSource?, exposureSetting: ExposureSetting, isCommentEnabled: Boolean, hashTags: List<HashTag>): Post?
}
