/*
 * Turns a channel list order into an ordering fragment and exposes the column names for a
 * channel's synced message range. Callers reach only the order clause builder and the synced range
 * column array. The full channel column list stays private.
 */
package com.sendbird.android

internal object ChannelQueryHelper {
    private val channelColumns = arrayOf(
        "channel_url",

        // def columns
        "created_at",
        "has_last_message",
        "is_frozen",
        "is_super",
        "is_broadcast",
        "is_public",
        "custom_type",
        "member_count",
        "member_state",
        "channel_name",
        "last_message_ts",

        // synced range columns
        "synced_range_oldest",
        "synced_range_latest",
        "synced_range_prev_done",
        "serialized_data",
    )

    private val syncedRangeColumns = arrayOf(
        "synced_range_oldest",
        "synced_range_latest",
        "synced_range_prev_done",
        "serialized_data",
    )

    /**
     * Maps each order to the column it sorts on and appends the name of the order's
     * channelSortOrder constant, so CHRONOLOGICAL yields "created_at" followed by that name. Any
     * order not listed falls back to last_message_ts, so the clause always names a column.
     */
    private fun buildOrderClause(order: GroupChannelListQuery.ChannelListOrder): String {
        val orderCondition = order.channelSortOrder.name
        return when (order) {
            GroupChannelListQuery.ChannelListOrder.LATEST_LAST_MESSAGE ->
                "last_message_ts $orderCondition"

            GroupChannelListQuery.ChannelListOrder.CHRONOLOGICAL ->
                "created_at $orderCondition"

            GroupChannelListQuery.ChannelListOrder.CHANNEL_NAME_ALPHABETICAL ->
                "channel_name $orderCondition"

            else ->
                "last_message_ts $orderCondition"
        }
    }

    /**
     * The getter returns the private array instance itself, so every caller shares its contents.
     */
    val SYNCED_RANGE_COLUMNS: Array<String> get() = syncedRangeColumns

    fun getOrderClause(order: GroupChannelListQuery.ChannelListOrder) = buildOrderClause(order)

}
