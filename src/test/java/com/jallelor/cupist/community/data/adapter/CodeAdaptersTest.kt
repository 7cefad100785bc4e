/*
 * Builds a Moshi with the three code adapters and asks for each type under its qualifier
 * annotation, so the registered adapter converts values instead of Moshi's default. The tests
 * check that a known code maps both ways and that an unknown code, a code in the wrong letter case
 * or a JSON null reads as null instead of throwing.
 */
package com.jallelor.cupist.community.data.adapter

import app.notification.model.NotificationType
import com.jallelor.cupist.community.data.CommunityType
import com.jallelor.cupist.community.data.ExposureSetting
import com.jallelor.cupist.notification.adapter.NotificationCode
import com.jallelor.cupist.notification.adapter.NotificationTypeAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The code adapters GlamApiBuilder registers for posts and notifications: known codes map, unknown ones read as null. */
class CodeAdaptersTest {
    private val moshi = Moshi.Builder()
        .add(CommunityTypeAdapter())
        .add(ExposureSettingAdapter())
        .add(NotificationTypeAdapter())
        .build()

    /**
     * The second argument is the qualifier annotation that selects the matching registered
     * adapter.
     */
    private val category: JsonAdapter<CommunityType?> = moshi.adapter(CommunityType::class.java, CommunityCode::class.java)
    private val exposure: JsonAdapter<ExposureSetting?> = moshi.adapter(ExposureSetting::class.java, ExposureSettingCode::class.java)
    private val notification: JsonAdapter<NotificationType?> = moshi.adapter(NotificationType::class.java, NotificationCode::class.java)

    @Test
    fun communityCategoryIsReadAsANumber() {
        // The JSON number 0 reads as Appeal and Appeal writes back as 0.
        assertEquals(CommunityType.Appeal, category.fromJson("0"))
        assertEquals("0", category.toJson(CommunityType.Appeal))
        // 7 is not a known category code.
        assertNull(category.fromJson("7"))
    }

    @Test
    fun exposureSettingMatchesTheExactCodeOnly() {
        assertEquals(ExposureSetting.Woman, exposure.fromJson("\"WOMAN\""))
        // Matching is case-sensitive.
        assertNull(exposure.fromJson("\"woman\""))
        assertNull(exposure.fromJson("null"))
    }

    @Test
    fun unknownNotificationCodeReadsAsNull() {
        assertEquals(NotificationType.LikeReceived, notification.fromJson("\"NT00\""))
        assertNull(notification.fromJson("\"NT99\""))
    }
}
