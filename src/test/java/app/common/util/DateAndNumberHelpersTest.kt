/*
 * Runs the static helpers of DateDiffUtils, DimenUtils, DistanceFormatter, DiscountCalculator,
 * PercentColor and DigitNormalizer against fixed inputs. Where a result depends on the default
 * time zone or locale, the test switches it, and the @After step puts both back.
 */
package app.common.util

import android.app.Application
import android.graphics.Color
import com.android.billingclient.api.SkuDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The date, time and number helpers the screens format their texts with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DateAndNumberHelpersTest {
    /**
     * Captured when JUnit builds the test instance, before the test changes any default.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun localTimeStampsConvertToUtcWithTheOffsetOfTheirInstant() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        val local = 1_700_000_000_000L
        // Seoul is 9 hours ahead, so toUtc subtracts 9 hours and toLocal adds them back.
        assertEquals(local - 9 * HOUR, DateDiffUtils.toUtc(local))
        assertEquals(local, DateDiffUtils.toLocal(DateDiffUtils.toUtc(local)))

        // New York: 5 hours behind in January, 4 in July (daylight saving).
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        assertEquals(JAN_2021 + 5 * HOUR, DateDiffUtils.toUtc(JAN_2021))
        assertEquals(JUL_2021 + 4 * HOUR, DateDiffUtils.toUtc(JUL_2021))
    }

    @Test
    fun sameDayAndSameMinuteFollowTheCalendar() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        // One second before and one second after midnight UTC fall on different days, while 1
        // second and 20 hours after midnight share a day.
        val beforeMidnight = Date(JAN_2021 - 1_000)
        val afterMidnight = Date(JAN_2021 + 1_000)
        assertFalse(DateDiffUtils.isSameDay(beforeMidnight, afterMidnight))
        assertTrue(DateDiffUtils.isSameDay(afterMidnight, Date(JAN_2021 + 20 * HOUR)))

        // 1 s and 59 s past the minute mark share a minute; 59 s and 61 s do not.
        assertTrue(DateDiffUtils.isSameMinute(Date(JAN_2021 + 1_000), Date(JAN_2021 + 59_000)))
        assertFalse(DateDiffUtils.isSameMinute(Date(JAN_2021 + 59_000), Date(JAN_2021 + 61_000)))
        // Same minute of the hour on another day is not the same minute.
        assertFalse(DateDiffUtils.isSameMinute(Date(JAN_2021), Date(JAN_2021 + 24 * HOUR)))
    }

    @Test
    fun hoursBetweenCountsWholeHoursOnly() {
        val updated = Date(JAN_2021)
        // 24 hours less 1 ms still counts 23 whole hours; the last millisecond makes it 24.
        assertEquals(23L, DateDiffUtils.getHoursBetween(updated, JAN_2021 + 24 * HOUR - 1))
        assertEquals(24L, DateDiffUtils.getHoursBetween(updated, JAN_2021 + 24 * HOUR))
    }

    @Test
    fun heightsAreShownInFeetAndInchesOnlyInTheUs() {
        // 170 cm is 66.9 inches, rounded to 67, which is 5 feet 7; 5'7" back is 170.18 cm, giving
        // 170.
        assertEquals("5'7\"", DimenUtils.formatFeetInches("170"))
        assertEquals(170, DimenUtils.feetInchesToCm("5'7\""))
        // 84 inches is 213.36 cm, giving 213; a label that is not a height throws
        // NumberFormatException.
        assertEquals(213, DimenUtils.parseUsHeight("7'0\""))
        assertThrows(NumberFormatException::class.java) { DimenUtils.parseUsHeight("Select") }

        Locale.setDefault(Locale.US)
        // Only the US locale gets feet and inches: 180 cm is 70.9 inches, shown as 5'11", while
        // the Korean locale keeps centimetres.
        assertEquals("5'11\"", DimenUtils.getHeightString(180))
        Locale.setDefault(Locale.KOREA)
        assertEquals("180cm", DimenUtils.getHeightString(180))
    }

    @Test
    fun distancesUnderAKilometreAreShownInMetres() {
        val res = RuntimeEnvironment.getApplication().resources
        // 0.05 km is not written as 50m; the far-section title with 100m is shown instead.
        assertEquals(res.getString(com.jallelor.cupist.R.string.nearby_main_list_far_section_header_title, "100m"),
            DistanceFormatter.formatDistance(res, 0.05))
        // 0.5234 km is 523.4 m, shown as 523m, while 1.25 km stays in kilometres.
        assertEquals("523m", DistanceFormatter.formatDistance(res, 0.5234))
        assertEquals("1.25km", DistanceFormatter.formatDistance(res, 1.25))
    }

    @Test
    fun discountIsMeasuredAgainstTheStandardPricePerGem() {
        // Prices are in micros, millionths of the currency unit, so 10_000_000 is 10.0 and
        // 45_000_000 is 45.0.
        val standard = sku("gem_sky", 10_000_000)
        val target = sku("gem_navy", 45_000_000)
        // 100 gems for 10.0, so 500 + 50 gems are worth 55.0; paying 45.0 saves 18 %.
        assertEquals(0.18, DiscountCalculator.calculateDiscountRate(100, standard, 500, target, 50), 1e-9)
        // Zero standard gems or missing standard details give a rate of 0.
        assertEquals(0.0, DiscountCalculator.calculateDiscountRate(0, standard, 500, target, 50), 1e-9)
        assertEquals(0.0, DiscountCalculator.calculateDiscountRate(100, null, 500, target, 50), 1e-9)
        // An empty StoreItem with no reference details gives 0 percent.
        assertEquals(0, DiscountCalculator.discountPercent(null, store.StoreItem()))
    }

    @Test
    fun percentColoursChangeAt30And70() {
        // Each threshold belongs to the lower band: 30 keeps the first colour and 70 keeps the
        // second.
        assertEquals(Color.parseColor("#EF3F3F"), PercentColor.colorForPercent(30))
        assertEquals(Color.parseColor("#FF7947"), PercentColor.colorForPercent(31))
        assertEquals(Color.parseColor("#FF7947"), PercentColor.colorForPercent(70))
        assertEquals(Color.parseColor("#4B9CFF"), PercentColor.colorForPercent(71))
    }

    @Test
    fun arabicIndicDigitsBecomeAsciiDigits() {
        // Arabic-Indic digits (U+0660 to U+0669) and extended Arabic-Indic digits (U+06F0 to
        // U+06F9) are both mapped, and other text stays as it is.
        assertEquals("30 gems", DigitNormalizer.normalizeDigits("\u0663\u0660 gems"))
        assertEquals("12", DigitNormalizer.normalizeDigits("\u06F1\u06F2"))
    }

    /**
     * Builds SkuDetails from the Play Billing JSON form; only the product id and the micros price
     * differ between calls.
     */
    private fun sku(id: String, micros: Long) = SkuDetails(
        """{"productId":"$id","type":"inapp","price":"x","price_amount_micros":$micros,"price_currency_code":"USD","title":"t","description":"d"}"""
    )

    private companion object {
        const val HOUR = 60 * 60 * 1000L
        /** 2021-01-01T00:00:00Z and 2021-07-01T00:00:00Z. */
        const val JAN_2021 = 1_609_459_200_000L
        const val JUL_2021 = 1_625_097_600_000L
    }
}
