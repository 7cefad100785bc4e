/*
 * Declares the community feed HTTP endpoints for Retrofit: listing and searching feeds, reading,
 * creating, editing, deleting and reporting feeds and comments, liking, marking items read and
 * subscribing. Every method returns an unexecuted Call, so nothing is sent until the caller runs
 * execute or enqueue on it. Paging uses cursor id parameters, some nullable and some required, and
 * Retrofit leaves out any query or form value passed as null. Create and edit send multipart
 * bodies, while the other writes send url-encoded fields or no body.
 */
package app.feed

import com.jallelor.cupist.community.data.remote.AppealCommentListResponse
import com.jallelor.cupist.community.data.remote.AppealCommentResponse
import com.jallelor.cupist.community.data.remote.AppealEditorResponse
import com.jallelor.cupist.community.data.remote.AppealListResponse
import com.jallelor.cupist.community.data.remote.AppealResponse
import com.jallelor.cupist.community.data.remote.AppealSearchHashTagResponse
import com.jallelor.cupist.community.data.remote.AppealUpListResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Retrofit builds the implementation from these annotations at runtime, and a Call can run only
 * once, so a retry needs clone().
 */
interface FeedApi {
    /**
     * Both cursors are nullable, so passing null for each sends only writer_view_setting; the
     * search, grid, profile and self listings return the same AppealListResponse.
     */
    @GET("/api/slink/v10/communities/feeds/feed")
    fun getFeedList(@Query("writer_view_setting") writerSetting: String,
                    @Query("start_id") nextId: String?,
                    @Query("prev_id") prevId: String?): Call<AppealListResponse>

    /**
     * A null parent_id is left out of the form, so only body is sent in that case.
     */
    @FormUrlEncoded
    @POST("/api/slink/v8/communities/feeds/{feed_id}/comments/")
    fun createComment(@Path("feed_id") appealId: String,
                      @Field("body") body: String,
                      @Field("parent_id") parent_id: String?): Call<AppealCommentResponse>

    /**
     * Either comment id may be null, and then that query parameter is not added.
     */
    @GET("/api/slink/v9/communities/feeds/{feed_id}")
    fun getFeed(@Path("feed_id") appeal_id: String,
                @Query("pinned_comment_id") pinnedCommentId: String?,
                @Query("focused_comment_id") focusedCommentId: String?): Call<AppealResponse>

    @DELETE("/api/slink/v8/communities/feeds/{feed_id}")
    fun deleteFeed(@Path("feed_id") appealId: String): Call<Any>

    /**
     * The Kotlin argument description is sent as the form field named reason, the same as in
     * reportFeed.
     */
    @FormUrlEncoded
    @POST("/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}/report/")
    fun reportComment(@Path("feed_id") appealId: String,
                      @Path("comment_id") commentId: String,
                      @Field("reason") description: String): Call<Any>

    /**
     * Retrofit percent-encodes the hashtag as one path segment, so a slash or space in it does not
     * split the URL.
     */
    @GET("/api/slink/v4/appeals/hashtag/{hashtag_name}")
    fun getHashTag(@Path("hashtag_name") hashtag: String): Call<AppealSearchHashTagResponse>

    /**
     * Each list element becomes its own comment_ids pair, so ids a and b give
     * comment_ids=a&comment_ids=b, and an empty list adds no pairs.
     */
    @FormUrlEncoded
    @POST("/api/slink/v4/appeals/{feed_id}/comments/read/")
    fun markCommentsRead(@Path("feed_id") appealId: String,
                         @Field("comment_ids") commentIds: List<String>): Call<Any>

    /**
     * The Boolean is written with its string form, true or false.
     */
    @FormUrlEncoded
    @POST("/api/slink/v4/appeals/{appeal_id}/up")
    fun likeAppeal(@Path("appeal_id") appealId: String,
                   @Field("is_cancelled") isCancelled: Boolean
    ): Call<Any>

    /**
     * 댓글 삭제
     */
    @DELETE("/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}/")
    fun deleteComment(@Path("feed_id") feedId: String,
                      @Path("comment_id") commentId: String): Call<Any>

    /**
     * The Kotlin default values let Kotlin callers omit the cursors and the pinned id; limit has
     * no default and must always be given.
     */
    @GET("/api/slink/v8/communities/feeds/{feed_id}/comments/")
    fun getComments(@Path("feed_id") feedId: String,
                    @Query("prev") prev: String? = null,
                    @Query("next") next: String? = null,
                    @Query("limit") limit: Int,
                    @Query("pinned_comment_id") pinnedCommentId: String? = null): Call<AppealCommentListResponse>

    @FormUrlEncoded
    @PUT("/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}/")
    fun updateComment(@Path("feed_id") feedId: String,
                      @Path("comment_id") commentId: String,
                      @Field("body") body: String): Call<AppealCommentResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @GET("api/slink/v9/communities/hashtag/recommended")
    fun getRecommendedHashTags(): Call<AppealSearchHashTagResponse>

