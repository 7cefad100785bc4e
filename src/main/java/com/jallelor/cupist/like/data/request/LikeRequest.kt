/*
 * Holds the body of a like request as mutable fields with defaults, and offers two factories that
 * start from a default instance and overwrite each field they set. createLike builds an ordinary
 * like that is paid either with a free count or with points. createSelroVia always spends points,
 * marks the like special and can carry a message and a resend flag. Both factories turn the photo
 * path into a full URL and the from-list flag into "Y" or "N".
 */
package com.jallelor.cupist.like.data.request

import app.common.util.ImageUrlHelper

data class LikeRequest(
    var userId: String = "",
    var nickname: String = "",
    var photoPath: String = "",
    var fromList: String = "Y", // 목록에서 좋아요 = Y, 그 외 = N
    var action: String = "spend_point", //spend_free_count, spend_point
    var isSpecial: Boolean = false,
    var likeMessage: String? = null,
    var path: String? = null,
    var isResend: Boolean = false
) {

    companion object {
        fun createLike(_userId: String, _nickname: String, _photoPath:String, _fromList: Boolean, _free: Boolean, _path: String?): LikeRequest {
            return LikeRequest().apply {
                this.userId = _userId
                this.nickname = _nickname
                this.photoPath = ImageUrlHelper.toFullUrl(_photoPath)
                this.fromList = if(_fromList) "Y" else "N"
                this.action = if(_free) "spend_free_count" else "spend_point"
                this.isSpecial = false
                this.likeMessage = null
                this.path = _path
            }
        }

        fun createSelroVia(_userId: String, _nickname: String, _photoPath:String, _fromList: Boolean, _likeMessage: String?, _path: String?, _is_resend:Boolean? = false): LikeRequest {
            return LikeRequest().apply {
                this.userId = _userId
                this.nickname = _nickname
                this.photoPath = ImageUrlHelper.toFullUrl(_photoPath)
                this.fromList = if(_fromList) "Y" else "N"
                this.action = "spend_point"
                this.isSpecial = true
                this.likeMessage = _likeMessage
                this.path = _path
                // A null _is_resend counts as false, because only an explicit true sets the flag.
                this.isResend = _is_resend == true
            }
        }
    }
}
