/*
 * Describes one profile item the user has not filled in: a type key from the companion constants,
 * string resource ids for its texts, optional editor settings, and mutable progress state.
 */
package com.jallelor.cupist.mypage.data

import com.jallelor.cupist.R

data class UnfilledInfo(
        val type: String,
        val title: Int,
        val description: Int,
        val button: Int = R.string.button_enter,
        val editorTitle: Int? = null,
        val editorHint: Int? = null,
        val maxLength: Int? = null
){
    /**
     * These fields are outside the constructor, so equals, hashCode and copy ignore them.
     */
    var isDone = false
    var isFinished = false

    val formatParams = arrayListOf<Any>()
    companion object {
        const val SELF_PHOTO_VERIFICATION = "SELF_PHOTO_VERIFICATION"
        const val COMPANY = "COMPANY"
        const val SCHOOL = "SCHOOL"
        const val MESSAGE = "MESSAGE"
        const val EDUCATION = "EDUCATION"
        const val ATTRACTIONS = "ATTRACTIONS"
    }
}