    /**
     * search_type defaults to hashtag_name for Kotlin callers; the parameters match
     * getFeedsWithHashTag, and only the grid path differs.
     */
    @GET("/api/slink/v10/communities/feeds/search/grid")
    fun getGridsWithHashTag(@Query("writer_view_setting") writerSetting: String,
                            @Query("keyword") keyword: String,
                            @Query("start_id") nextId: String? = null,
                            @Query("prev_id") prevId: String? = null,
                            @Query("search_type") searchType: String = "hashtag_name"): Call<AppealListResponse>

    /**
     * Like markCommentsRead, each id is sent as a repeated appeal_ids field.
     */
    @FormUrlEncoded
    @POST("/api/slink/v4/appeals/read/")
    fun markAppealsRead(@Field("appeal_ids") appealIds: List<String>): Call<Any>

    @GET("/api/slink/v10/communities/feeds/search")
    fun getFeedsWithHashTag(@Query("writer_view_setting") writerSetting: String,
                            @Query("keyword") keyword: String,
                            @Query("start_id") nextId: String? = null,
                            @Query("prev_id") prevId: String? = null,
                            @Query("search_type") searchType: String = "hashtag_name"): Call<AppealListResponse>

    /**
     * With no form or body annotation, the POST goes out with an empty body; unlikeComment uses
     * the matching unlike path.
     */
    @POST("/api/slink/v4/appeals/{appeal_id}/comments/{comment_id}/like/")
    fun likeComment(@Path("appeal_id") appealId: String,
                    @Path("comment_id") commentId: String): Call<Any>

    /**
     * 자식 댓글을 가져옵니다.
     */
    @GET("/api/slink/v8/communities/feeds/{feed_id}/comments/{comment_id}/")
    fun getChildComments(@Path("feed_id") feedId: String,
                         @Path("comment_id") commentId: String,
                         @Query("prev") prevId: String? = null,
                         @Query("next") nextId: String? = null,
                         @Query("limit") limit: Int): Call<AppealCommentListResponse>

    /**
     * 유저 프로필에 동록된 게시글을 가져옵니다.
     */
    @GET("/api/slink/v9/communities/feeds/profile")
    fun getProfileFeeds(@Query("target_user_id") targetUserId: String,
                        @Query("prev_id") prevId: String): Call<AppealListResponse>

    /**
     * 피드 구독을 해지합니다.
     */
    @POST("api/slink/v8/communities/feeds/{feed_id}/unsubscribe")
    fun unsubscribeFeed(@Path("feed_id") feedId: String): Call<Any>

    @POST("/api/slink/v4/appeals/{appeal_id}/comments/{comment_id}/unlike/")
    fun unlikeComment(@Path("appeal_id") appealId: String,
                      @Path("comment_id") commentId: String): Call<Any>

    @FormUrlEncoded
    @POST("/api/slink/v8/communities/feeds/{feed_id}/report/")
    fun reportFeed(@Path("feed_id") feedId: String,
                   @Field("reason") description: String): Call<Any>

    /**
     * A null prev_id leaves the cursor out of the query.
     */
    @GET("/api/slink/v8/communities/feeds/self/")
    fun getSelfFeeds(@Query("prev_id") prevId: String?): Call<AppealListResponse>

    /**
     * 게시글 편집
     */
    @Multipart
    @PUT("/api/slink/v9/communities/feeds/{feed_id}")
    fun updateFeed(@Path("feed_id") feedId: String,
                   @Part picture: MultipartBody.Part?,
                   @Part pictureSmall: MultipartBody.Part?,
                   @Part parts: Array<MultipartBody.Part>?,
                   @Part("hashtag_list") hashtag: Array<RequestBody>?): Call<AppealEditorResponse>

    /**
     * The cursor is non-null here and is sent under the name previous_id, not the prev_id used by
     * the feed listings.
     */
    @GET("/api/slink/v4/appeals/{feed_id}/up")
    fun getUpList(@Path("feed_id") feedId: String,
                  @Query("previous_id") prevId: String): Call<AppealUpListResponse>

    /**
     * Typed as Call<Any>, so the caller gets no structured result type; the path is also relative
     * to the base URL.
     */
    @GET("api/slink/v8/communities/feeds/create/check_qualifications")
    fun checkCreateQualifications(): Call<Any>

    /**
     * prev_id is a non-null String, so this cursor is always sent.
     */
    @GET("/api/slink/v10/communities/feeds/grid")
    fun getGridFeeds(@Query("writer_view_setting") writerSetting: String,
                     @Query("prev_id") prevId: String): Call<AppealListResponse>

    /**
     * 게시글 업로드
     */
    @Multipart
    @POST("/api/slink/v9/communities/feeds")
    fun createFeed(@Part picture: MultipartBody.Part?,
                   @Part pictureSmall: MultipartBody.Part?,
                   @Part parts: Array<MultipartBody.Part>?,
                   @Part("hashtag_list") hashtag: Array<RequestBody>?): Call<AppealEditorResponse>

    /**
     * 피드를 구독합니다.
     */
    @POST("api/slink/v8/communities/feeds/{feed_id}/subscribe")
    fun subscribeFeed(@Path("feed_id") feedId: String): Call<Any>
}
