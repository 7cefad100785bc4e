/*
 * Supplies store-screen text and banner data from resources: section and timer headers, a
 * subscription reward message, and the banner list. Each banner is a Triplet of a drawable id, a
 * title string id and a subtitle string id. An optional event banner for welcome or first-purchase
 * events leads the list, followed by four fixed banners. Their order is reversed when the current
 * configuration is right-to-left. Layout direction is re-read from the configuration on every
 * call.
 */
package app.ui.store

import android.content.res.Resources
import android.view.View
import app.feature.FeatureRepository
import app.model.tuple.Triplet
import com.jallelor.cupist.R
import com.jallelor.cupist.data.types.StoreEventType

class StoreBannerProvider(
    private val resources: Resources,
    private val feature: FeatureRepository
) {
    /**
     * A getter rather than a stored value, so it reflects the configuration of resources at each
     * call.
     */
    private val isRtl: Boolean
        get() = resources.configuration.let {
            it.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }

    /**
     * Only the welcome and first-purchase events have a header; null or any other type returns
     * null.
     */
    fun getSectionHeader(eventType: StoreEventType?): String? = when (eventType) {
        StoreEventType.TARGET_WELCOME -> resources.getString(R.string.store_section_header_welcome)
        StoreEventType.TARGET_FIRST_PURCHASE -> resources.getString(R.string.store_section_header_bonus)
        else -> null
    }

    fun getTimerHeader(timer: String): String {
        // The timer text is substituted into the format string as given; it is not parsed or
        // formatted here.
        return resources.getString(R.string.store_section_header_timer, timer)
    }

    /**
     * The event banner is first in both orders. For a null event, or a type without a banner, it
     * is null and filterNotNull drops it, leaving 4 banners instead of 5. For example,
     * TARGET_WELCOME under RTL gives welcome, fourth, third, second, first.
     */
    fun getBanners(eventType: StoreEventType?): List<Triplet> =
        if (isRtl) {
            // The fixed banners here are the LTR list reversed, fourth down to first.
            listOf(
                eventType?.mapEventTypeToBannerData(),
                Triplet(
                    R.drawable.ic_reset_tier_pink_135x120,
                    R.string.store_banner_fourth_title,
                    R.string.store_banner_fourth_subtitle
                ),
                Triplet(
                    R.drawable.ic_more_picks_pink_135x120,
                    R.string.store_banner_third_title,
                    R.string.store_banner_third_subtitle
                ),
                Triplet(
                    R.drawable.ic_more_picks_crush_135x120,
                    R.string.store_banner_second_title,
                    R.string.store_banner_second_subtitle
                ),
                Triplet(
                    R.drawable.ic_preview_blue_136x120,
                    R.string.store_banner_first_title,
                    R.string.store_banner_first_subtitle
                ),
            )
        } else {
            listOf(
                eventType?.mapEventTypeToBannerData(),
                Triplet(
                    R.drawable.ic_preview_blue_136x120,
                    R.string.store_banner_first_title,
                    R.string.store_banner_first_subtitle
                ),
                Triplet(
                    R.drawable.ic_more_picks_crush_135x120,
                    R.string.store_banner_second_title,
                    R.string.store_banner_second_subtitle
                ),
                Triplet(
                    R.drawable.ic_more_picks_pink_135x120,
                    R.string.store_banner_third_title,
                    R.string.store_banner_third_subtitle
                ),
                Triplet(
                    R.drawable.ic_reset_tier_pink_135x120,
                    R.string.store_banner_fourth_title,
                    R.string.store_banner_fourth_subtitle
                ),
            )
        }.filterNotNull()

    fun getSubscribeRewardText(point: Int): String {
        // The point value fills the number placeholder in the reward message.
        return resources.getString(R.string.store_tag_alert_youtube_subscribe_rewards, point)
    }

    /**
     * Both events share the same banner drawable and differ only in their title and subtitle
     * strings; every other type maps to null.
     */
    private fun StoreEventType.mapEventTypeToBannerData(): Triplet? = when (this) {
        StoreEventType.TARGET_WELCOME -> Triplet(
            R.drawable.banner_taget_event,
            R.string.store_banner_event_welcome_title,
            R.string.store_banner_event_welcome_subtitle
        )
        StoreEventType.TARGET_FIRST_PURCHASE -> Triplet(
            R.drawable.banner_taget_event,
            R.string.store_banner_event_time_attack_title,
            R.string.store_banner_event_time_attack_subtitle
        )
        else -> null
    }
}
