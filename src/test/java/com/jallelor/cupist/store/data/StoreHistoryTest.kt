/*
 * Checks StoreHistory's three text getters under a fixed locale: increase gets a plus sign,
 * decrease a minus sign, and the remaining points none.
 */
package com.jallelor.cupist.store.data

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** A history row shows the gems it added or took with a sign and grouped digits. */
class StoreHistoryTest {
    @Test
    fun pointsAreSignedAndGrouped() {
        val saved = Locale.getDefault()
        // US grouping puts commas in the numbers; the finally block puts the saved default back so
        // later tests keep their locale.
        Locale.setDefault(Locale.US)
        try {
            val row = StoreHistory(context = "Gem purchase", increase = 1500, decrease = 30, remainPoints = 12345)

            assertEquals("+1,500", row.getIncreaseText())
            assertEquals("-30", row.getDecreaseText())
            assertEquals("12,345", row.getRemainPointText())
        } finally {
            Locale.setDefault(saved)
        }
    }
}
