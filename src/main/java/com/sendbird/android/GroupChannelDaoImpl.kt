/*
 * Stores group channels as rows of sendbird_channel_table and rebuilds them from those rows.
 * toContentValues flattens a channel into a serialized blob plus separate columns for its flags,
 * counts, name, last-message time and synced range. fromCursor reads the blob back and reattaches
 * the synced range. Writes and deletes go through the writer database, while fetchAll and
 * getLatestChannel query through the reader. upsertAll and deleteAll wrap their per-channel calls
 * in one writer transaction so that a batch commits together.
 */
package com.sendbird.android

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import db.GroupChannelDao
import messaging.log.LogCategory
import log.Logger

internal class GroupChannelDaoImpl(writer: SQLiteDatabase, reader: SQLiteDatabase) :
    BaseDao<GroupChannel>(writer, reader),
    GroupChannelDao {

    /**
     * Returns null when the blob does not deserialize to a GroupChannel, and the synced range is
     * applied only to a non-null channel.
     */
    protected override fun fromCursor(cursor: Cursor): GroupChannel? {
        val bytes = cursor.getBlob(cursor.getColumnIndex("serialized_data"))
        val channel = Serializer.deserialize(bytes) as? GroupChannel
        val oldest = cursor.getLong(cursor.getColumnIndex("synced_range_oldest"))
        // A stored oldest timestamp of 0 means no synced range was saved
        if (oldest > 0) {
            val latest = cursor.getLong(cursor.getColumnIndex("synced_range_latest"))
            val isPrevDone = cursor.getInt(cursor.getColumnIndex("synced_range_prev_done")) == 1
            channel?.setSyncedRange(SyncedRange(oldest, latest, isPrevDone))
        }
        return channel
    }

    protected override fun toContentValues(value: GroupChannel): ContentValues {
        val ret = ContentValues()
        ret.put("channel_url", value.url)
        ret.put("created_at", value.createdAt)
        ret.put("has_last_message", if (value.lastMessage != null) 1 else 0)
        ret.put("is_frozen", if (value.isFrozen) 1 else 0)
        ret.put("is_super", if (value.isSuper) 1 else 0)
        ret.put("is_broadcast", if (value.isBroadcast) 1 else 0)
        ret.put("is_public", if (value.isPublic) 1 else 0)
        ret.put("custom_type", value.customType)
        ret.put("member_count", value.memberCount)
        ret.put("member_state", value.myMemberState.value)
        ret.put("channel_name", value.name)
        // With no last message the creation time is used, so a channel created at 1000 with no
        // messages stores 1000 here.
        ret.put("last_message_ts", value.lastMessage?.createdAt ?: value.createdAt)
        ret.put("serialized_data", value.serializedData)
        // A missing synced range is stored as 0, 0 and 0, and fromCursor reads that back as no
        // range because oldest is not above 0.
        ret.put("synced_range_oldest", value.syncedRange?.oldest ?: 0L)
        ret.put("synced_range_latest", value.syncedRange?.latest ?: 0L)
        ret.put("synced_range_prev_done", if (value.syncedRange?.isPrevDone == true) 1 else 0)
        return ret
    }

    override fun delete(channelUrl: String): Int {
        Logger.e(LogCategory.DB, ">> GroupChannelDaoImpl::delete(), channelUrl=%s", channelUrl)
        return delete("sendbird_channel_table", "channel_url = ?", arrayOf<String?>(channelUrl))
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.e(LogCategory.DB, ">> GroupChannelDaoImpl::deleteAll(), size=%s", channelUrls.size)
        var count = 0
        // An empty list returns 0 without opening a transaction.
        if (channelUrls.size == 0) return count
        try {
            writer.beginTransaction()
            for (url in channelUrls) {
                count += delete(url)
            }
            // If any delete throws, this line is skipped and endTransaction rolls back the deletes
            // already made in the batch.
            writer.setTransactionSuccessful()
        } finally {
            writer.endTransaction()
        }
        return count
    }

    override fun clear() {
        Logger.d(LogCategory.DB, ">> clear")
        delete("sendbird_channel_table", null, null)
    }

    override fun upsertAll(value: Collection<GroupChannel>): Boolean {
        Logger.d(LogCategory.DB, ">> GroupChannelDaoImpl::upsertAll(). channels: " + value.size)
        // Returns false for an empty collection and true once the batch commits; the results of
        // the single upserts are not checked.
        if (value.size == 0) return false
        writer.beginTransaction()
        try {
            for (channel in value) {
                // Each call runs inside the transaction opened above, so a throw from any channel
                // rolls back the whole batch.
                upsert(channel)
            }
            writer.setTransactionSuccessful()
        } finally {
            writer.endTransaction()
        }
        return true
    }

    override fun fetchAll(): List<GroupChannel> {
        Logger.d(LogCategory.DB, ">> GroupChannelDaoImpl::fetchAll()")
        val ret: MutableList<GroupChannel> = ArrayList<GroupChannel>()
        try {
            reader.beginTransaction()
            val cursor = query(
                "sendbird_channel_table",
                ChannelQueryHelper.getSyncedRangeColumns(),
                null,
                null,
                null
            )
            // This early return skips setTransactionSuccessful, but the finally block still ends
            // the reader transaction.
            if (cursor == null || cursor.count == 0) {
                cursor?.close()
                return emptyList()
            }
            cursor.use { cursor ->
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val channel = fromCursor(cursor)
                    // Rows that fail to deserialize are dropped, so the list can be shorter than
                    // the cursor's row count.
                    channel?.let { ret.add(it) }
                    cursor.moveToNext()
                }
            }
            reader.setTransactionSuccessful()
        } finally {
            reader.endTransaction()
        }
        return ret
    }

    override fun getLatestChannel(order: GroupChannelListQuery.ChannelOrder): GroupChannel? {
        Logger.d(LogCategory.DB, ">> GroupChannelDaoImpl::getLatestChannel()")
        // Asks for a single row under the order clause built for order, so the result is the first
        // channel in that order, or null when the query yields nothing.
        val cursor = queryWithLimit(
            "sendbird_channel_table",
            ChannelQueryHelper.getSyncedRangeColumns(),
            null,
            null,
            ChannelQueryHelper.getOrderClause(order),
            "1"
        ) ?: return null
        cursor.use { cursor ->
            if (cursor.count == 0) {
                return null
            }
            cursor.moveToFirst()
            return fromCursor(cursor)
        }
    }

    override fun upsert(value: GroupChannel): Long {
        Logger.e(LogCategory.DB, ">> GroupChannelDaoImpl::upsert() [%s]", value.url)
        // The row written is exactly what toContentValues builds, including the serialized blob
        // and synced range columns.
        return super.insert("sendbird_channel_table", toContentValues(value))
    }

    companion object
}
