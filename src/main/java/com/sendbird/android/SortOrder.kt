package com.sendbird.android

/**
 * Sort order.
 */
enum class SortOrder {
    ASC,
    DESC
}
