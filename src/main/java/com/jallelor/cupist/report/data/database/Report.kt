/*
 * Room table row holding one report reason per user, with the user id as its primary key.
 */
package com.jallelor.cupist.report.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Report(
        @PrimaryKey @ColumnInfo(name = "user_id") var userId: String,
        @ColumnInfo(name = "reason") var reason: String
)
