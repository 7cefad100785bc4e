/*
 * Hashtag model decoded from JSON, with non-null copies of its fields and a type marker that the
 * factory methods set. Equality compares only safeName, which is the name with null turned into an
 * empty string.
 */
package com.jallelor.cupist.community.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashTag(
        @Json(name = "id")
        val id: String? = null,
        @Json(name = "name")
        val name: String? = "",
        @Json(name = "count")
        val count: Int? = 0
) {
    @Transient
    internal var text = ""
    /**
     * Computed once at construction from count, with null becoming 0.
     */
    val intCount: Int = count ?: 0
    var type: Int = 0
    @Transient
    var savedId: String? = id
        private set
    @Transient
    var safeName: String = name ?: ""
        private set

    companion object Factory {
        /**
         * Type 1 marks a text-only tag with an empty name, createSpecial uses 2, and plain
         * construction leaves 0.
         */
        fun createWithText(text: String) = HashTag(
                name = "").apply {
            this.text = text
            this.type = 1
        }

        fun createSpecial() = HashTag().apply {
            this.type = 2
        }

        fun create(id: String?, name: String?): HashTag {
            return HashTag(id = id, name = name)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (HashTag::class.java != other?.javaClass) return false

        other as HashTag

        if (safeName != other.safeName) return false

        return true
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    fun toJson() = "{\"id\":$savedId, \"name\":\"$name\"}"
    override fun toString() = "HashTag name: $name"
}
