/*
 * Declares the Retrofit endpoints for reading and updating settings. Each method returns an
 * unexecuted Call that the caller must execute or enqueue. The POST methods send form-encoded
 * bodies.
 */
package app.di.subcomponent

import com.jallelor.cupist.setting.data.response.NotificationSetResponse
import com.jallelor.cupist.setting.data.response.NotificationSettingResponse
import com.jallelor.cupist.setting.data.response.SettingResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface SettingApi {
    @GET("/api/v1/settings")
    fun getSetting(): Call<SettingResponse>

    /**
     * The flag travels as a string form field, not as a boolean.
     */
    @FormUrlEncoded
    @POST("/api/v2/settings/introduction")
    fun settingIntroduction(
            @Field("is_introduce_disable") isIntroduceDisable: String
    ): Call<SettingResponse>

    @GET("/api/v2/settings/notification")
    fun getNotificationSetting(): Call<NotificationSettingResponse>

    /**
     * Each map entry becomes one form field, so callers choose which notification keys to send.
     */
    @FormUrlEncoded
    @POST("/api/v2/settings/notification")
    fun updateNotificationSetting(@FieldMap fieldMap: Map<String, String>): Call<NotificationSetResponse>

}
