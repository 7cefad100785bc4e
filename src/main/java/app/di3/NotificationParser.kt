/*
 * Turns incoming chat messages, push payload JSON strings and string maps into NotificationData
 * objects. A single Moshi instance, with Kotlin reflection and the notification type adapter, does
 * the JSON binding. The map and string entry points share one parsing path that returns null on
 * any failure, while chat messages are mapped field by field into a Chatting notification.
 */
package app.di3

import app.common.util.ImageUrlHelper
import app.ext.TimeAgoFormatter
import app.logging.AppLogger
import app.notification.model.NotificationType

import com.jallelor.cupist.notification.adapter.NotificationTypeAdapter
import com.jallelor.cupist.notification.data.remote.NotificationData
import com.sendbird.android.UserMessage
import com.sendbird.android.GroupChannel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import org.json.JSONObject

import java.util.Date

/**
 * 알림 데이터 파싱을 담당하는 유틸리티 객체
 */
object NotificationParser {
    /**
     * Built once and reused; NotificationTypeAdapter is registered so the type field binds to
     * NotificationType.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(NotificationTypeAdapter())
        .build()

    /**
     * SendBird 메시지로부터 알림 데이터 생성
     */
    fun fromChannelMessage(channel: GroupChannel, message: UserMessage): NotificationData {
        // The photo URL and the small photo URL both come from the sender's profile URL; the
        // channel URL lets a tap open this chat room.
        return NotificationData().apply {
            type = NotificationType.Chatting
            timeStamp = TimeAgoFormatter.toUtc(Date(message.createdAt))
            this.message = message.message
            user.safeId = message.sender.userId
            user.shortNickname = message.sender.nickname
            user.pictureUrl = ImageUrlHelper.toFullUrl(message.sender.profileUrl)
            user.pictureUrlSmall = ImageUrlHelper.toFullUrl(message.sender.profileUrl)
            connectionInfo.channelUrl = channel.url
        }
    }

    /**
     * JSON 문자열에서 알림 데이터 파싱
     */
    fun fromJsonString(dataString: String): NotificationData? {
        return try {
            // The payload must be an object with a "data" object; anything else throws and ends up
            // as null.
            val jObj = JSONObject(dataString).get("data") as JSONObject
            if (jObj.has("message")) {
                val message = jObj.get("message")
                // An object-valued message is turned into its JSON text, so {"message":{"a":1}}
                // becomes "message":"{\"a\":1}" and binds as a string field.
                if (message is JSONObject) {
                    jObj.remove("message")
                    jObj.put("message", message.toString())
                }
            }
            val jsonAdapter = moshi.adapter(NotificationData::class.java)
            jsonAdapter.fromJson(jObj.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
            null
        }
    }
    
    /**
     * Map에서 알림 데이터 파싱
     */
    fun fromMap(data: Map<String, String>): NotificationData? {
        // The map is turned into JSON (values holding JSON objects stay objects) and goes through
        // the same path, so failures also come back as null.
        val json = JSONObject()
        // The map must therefore include a "data" entry whose value parses as a JSON object, or
        // the parse yields null.
        data.forEach { (key, value) -> json.put(key, runCatching { JSONObject(value) }.getOrDefault(value)) }
        return fromJsonString(json.toString())
    }
}
