/*
 * Implements the blocking operations by running remote requests. For user blocking and phone
 * blocking, local side effects are applied only when the response body is non-null. Blocking a
 * user removes that user from the database and cache and then posts a block event. Contact loading
 * walks the device contact list, looks up each contact's phone rows, keeps the first number that
 * passes the mobile-number checks and reports percent progress on the main dispatcher.
 * createPhoneInfo closes the phone cursor it is given before it returns.
 */
package com.jallelor.cupist.blocking.data.source

import android.content.ContentResolver
import android.database.Cursor
import android.provider.ContactsContract
import api.BlockingApi
import app.relateduser.cache.GlamCache
import com.jallelor.cupist.blocking.data.PhoneInfo
import com.jallelor.cupist.blocking.data.request.ActivateBlockRequest
import com.jallelor.cupist.blocking.data.request.BlockRequest
import com.jallelor.cupist.blocking.data.request.RefreshBlockRequest
import com.jallelor.cupist.blocking.data.response.BlockingResponse
import com.jallelor.cupist.data.eventBus.EventBusBlockUserMessage
import com.jallelor.cupist.data.eventBus.EventBusUtils
import com.jallelor.cupist.database.GlamDatabase
import com.google.i18n.phonenumbers.Phonenumber
import java.io.IOException
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.AppLogger
import app.statistics.StatisticsFacade
import app.common.util.TimeFormatter

class BlockingRepository(
    val remote: BlockingApi,
    private val glamDatabase: GlamDatabase,
    private val glamCache: GlamCache
) : BlockingDataSource {

    /**
     * A null body skips the database, cache and event work and is returned as null.
     */
    override fun block(userId: String): Any? {
        return remote.block(userId).execute().body()?.also {
            glamDatabase.deleteUserData(userId)
            glamCache.removeUser(userId)
            // This is posted only after both local removals have been made.
            EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusBlockUserMessage(userId))
        }
    }

    @Throws(IOException::class)
    override fun block(userId: String, type: String): Any? {
        return remote.block(userId, BlockRequest(type)).execute().body()?.also {
            glamDatabase.deleteUserData(userId)
            glamCache.removeUser(userId)
            EventBusUtils.getFromCreateToDestoryEventBus().post(EventBusBlockUserMessage(userId))
        }
    }

    @Throws(IOException::class)
    override fun enableFacebookBlocking(): Any? {
        return remote.activateBlock(ActivateBlockRequest.createFacebook()).execute().body()
    }

    @Throws(IOException::class)
    override fun refreshFacebookBlocking(): Any? {
        return remote.refreshBlock(RefreshBlockRequest.createFacebook()).execute().body()
    }

    override fun enablePhoneBlocking(): Any? {
        return remote.activateBlock(ActivateBlockRequest.createPhone()).execute().body()?.also {
            // The statistics property is set only when activation returned a body.
            StatisticsFacade.setCustomProperty("is_on_phone_block", true)
        }
    }

    @Throws(IOException::class)
    override fun requestBlocking(): BlockingResponse? {
        return remote.requestBlocking().execute().body()
    }

    override fun uploadPhoneList(phoneList: List<String>): Any? {
        return remote.uploadPhoneList(phoneList).execute().body()
    }

    override suspend fun loadContacts(contentResolver: ContentResolver, progressListener: (Int) -> Unit): ArrayList<PhoneInfo>? {
        // Reads every contact's row id, display name and has-phone flag, with no filter or sort
        // order.
        val cur = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Data._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER),
            null, null, null
        )
        return if (cur != null) {
            val total = cur.count.toFloat()
            var current = 0f
            val contacts: ArrayList<PhoneInfo> = arrayListOf()
            var phones: Phonenumber.PhoneNumber? = null
            if (total > 0f) {
                // Each row is visited once; current counts rows, not contacts that have numbers.
                cur!!.moveToFirst()
                do {
                    current++
                    if (cur!!.getString(cur!!.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) == "1") {
                        val id = cur!!.getString(cur!!.getColumnIndex(ContactsContract.Data._ID))
                        // Fetches this contact's phone rows; createPhoneInfo closes pCur before
                        // returning, so it is not closed here.
                        val pCur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            arrayOf(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER),
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "= " + id,
                            null, null
                        )
                        if (pCur != null) {
                            val name = cur?.getString(cur!!.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                            // Keeps at most one number per contact: the first phone row that
                            // passes the checks.
                            if ((createPhoneInfo(pCur))?.also { phones = it } != null) {
                                contacts.add(PhoneInfo(name, phones!!))
                            }
                            phones = null
                        }
                    }

                    // Progress is sent on the main dispatcher once per contact row and truncated
                    // to an integer; for example, row 3 of 8 gives 37, and the last row gives 100.
                    withContext(Dispatchers.Main) {
                        progressListener(((current / total) * 100f).toInt())
                    }
                } while (cur!!.moveToNext())

                cur.close()
            } else {
                cur.close()
                val e = Exception("cursor count is zero")
                e.printStackTrace()
                AppLogger.logException(e)
                cur.close()
            }
            // An empty contacts table still returns an empty list after logging; only a null
            // cursor returns null.
            contacts
        } else {
            val e = Exception("contactsCursor is null")
            e.printStackTrace()
            AppLogger.logException(e)
            null
        }
    }

    private fun createPhoneInfo(phoneCursor: Cursor): Phonenumber.PhoneNumber? {
        if (phoneCursor.count > 0) {
            phoneCursor.moveToFirst()
            do {
                var number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)) ?: ""
                val info: Phonenumber.PhoneNumber? = TimeFormatter.parsePhoneNumber(number)
                if (info != null) {
                    // First check: the parsed national number with a leading 0 must be 01, then 0,
                    // 1 or 6–9, then three or four digits, then four digits; for example,
                    // 1012345678 becomes 01012345678 and matches.
                    if (Pattern.matches("^01(?:0|1|[6-9])(?:\\d{3}|\\d{4})\\d{4}$", "0" + info.nationalNumber)) {
                        phoneCursor.close()
                        return info
                    }
                    // Second check, for numbers that parsed but failed the first: if
                    // stripNonDigits yields 01012345678, it matches the same pattern and becomes
                    // national number 1012345678 with country code 82.
                    val stripNationCodeNumber = TimeFormatter.stripNonDigits(number) ?: ""
                    if (Pattern.matches("^01(?:0|1|[6-9])(?:\\d{3}|\\d{4})\\d{4}$", stripNationCodeNumber)) {
                        // Drop the leading 0 and store the number with country code 82
                        number = stripNationCodeNumber.substring(1, stripNationCodeNumber.length)
                        try {
                            // The parsed object is changed in place and returned.
                            info.countryCode = 82
                            info.nationalNumber = number.toLong()
                            phoneCursor.close()
                            return info
                        } catch (e: NumberFormatException) {
                            // A failed conversion is logged, and the loop moves on to the next
                            // phone row.
                            AppLogger.logException(e)
                        }

                    }
                }
            } while (phoneCursor.moveToNext())
        } else {
            val e = Exception("cursor count is zero")
            e.printStackTrace()
            AppLogger.logException(e)
        }
        // Reached when no row qualifies or the cursor was empty; the cursor is closed here in both
        // cases.
        phoneCursor.close()
        return null
    }
}
