/*
 * Holds one help-screen row, either an FAQ entry or a category header made by createHeader.
 * viewType tells the two apart, and isOpen and isLastInCategory are mutable display state kept
 * outside the constructor.
 */
package com.jallelor.cupist.help.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Faq(

    val id: String = "",

    val contentId: String = "",

    val title: String = "",

    val content: String = ""

) {

    /**
     * Entries default to 1, and createHeader sets 0.
     */
    var viewType: Int = 1

    var isOpen: Boolean = false
    var isLastInCategory: Boolean = false

    /**
     * Equality uses id, contentId and viewType only, so title, content and the two display flags
     * never affect it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (Faq::class.java != other?.javaClass) return false

        other as Faq

        if (id != other.id) return false
        if (contentId != other.contentId) return false
        if (viewType != other.viewType) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal rows share id and contentId, so hashing only those keeps hashCode consistent with
        // equals.
        val result = "$id $contentId"
        return result.hashCode()
    }

    override fun toString(): String {
        return "Faq(id=$id, contentId=$contentId, title=$title, content=$content)"
    }

    companion object {

        fun createHeader(id: String, title: String): Faq {
            return Faq(
                id = id,
                title = title
            ).apply {
                viewType = 0
            }
        }
    }
}
