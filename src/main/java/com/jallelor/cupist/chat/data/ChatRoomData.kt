/*
 * Models the JSON kept in a Sendbird channel's data field, which is read through a Moshi generated
 * adapter. Raw nullable fields hold the values as received. Non-null derived values are computed
 * once at construction: Y/N strings become booleans, missing strings become empty, and path is
 * compared with LikePath codes. In both classes, equals and hashCode read only the raw fields, so
 * derived and extra members never affect equality. createChatRoomData returns a default instance
 * whenever parsing gives nothing.
 */
package com.jallelor.cupist.chat.data

import app.chat2.MoshiProvider
import com.jallelor.cupist.like.data.LikePath
import com.sendbird.android.GroupChannel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.logging.AppLogger
import app.common.util.formatDate
import app.ext.parseDate

@JsonClass(generateAdapter = true)
data class ChatRoomData(@Json(name = "is_refundable") val _isRefundable : String? = "N"
                   , @Json(name = "open_user") val _openUserId : String? = ""
                   , @Json(name = "state") val _state : String? = ""
                   , @Json(name = "is_special") val _isSpecial : Boolean? = false
                   , @Json(name = "path") val _path : String? = ""
                   , @Json(name = "call_at") val _callAt : String? = null
                        , @Json(name = "users") val _users : List<User>? = ArrayList()
){
    /**
     * Only the exact string Y counts as true. N, null or any other value gives false.
     */
    val isRefundable : Boolean = _isRefundable == "Y"
    val openUserId : String = _openUserId?:""
    val state : String = ConnectionStateUtils.toType(_state)
    val isSpecial : Boolean = _isSpecial?:false
    val isNearby : Boolean = _path == LikePath.Nearby.code
    val isBlindCall : Boolean = _path == LikePath.BlindCall.code

    /**
     * A null value stays null. Otherwise the date string is parsed and then reformatted.
     */
    val callAt : String? = _callAt?.run { parseDate().let { formatDate(it) } }
    /**
     * Copied into a mutable list so ChatRoom can replace the opponent entry without touching
     * _users, which equals and hashCode use.
     */
    val users : ArrayList<User> = ArrayList<User>(_users?:emptyList())

    @JsonClass(generateAdapter = true)
    data class User(@Json(name = "id") val _id : String? = ""
               , @Json(name = "is_out") val _isOut: String? = "N"
               , @Json(name = "is_out_pending") val _isOutPending : String? = "N"
               , @Json(name = "is_block") val _isBlock : String? = "N"
               , @Json(name = "nickname") val _nickname : String? = ""
    ){
        val id : String = _id?:""
        val isOut : Boolean = _isOut == "Y"
        val isOutPending : Boolean = _isOutPending == "Y"
        val isBlock : Boolean = _isBlock == "Y"
        val nickname : String = _nickname?:""

        // Extra Members
        var pictureUrl : String = ""
        // True only when the user is out and no longer pending, so is_out Y with is_out_pending Y
        // gives false. It is computed once, from the raw flags.
        var isOutComplete : Boolean = isOut && !isOutPending

        // Turns the booleans back into Y or N so the derived flags and isOutComplete match what
        // JSON would give. pictureUrl is set afterwards, and because it is outside the primary
        // constructor it plays no part in equals or hashCode.
        constructor(id: String, isOut: Boolean, isOutPending: Boolean, isBlock: Boolean, nickname: String, pictureUrl: String) : this(id, if (isOut) "Y" else "N", if (isOutPending) "Y" else "N",
            if (isBlock) "Y" else "N", nickname){
                this.pictureUrl = pictureUrl
        }

        // validate
        fun validate() : Boolean{
            // Both id and nickname must be non-empty, so a user missing either JSON field fails.
            return id.isNotEmpty() && nickname.isNotEmpty()
        }

        override fun equals(other: Any?): Boolean {
            if(this === other){
                return true
            }
            if(other !is User){
                return false
            }
            // Raw values are compared, so a user with is_out null and one with N are unequal even
            // though both have isOut false.
            if(_id != other._id){
                return false
            }
            if(_isOut != other._isOut){
                return false
            }
            if(_isOutPending != other._isOutPending){
                return false
            }
            if(_isBlock != other._isBlock){
                return false
            }
            if(_nickname != other._nickname){
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Hashes the same fields that equals compares, combined with a multiplier of 31. A
            // null field contributes 0.
            var result = _id?.hashCode() ?: 0
            result = 31 * result + (_isOut?.hashCode() ?: 0)
            result = 31 * result + (_isOutPending?.hashCode() ?: 0)
            result = 31 * result + (_isBlock?.hashCode() ?: 0)
            result = 31 * result + (_nickname?.hashCode() ?: 0)
            return result
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatRoomData) return false

        if (_isRefundable != other._isRefundable) return false
        if (_openUserId != other._openUserId) return false
        if (_state != other._state) return false
        if (_isSpecial != other._isSpecial) return false
        if (_path != other._path) return false
        if (_callAt != other._callAt) return false
        if (_users != other._users) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _isRefundable?.hashCode() ?: 0
        result = 31 * result + (_openUserId?.hashCode() ?: 0)
        result = 31 * result + (_state?.hashCode() ?: 0)
        result = 31 * result + (_isSpecial?.hashCode() ?: 0)
        result = 31 * result + (_path?.hashCode() ?: 0)
        result = 31 * result + (_callAt?.hashCode() ?: 0)
        result = 31 * result + (_users?.hashCode() ?: 0)
        return result
    }

    companion object{
        fun createChatRoomData(channel : GroupChannel) : ChatRoomData{
             // Any exception from the adapter, such as malformed JSON, is logged and becomes null.
             // A null Moshi instance or a null parse result also falls through to the default
             // ChatRoomData().
             return try{
                    MoshiProvider.getMoshi()?.run {
                        this.adapter(ChatRoomData::class.java).fromJson(channel.data)
                    }
                }catch (e : Exception){
                    AppLogger.logException(e)
                    e.printStackTrace()
                    null
                } ?: ChatRoomData()
        }
    }
}
