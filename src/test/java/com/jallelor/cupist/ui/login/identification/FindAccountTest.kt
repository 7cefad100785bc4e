/*
 * Each test sets the READ_PHONE_STATE permission and a fresh ANDROID_ID before the screen is
 * built, so the device id the app reports is the test's own deviceId. The first test ties a new
 * user to that id on the server and expects the duplicated title with one row. The second ties
 * nothing and expects the not-found title. Both read the title through TestApi.await, because it
 * changes only after the server answers.
 */
package com.jallelor.cupist.ui.login.identification

// Recovering an account from the find-account screen, against the test run's API stand-in: the screen asks the
// server for the accounts registered from this device and lists them, or offers a new sign-up when there are none.

import android.Manifest
import android.provider.Settings
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.SignInRoutes
import com.jallelor.cupist.GlamApp
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class FindAccountTest {
    private val server = TestApi.server
    /**
     * A getter, so each use reads the application Robolectric set up for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Each test runs on a device of its own (the device id is the server's key for its accounts). */
    private val deviceId = "device-${UUID.randomUUID()}"

    @Before
    fun grantPhoneState() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, deviceId)
    }

    private fun openScreen(): FindAccountActivity =
        Robolectric.buildActivity(FindAccountActivity::class.java, FindAccountActivity.createIntent(app, false)).setup().get()

    private fun FindAccountActivity.title() = findViewById<TextView>(R.id.titleText)!!.text.toString()

    @Test
    fun theAccountsOfThisDeviceAreListed() {
        // nanoTime keeps this address apart from the users other tests create on TestApi.server.
        val user = server.users.create("found-${System.nanoTime()}@example.com", "secret")
        // The also-assertion checks that the app's device id really is the one set in
        // grantPhoneState. A mismatch then fails here, rather than showing up later as an empty
        // list.
        SignInRoutes.profile(server, user).devices += GlamApp.get()!!.authorizationDataSource.deviceId.also { assertEquals(deviceId, it) }
        val activity = openScreen()

        val duplicated = app.getString(R.string.start_login_find_account_duplicated_title)
        // takeIf yields null until the title matches, so await keeps polling until the screen
        // shows the duplicated title.
        assertEquals(duplicated, TestApi.await { activity.title().takeIf { it == duplicated } })
        // One registered account for this device means exactly one row in the account list.
        assertEquals(1, activity.findViewById<RecyclerView>(R.id.accountList)!!.adapter!!.itemCount)
    }

    @Test
    fun aDeviceWithoutAccountsIsOfferedANewSignUp() {
        // Nothing is registered under this test's fresh device id, so the server finds no
        // accounts.
        val activity = openScreen()

        val notFound = app.getString(R.string.start_login_find_account_not_duplicated_title)
        assertEquals(notFound, TestApi.await { activity.title().takeIf { it == notFound } })
    }
}
