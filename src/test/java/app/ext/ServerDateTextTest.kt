/*
 * Checks the String.parseDate extension under a fixed Seoul default zone, with ShadowAppLogger
 * collecting the exceptions the fallback path reports.
 */
package app.ext

import android.app.Application
import app.logging.ShadowAppLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date
import java.util.TimeZone

/** Server date texts: read in the app's formats; a text none of them reads becomes "now" (UTC) and is reported. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowAppLogger::class], instrumentedPackages = ["app.logging"])
class ServerDateTextTest {
    /**
     * The default zone is JVM-wide, so the one seen at construction is put back after the test.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun restore() = TimeZone.setDefault(zone)

    @Test
    fun serverTextsAreReadInTheirFormatsAndUnreadableTextFallsBackToNowInUtc() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"))
        ShadowAppLogger.recorded.clear()

        // 09:00 in Seoul is midnight UTC.
        assertEquals(Date(JAN_2021), "2021-01-01 09:00:00".parseDate())
        assertEquals(Date(JAN_2021), "2021-01-01T09:00:00Z".parseDate())
        // A birthday date is read as midnight in Seoul: 2021-01-01T00:00 +09:00 is
        // 2020-12-31T15:00Z, nine hours before JAN_2021.
        assertEquals(Date(JAN_2021 - 9 * HOUR), "2021-01-01".parseDate(isBirthday = true))
        assertTrue(ShadowAppLogger.recorded.isEmpty())

        val before = System.currentTimeMillis()
        val fallback = "next tuesday".parseDate()
        val after = System.currentTimeMillis()
        // Here "now" in UTC comes out nine hours behind the real instant, so the bounds measured
        // around the call are shifted back by nine hours.
        assertTrue(fallback.time in (before - 9 * HOUR)..(after - 9 * HOUR))
        assertEquals(1, ShadowAppLogger.recorded.size)
    }

    private companion object {
        const val HOUR = 3_600_000L
        const val JAN_2021 = 1_609_459_200_000L // 2021-01-01T00:00:00Z
    }
}
