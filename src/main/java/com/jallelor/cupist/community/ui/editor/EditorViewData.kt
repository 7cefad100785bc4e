/*
 * Carries the editor screen's source, post type, article text and image path between components as
 * a Parcelable, and derives the hashtag text shown on the editor button.
 */
package com.jallelor.cupist.community.ui.editor

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.jallelor.cupist.community.data.CommunityType

/**
 * 编辑页面所使用的 data
 *  @param  source  文章页面来源
 *  @param  type    文章类型
 *  @param  article 文章內容
 *  @param  imagePath   图片路径
 */

@Keep
data class EditorViewData(
    var source: String,
    var type: CommunityType,
    var article: String = "",
    var imagePath: String = ""
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null string becomes an empty
     * string, and the int is mapped back to a CommunityType by its code.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "", // source
        readType(parcel.readInt()), //type
        parcel.readString() ?: "", // article
        parcel.readString() ?: "" // imagePath
    )

    /**
     * hashtag page取得 hashtag content
     */
    fun getFromButtonHashTagText(): String {
        // Only the hashtag_page source yields article text; every other source gets a fixed
        // fallback string.
        return if (source == "hashtag_page") {
            // Trims outer whitespace, then strips every '#', so " #travel " becomes "travel" and
            // "#a #b" becomes "a b".
            article.trim().replace("#", "")
        } else {
            "\uc5c6\uc74c"
        }
    }

    /**
     * The order must match the Parcel constructor, and the type is stored as its int code rather
     * than the enum.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // source
        parcel.writeString(source)
        // type
        parcel.writeInt(type.code)
        // article
        parcel.writeString(article)
        // imagePath
        parcel.writeString(imagePath)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EditorViewData> {

        // unknown codes fall back to Appeal
        private fun readType(code: Int): CommunityType {
            return CommunityType.values()
                .firstOrNull { it.code == code }
                ?: CommunityType.Appeal
        }

        override fun createFromParcel(parcel: Parcel): EditorViewData {
            return EditorViewData(parcel)
        }

        override fun newArray(size: Int): Array<EditorViewData?> {
            return arrayOfNulls(size)
        }
    }

}
