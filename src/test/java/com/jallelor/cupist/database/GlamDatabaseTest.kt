/*
 * Checks GlamDatabase through Room's in-memory builder, so each test starts with empty tables and
 * nothing is written to disk. The tests write rows through notificationDao, settingDao and
 * reportDao, read them back and call clearAllData. Main-thread queries are allowed because every
 * DAO call is made directly on the test thread.
 */
package com.jallelor.cupist.database

import android.app.Application
import androidx.room.Room
import app.country2.Country
import app.purchase.db.PendingPurchase
import com.jallelor.cupist.report.data.database.Report
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** GlamDatabase_Impl opened by Room's runtime: rows written through its DAOs come back, and clearing removes the user's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GlamDatabaseTest {
    private lateinit var db: GlamDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), GlamDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    @Test
    fun pendingPurchaseRoundTrip() {
        db.notificationDao.insert(PendingPurchase("order-1", "gem_sky", null, 30))
        // A second insert with the same order id is expected to replace the first: the lookup must
        // return the EVENT row with 40.
        db.notificationDao.insert(PendingPurchase("order-1", "gem_sky", "EVENT", 40))

        assertEquals(PendingPurchase("order-1", "gem_sky", "EVENT", 40), db.notificationDao.findByOrderId("order-1"))
        db.notificationDao.deleteByOrderId("order-1")
        // After deleteByOrderId, the lookup for that order id gives null.
        assertNull(db.notificationDao.findByOrderId("order-1"))
    }

    @Test
    fun countriesAreFoundByCode() {
        // Two countries are stored, and lookup goes by their code: JP finds Japan, while US, which
        // was never stored, gives null.
        db.settingDao.setCountries(listOf(Country(82, "KR", "Korea", "82", "kr.png"), Country(81, "JP", "Japan", "81", "jp.png")))

        assertEquals("Japan", db.settingDao.findByCode("JP")?.name)
        assertNull(db.settingDao.findByCode("US"))
        assertEquals(2, db.settingDao.getCountries().size)
    }

    @Test
    fun clearAllDataRemovesTheUsersRows() {
        db.reportDao.insert(Report("user-1", "spam"))
        db.notificationDao.insert(PendingPurchase("order-2", "gem_aqua", null, 0))
        assertEquals("spam", db.reportDao.get("user-1")?.reason)

        // Called with both a report and a pending purchase stored, so the check covers both
        // tables.
        db.clearAllData()

        // Both tables must be empty of this user's rows afterwards.
        assertTrue(db.reportDao.getAll().isEmpty())
        assertNull(db.notificationDao.findByOrderId("order-2"))
    }
}
