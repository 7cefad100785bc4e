/*
 * Reads and writes one comment object in JSON with Moshi, mapping fourteen snake_case keys to the
 * constructor parameters of AppealComment. fromJson collects each known key into a local and
 * records in a bit mask which keys appeared. When every key appeared it calls the constructor
 * directly; otherwise it calls the reflective defaults constructor so AppealComment's own defaults
 * fill the gaps. Nested children are read through the AppealCommentListResponse adapter, which
 * reads its own list of AppealComment, and toJson writes all fourteen keys in a fixed order.
 */
package com.jallelor.cupist.community.data.remote

import com.jallelor.cupist.user.data.User
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppealCommentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppealComment>() {
    /**
     * The index of each name here is what selectName returns, and the when branches in fromJson
     * depend on that order, so inserting a name shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "user_id", "body", "is_liked", "is_read", "is_blocked",
        "is_excluded", "children", "user", "profile_picture_small", "created_at", "updated_at", "parent_id",
        "is_appeal_deleted"
    )

    /**
     * One String adapter serves all seven string keys and one Boolean adapter all five boolean
     * keys; the last argument is only the name Moshi uses when reporting errors.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "_id")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "_isLiked")
    private val childrenAdapter: JsonAdapter<AppealCommentListResponse?> = moshi.adapter(AppealCommentListResponse::class.java, emptySet(), "_children")
    private val userAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "_user")

    @Volatile
    private var constructorRef: Constructor<AppealComment>? = null

    override fun fromJson(reader: JsonReader): AppealComment {
        var _id: String? = null
        var _userId: String? = null
        var _body: String? = null
        var _isLiked: Boolean? = null
        var _isRead: Boolean? = null
        var _isBlocked: Boolean? = null
        var _isExcluded: Boolean? = null
        var _children: AppealCommentListResponse? = null
        var _user: User? = null
        var _profilePictureSmall: String? = null
        var _createdAt: String? = null
        var _updatedAt: String? = null
        var _parentId: String? = null
        var _postDeleted: Boolean? = null

        // Every bit starts set and each key read clears its own bit, from id at 0x1 up to
        // is_appeal_deleted at 0x2000, so a bit still set at the end marks a key absent from the
        // JSON. A key present with a JSON null still clears its bit and passes null instead of the
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value, leaving the mask
            // unchanged; a repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> { _id = stringAdapter.fromJson(reader); mask = mask and 0x1.inv() }
                1 -> { _userId = stringAdapter.fromJson(reader); mask = mask and 0x2.inv() }
                2 -> { _body = stringAdapter.fromJson(reader); mask = mask and 0x4.inv() }
                3 -> { _isLiked = booleanAdapter.fromJson(reader); mask = mask and 0x8.inv() }
                4 -> { _isRead = booleanAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { _isBlocked = booleanAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { _isExcluded = booleanAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> { _children = childrenAdapter.fromJson(reader); mask = mask and 0x80.inv() }
                8 -> { _user = userAdapter.fromJson(reader); mask = mask and 0x100.inv() }
                9 -> { _profilePictureSmall = stringAdapter.fromJson(reader); mask = mask and 0x200.inv() }
                10 -> { _createdAt = stringAdapter.fromJson(reader); mask = mask and 0x400.inv() }
                11 -> { _updatedAt = stringAdapter.fromJson(reader); mask = mask and 0x800.inv() }
                12 -> { _parentId = stringAdapter.fromJson(reader); mask = mask and 0x1000.inv() }
                13 -> { _postDeleted = booleanAdapter.fromJson(reader); mask = mask and 0x2000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // All 14 fields were read, so no constructor defaults are needed
        if (mask == 0xFFFFC000.toInt()) {
            return AppealComment(
                _id, _userId, _body, _isLiked, _isRead, _isBlocked, _isExcluded,
                _children, _user, _profilePictureSmall, _createdAt, _updatedAt, _parentId, _postDeleted
            )
        } else {
            // Example: JSON without "user" leaves bit 0x100 set, so mask is 0xFFFFC100 and
            // AppealComment applies its own default for that parameter alone. The parameter types
            // must match AppealComment's constructor followed by the int mask and the marker, or
            // getDeclaredConstructor throws.
            val localConstructor = constructorRef ?: AppealComment::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                AppealCommentListResponse::class.java, User::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            return localConstructor.newInstance(
                _id, _userId, _body, _isLiked, _isRead, _isBlocked, _isExcluded,
                _children, _user, _profilePictureSmall, _createdAt, _updatedAt, _parentId, _postDeleted, mask, null
            )
        }
    }

    /**
     * Writes keys in the same order as options, each through the same child adapter used to read
     * that key.
     */
    override fun toJson(writer: JsonWriter, value_: AppealComment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_._id)
        writer.name("user_id"); stringAdapter.toJson(writer, value_._userId)
        writer.name("body"); stringAdapter.toJson(writer, value_._body)
        writer.name("is_liked"); booleanAdapter.toJson(writer, value_._isLiked)
        writer.name("is_read"); booleanAdapter.toJson(writer, value_._isRead)
        writer.name("is_blocked"); booleanAdapter.toJson(writer, value_._isRestricted)
        writer.name("is_excluded"); booleanAdapter.toJson(writer, value_._isBlockRelationWithCommentUser)
        writer.name("children"); childrenAdapter.toJson(writer, value_._children)
        writer.name("user"); userAdapter.toJson(writer, value_._user)
        writer.name("profile_picture_small"); stringAdapter.toJson(writer, value_._profilePictureSmall)
        writer.name("created_at"); stringAdapter.toJson(writer, value_._createdAt)
        writer.name("updated_at"); stringAdapter.toJson(writer, value_._updatedAt)
        writer.name("parent_id"); stringAdapter.toJson(writer, value_._parentId)
        writer.name("is_appeal_deleted"); booleanAdapter.toJson(writer, value_._isPostDeleted)
        writer.endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(" + "AppealComment" + ')')
}
