/*
 * Declares the blocking operations: blocking a user, enabling or refreshing Facebook and phone
 * blocking, uploading phone numbers, reading the current blocking settings and loading device
 * contacts with progress.
 */
package com.jallelor.cupist.blocking.data.source

import android.content.ContentResolver
import com.jallelor.cupist.blocking.data.PhoneInfo
import com.jallelor.cupist.blocking.data.response.BlockingResponse
import java.io.IOException

interface BlockingDataSource {
    fun block(userId: String): Any?
    @Throws(IOException::class)
    fun block(userId: String, type: String): Any?
    @Throws(IOException::class)
    fun enableFacebookBlocking(): Any?
    @Throws(IOException::class)
    fun refreshFacebookBlocking(): Any?
    fun enablePhoneBlocking(): Any?
    fun uploadPhoneList(phoneList: List<String>): Any?
    suspend fun loadContacts(contentResolver: ContentResolver, progressListener: (Int) -> Unit): ArrayList<PhoneInfo>?
    @Throws(IOException::class)
    fun requestBlocking(): BlockingResponse?
}
