/*
 * Models an FAQ category as read from JSON: the category's id and title plus its list of entries,
 * each entry being a Content. Every wire field may be missing or null, so each raw property is
 * nullable and is paired with a non-null property that falls back to an empty string or an empty
 * list. Equality, hashing and toString work on the raw fields, not on the fallbacks.
 */
package com.jallelor.cupist.help.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FaqData(

    @Json(name = "id")
    val _id: String? = "",

    @Json(name = "title")
    val _title: String? = "",

    @Json(name = "faq_contents")
    val _faqContents: List<Content>? = arrayListOf()

) {

    /**
     * A JSON null and a missing key both read as "" here.
     */
    val id: String = _id ?: ""

    val title: String = _title ?: ""

    /**
     * A null list falls back to an empty list, so callers can iterate faqContents without a null
     * check.
     */
    val faqContents: List<Content> = _faqContents ?: arrayListOf()

    /**
     * The raw fields are compared, so a _id of null and one of "" are unequal even though both
     * read as "" through id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqData) return false

        if (_id != other._id) return false
        if (_title != other._title) return false
        if (_faqContents != other._faqContents) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, and each step multiplies by 31 before adding the next
        // field's hash.
        var result = _id?.hashCode() ?: 0
        result = 31 * result + (_title?.hashCode() ?: 0)
        result = 31 * result + (_faqContents?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FaqData(_id=$_id, _title=$_title, _faqContents=$_faqContents)"
    }

    @JsonClass(generateAdapter = true)
    data class Content(

        @Json(name = "id")
        val _id: String? = "",

        @Json(name = "faq_id")
        val _faqId: String? = "",

        @Json(name = "title")
        val _title: String? = "",

        @Json(name = "content")
        val _content: String? = ""

    ) {

        /**
         * Each public property replaces a null raw value with "", so callers always get a non-null
         * string.
         */
        val id: String = _id ?: ""

        val faqId: String = _faqId ?: ""

        val title: String = _title ?: ""

        val content: String = _content ?: ""

        /**
         * As in FaqData, the nullable raw fields are compared, so null and "" count as different.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false

            if (_id != other._id) return false
            if (_faqId != other._faqId) return false
            if (_title != other._title) return false
            if (_content != other._content) return false

            return true
        }

        override fun hashCode(): Int {
            var result = _id?.hashCode() ?: 0
            result = 31 * result + (_faqId?.hashCode() ?: 0)
            result = 31 * result + (_title?.hashCode() ?: 0)
            result = 31 * result + (_content?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Content(_id=$_id, _faqId=$_faqId, _title=$_title, _content=$_content)"
        }
    }


}
