/*
 * Converts an Appeal to and from a JSON object with Moshi, handing each field to a per-type
 * adapter taken from the Moshi instance passed in. Reading walks the object's keys once and
 * matches each against a fixed list of 22 names. It stores the decoded value and clears that key's
 * bit in a mask. When every key was seen, the primary constructor is called directly; otherwise a
 * reflective constructor that accepts the mask is looked up once, cached and invoked, so missing
 * parameters take their defaults. Writing emits all 22 keys in the same order from the Appeal's
 * underscore-prefixed properties.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.community.data.HashTag
import com.jallelor.cupist.community.data.adapter.CommunityCode
import com.jallelor.cupist.community.data.adapter.ExposureSettingCode
import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealJsonAdapter(moshi: Moshi) : JsonAdapter<Appeal>() {

    /**
     * A name's position in this list is what selectName returns, and it is also the when branch
     * index and the mask bit in fromJson. Adding or reordering a name means changing all three
     * together, along with the full-read mask value and the constructor parameter list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "region",
        "user_id",
        "is_deleted",
        "is_blocked",
        "is_excluded",
        "is_subscribed",
        "is_comment_disabled",
        "has_more_comment",
        "mbti",
        "article",
        "topic",
        "attachments",
        "user",
        "comments",
        "hashtag_list",
        "comments_count",
        "feed_up",
        "created_at",
        "category",
        "is_inside_profile_hidden",
        "reader_view_setting",
    )

    /**
     * Shared by the five string keys (id, region, user_id, mbti, created_at), both when reading
     * and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "_id",
    )

    /**
     * Uses the boxed Boolean type so decoded values can be null; shared by all six boolean keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "_isDeleted",
    )

    /**
     * Nested objects such as article, topic, user, comments and feed_up are each decoded whole by
     * the adapter Moshi supplies for their class.
     */
    private val articleAdapter: JsonAdapter<AppealArticle> = moshi.adapter(
        AppealArticle::class.java,
        emptySet(),
        "_article",
    )

    private val topicAdapter: JsonAdapter<AppealTopic> = moshi.adapter(
        AppealTopic::class.java,
        emptySet(),
        "_topic",
    )

    /**
     * Built from a parameterized List<AppealAttachment> type, so Moshi returns a list adapter that
     * decodes each element with the AppealAttachment adapter; hashtag_list below works the same
     * way.
     */
    private val attachmentsAdapter: JsonAdapter<List<AppealAttachment>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, AppealAttachment::class.java),
        emptySet(),
        "_attachments",
    )

    private val userAdapter: JsonAdapter<User> = moshi.adapter(
        User::class.java,
        emptySet(),
        "_user",
    )

    private val commentsAdapter: JsonAdapter<AppealCommentListResponse> = moshi.adapter(
        AppealCommentListResponse::class.java,
        emptySet(),
        "_comments",
    )

    private val hashTagListAdapter: JsonAdapter<List<HashTag>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, HashTag::class.java),
        emptySet(),
        "_hashTagList",
    )

    /**
     * Boxed Int, matching the nullable comments_count parameter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "_commentCount",
    )

    private val upAdapter: JsonAdapter<AppealUpResponse> = moshi.adapter(
        AppealUpResponse::class.java,
        emptySet(),
        "_up",
    )

    /**
     * The CommunityCode qualifier makes Moshi choose the adapter registered for that annotation
     * instead of a plain one for CommunityType; ExposureSettingCode does the same for
     * ExposureSetting below.
     */
    private val communityTypeAdapter: JsonAdapter<CommunityType> = moshi.adapter(
        CommunityType::class.java,
        setOf(CommunityCode()),
        "_type",
    )

    private val exposureSettingAdapter: JsonAdapter<ExposureSetting> = moshi.adapter(
        ExposureSetting::class.java,
        setOf(ExposureSettingCode()),
        "_exposureSetting",
    )

    /**
     * Filled the first time a partial object is read and reused afterwards. It is volatile so a
     * constructor stored by one thread is visible to others; if two threads race, both store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorCache: Constructor<Appeal>? = null

    /**
     * Reads exactly one JSON object, so the reader must be positioned at its start. Keys may come
     * in any order. A repeated key overwrites the earlier value, and its bit stays cleared.
     */
    override fun fromJson(reader: JsonReader): Appeal {
        reader.beginObject()
        // Each set bit marks a parameter that was not read and takes its default value.
        var mask = 0xffffffff.toInt()
        var id: String? = null
        var region: String? = null
        var userId: String? = null
        var isDeleted: Boolean? = null
        var isBlocked: Boolean? = null
        var isExcluded: Boolean? = null
        var isSubscribed: Boolean? = null
        var isCommentDisabled: Boolean? = null
        var hasMoreComment: Boolean? = null
        var mbti: String? = null
        var article: AppealArticle? = null
        var topic: AppealTopic? = null
        var attachments: List<AppealAttachment>? = null
        var user: User? = null
        var comments: AppealCommentListResponse? = null
        var hashTagList: List<HashTag>? = null
        var commentCount: Int? = null
        var up: AppealUpResponse? = null
        var createdAt: String? = null
        var type: CommunityType? = null
        var isInsideProfileHidden: Boolean? = null
        var exposureSetting: ExposureSetting? = null
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options; that name and its whole value are
            // then skipped, so unknown keys never fail the read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // The bit is cleared whatever the adapter returns, so a key that is present
                    // but decodes to null passes null rather than the parameter's default.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    region = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    userId = stringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    isDeleted = booleanAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    isBlocked = booleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    isExcluded = booleanAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    isSubscribed = booleanAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    isCommentDisabled = booleanAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    hasMoreComment = booleanAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    mbti = stringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    article = articleAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    topic = topicAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    attachments = attachmentsAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    user = userAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    comments = commentsAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }

                15 -> {
                    hashTagList = hashTagListAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }

                16 -> {
                    commentCount = intAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }

                17 -> {
                    up = upAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }

                18 -> {
                    createdAt = stringAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }

                19 -> {
                    type = communityTypeAdapter.fromJson(reader)
                    mask = mask and 0x80000.inv()
                }

                20 -> {
                    isInsideProfileHidden = booleanAdapter.fromJson(reader)
                    mask = mask and 0x100000.inv()
                }

                21 -> {
                    exposureSetting = exposureSettingAdapter.fromJson(reader)
                    mask = mask and 0x200000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffc00000 has the low 22 bits clear and the unused high bits still set, which happens
        // only when every key was read. Example: an object with only id and region leaves mask
        // 0xfffffffc, so this check fails and the reflective path runs with bits 2 through 21
        // still set.
        if (mask == 0xffc00000.toInt()) {
            return Appeal(
                id,
                region,
                userId,
                isDeleted,
                isBlocked,
                isExcluded,
                isSubscribed,
                isCommentDisabled,
                hasMoreComment,
                mbti,
                article,
                topic,
                attachments,
                user,
                comments,
                hashTagList,
                commentCount,
                up,
                createdAt,
                type,
                isInsideProfileHidden,
                exposureSetting,
            )
        } else {
            // The parameter types must match Appeal's constructor order exactly. List::class.java
            // stands for both list parameters because generics are erased, and nullable Int and
            // Boolean appear as boxed types. The trailing primitive int and marker class are the
            // extra arguments that Kotlin's default-argument constructor takes.
            val localConstructor: Constructor<Appeal> = this.constructorCache ?: Appeal::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                AppealArticle::class.java,
                AppealTopic::class.java,
                List::class.java,
                User::class.java,
                AppealCommentListResponse::class.java,
                List::class.java,
                Int::class.javaObjectType,
                AppealUpResponse::class.java,
                String::class.java,
                CommunityType::class.java,
                Boolean::class.javaObjectType,
                ExposureSetting::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorCache = it }
            // The mask tells that constructor which parameters to replace with defaults; the
            // marker argument is passed as null.
            return localConstructor.newInstance(
                id,
                region,
                userId,
                isDeleted,
                isBlocked,
                isExcluded,
                isSubscribed,
                isCommentDisabled,
                hasMoreComment,
                mbti,
                article,
                topic,
                attachments,
                user,
                comments,
                hashTagList,
                commentCount,
                up,
                createdAt,
                type,
                isInsideProfileHidden,
                exposureSetting,
                mask,
                null
            )
        }
    }

    /**
     * Throws on a null Appeal instead of writing JSON null; callers that want null output must
     * wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, appeal: Appeal?) {
        if (appeal == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, each followed by its value through the same adapter
        // fromJson uses. Values are paired with keys by position here, so is_blocked takes
        // _isRestricted and is_excluded takes _isBlockRelationPostUser.
        with(writer) {
            beginObject()
            name("id")
            stringAdapter.toJson(writer, appeal._id)
            name("region")
            stringAdapter.toJson(writer, appeal._region)
            name("user_id")
            stringAdapter.toJson(writer, appeal._userId)
            name("is_deleted")
            booleanAdapter.toJson(writer, appeal._isDeleted)
            name("is_blocked")
            booleanAdapter.toJson(writer, appeal._isRestricted)
            name("is_excluded")
            booleanAdapter.toJson(writer, appeal._isBlockRelationPostUser)
            name("is_subscribed")
            booleanAdapter.toJson(writer, appeal._isSubscribed)
            name("is_comment_disabled")
            booleanAdapter.toJson(writer, appeal._isCommentDisabled)
            name("has_more_comment")
            booleanAdapter.toJson(writer, appeal._hasMoreComment)
            name("mbti")
            stringAdapter.toJson(writer, appeal._mbti)
            name("article")
            articleAdapter.toJson(writer, appeal._article)
            name("topic")
            topicAdapter.toJson(writer, appeal._topic)
            name("attachments")
            attachmentsAdapter.toJson(writer, appeal._attachments)
            name("user")
            userAdapter.toJson(writer, appeal._user)
            name("comments")
            commentsAdapter.toJson(writer, appeal._comments)
            name("hashtag_list")
            hashTagListAdapter.toJson(writer, appeal._hashTagList)
            name("comments_count")
            intAdapter.toJson(writer, appeal._commentCount)
            name("feed_up")
            upAdapter.toJson(writer, appeal._up)
            name("created_at")
            stringAdapter.toJson(writer, appeal._createdAt)
            name("category")
            communityTypeAdapter.toJson(writer, appeal._type)
            name("is_inside_profile_hidden")
            booleanAdapter.toJson(writer, appeal._isInsideProfileHidden)
            name("reader_view_setting")
            exposureSettingAdapter.toJson(writer, appeal._exposureSetting)
            endObject()
        }
    }

    /**
     * A fixed label naming the adapter by the type it handles.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(Appeal)"
}
