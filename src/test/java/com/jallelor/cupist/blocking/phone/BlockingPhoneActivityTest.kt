/*
 * Registers Contacts as the contacts provider and grants READ_CONTACTS before
 * BlockingPhoneActivity opens, so the screen reads two contacts. The test toggles selections by
 * name and watches the upload button's enabled state. After uploading, it checks the numbers
 * stored for the user on the server and that the activity finishes.
 */
package com.jallelor.cupist.blocking.phone

// Blocking acquaintances: the contacts screen lists the device's contacts with mobile numbers, all selected;
// the upload button follows the selection and uploads the selected numbers.

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import api.SettingsRoutes
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.TestApi

@RunWith(RobolectricTestRunner::class)
class BlockingPhoneActivityTest {
    /** The device's contacts: Mina and Jun, each with a mobile number. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * The cursor takes the caller's projection, so values are filled in the order that
         * projection asks for.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(projection).apply {
                // A query on the contacts URI returns two rows, each filled with an id, a name and
                // "1".
                if (uri == ContactsContract.Contacts.CONTENT_URI) listOf("1" to "Mina", "2" to "Jun").forEach { addRow(arrayOf(it.first, it.second, "1")) }
                else addRow(arrayOf(2, if (selection!!.endsWith("1")) "+82 10-1234-5678" else "+82 10-8765-4321"))
            }
        /**
         * The screen only reads, so type, insert, delete and update return null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun theSelectedContactsAreUploaded() {
        val user = TestApi.signIn()
        val app = RuntimeEnvironment.getApplication()
        // The permission is granted before the activity opens, so it can read contacts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // Registering under ContactsContract.AUTHORITY routes the screen's contact queries to
        // Contacts.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        val activity = Robolectric.buildActivity(BlockingPhoneActivity::class.java, BlockingPhoneActivity.newIntent(app, false)).setup().get()
        val upload = activity.binding.titleView
        val list = activity.binding.recyclerView
        TestApi.await { list.childCount.takeIf { it == 2 } }!!
        assertTrue("all contacts start selected", upload.isEnabled)

        // Taps the select button of the row whose name matches, toggling that contact.
        fun select(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.textName)!!.text == name }.findViewById<View>(R.id.buttonSelect)!!.performClick()
        select("Mina")
        select("Jun")
        // With both contacts deselected, the upload button is disabled; reselecting the second
        // enables it again.
        assertFalse("nothing selected", upload.isEnabled)
        select("Jun")
        assertTrue(upload.isEnabled)

        upload.performClick()
        // Only the reselected contact's number is stored, with spaces and dashes removed: "+82
        // 10-8765-4321" becomes "+821087654321".
        assertEquals(setOf("+821087654321"), TestApi.await { SettingsRoutes.state(TestApi.server).contacts[user.id] })
        // A finished upload closes the screen.
        assertTrue(TestApi.await { activity.isFinishing.takeIf { it } } == true)
    }
}
