/*
 * Defines the Room database: DAO accessors, cleanup helpers and the chain of schema migrations.
 * clearAllData and deleteUserData run their DAO calls one after another on the calling thread.
 * clearAsync and deleteAsync run the same work on Dispatchers.IO in a fresh scope, catching and
 * logging any exception. The companion holds one Migration per version step from 1 to 23, gathered
 * in allMigrations for the builder. When an older database is opened, Room runs the needed steps
 * in version order, and each step's SQL must leave tables matching what the entities expect at the
 * next version.
 */
package com.jallelor.cupist.database

import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.jallelor.cupist.chat.data.source.database.ChatInfoDao
import com.jallelor.cupist.like.data.source.database.LikeMessageDao
import com.jallelor.cupist.rating.data.database.RatingDao
import com.jallelor.cupist.report.data.database.ReportDao
import app.community.local.CommentReportDao
import app.community.local.CommunityReportDao
import app.currency2.CurrencyRatioProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.purchase.db.PendingPurchaseDao
import remote.RemoteCacheDao
import remote.RemoteKeyDao
import setting.SettingDao

/**
 * Abstract because Room generates the subclass that implements each DAO property below.
 */
abstract class GlamDatabase : RoomDatabase() {

    abstract val ratingDao: RatingDao
    abstract val likeMessageDao: LikeMessageDao
    abstract val chatInfoDao: ChatInfoDao
    abstract val reportDao: ReportDao
    abstract val remoteKeyDao: RemoteKeyDao
    abstract val remoteCacheDao: RemoteCacheDao
    abstract val settingDao: SettingDao
    /**
     * Typed as CurrencyRatioProvider; clearAllData calls its refresh() rather than a delete.
     */
    abstract val purchaseDao: CurrencyRatioProvider
    /**
     * Typed as PendingPurchaseDao; clearAllData empties it through deleteAll().
     */
    abstract val notificationDao: PendingPurchaseDao
    abstract val communityReportDao: CommunityReportDao
    abstract val commentReportDao: CommentReportDao

    /**
     * The calls are not wrapped in a transaction, so an exception partway leaves earlier tables
     * cleared and later ones untouched. settingDao, communityReportDao and commentReportDao are
     * left as they are. Room rejects queries on the main thread unless the builder allows them, so
     * call this from a background thread or through clearAsync.
     */
    fun clearAllData() {
        ratingDao.clear()
        likeMessageDao.clear()
        chatInfoDao.clear()
        reportDao.clear()
        remoteKeyDao.deleteAll()
        remoteCacheDao.deleteAll()
        purchaseDao.refresh()
        notificationDao.deleteAll()
    }

    /**
     * Removes rows for one user id from the rating and like message tables only. If the rating
     * delete throws, the like message delete never runs.
     */
    fun deleteUserData(userId: String) {
        ratingDao.delete(userId)
        likeMessageDao.delete(userId)
    }

    /**
     * Builds a new CoroutineScope on every call, so the work is tied to no lifecycle and keeps
     * running after the caller is gone; the returned Job is the only handle for cancelling or
     * joining it.
     */
    fun clearAsync() = CoroutineScope(Dispatchers.IO).launch {
        // Because the catch swallows the exception, the Job still completes normally, and the
        // failure shows only in the stack trace and the logger.
        try {
            clearAllData()
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    /**
     * Same pattern as clearAsync, applied to deleteUserData for the given userId.
     */
    fun deleteAsync(userId: String) = CoroutineScope(Dispatchers.IO).launch {
        try {
            deleteUserData(userId)
        } catch (e: Exception) {
            e.printStackTrace()
            AppLogger.logException(e)
        }
    }

    companion object {
        /**
         * Step 1 to 2 adds the report tables; report_appeal is later dropped by the step from 8 to
         * 9.
         */
        val reportTablesMigration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `report` (`user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`user_id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_appeal` (`appeal_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`appeal_id`))")

            }
        }

        /**
         * Adds like_introduction, which the step from 5 to 6 drops again.
         */
        val likeIntroductionMigration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `like_introduction` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER NOT NULL, `address` TEXT NOT NULL, `pictures` TEXT NOT NULL, `introduce_by` TEXT NOT NULL, `is_lock` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * Makes no schema change, but it is still needed: without a 3 to 4 step, Room has no path
         * through version 3 for a database stored there.
         */
        val noOpMigrationThreeToFour = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
            }
        }

        /**
         * Dropping before creating replaces any existing country table whatever its columns, so
         * all saved country rows are lost in this step.
         */
        val countryMigration = object : Migration(4, 5) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `country`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `calling_code` TEXT NOT NULL, `flag` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Rebuilds rating with its new columns, losing its rows, and drops like_introduction.
         */
        val ratingLikeIntroMigration = object : Migration(5, 6) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `rating`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, `height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
                database.execSQL("DROP TABLE IF EXISTS `like_introduction`")
            }
        }

        /**
         * Adds report_club, which the step from 15 to 16 drops.
         */
        val reportClubMigration = object : Migration(6, 7) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_club` (`club_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`club_id`))")
            }
        }

        /**
         * The AUTOINCREMENT id, not user_id, is the key here, so one user can have many score
         * rows. The step from 9 to 10 drops this table.
         */
        val ratingHistoryMigration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `rating_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `score` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)")
            }
        }

        /**
         * Replaces report_appeal from the first step with two keyed report tables. The comment
         * table stores no user_id.
         */
        val reportCommunityMigration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `report_appeal`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_community` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `report_community_comment` (`id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        val dropRatingHistoryMigration = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `rating_history`")
            }
        }

        /**
         * Adds is_boost by dropping and recreating rating rather than altering it, so every stored
         * rating row is lost.
         */
        val ratingBoostMigration = object : Migration(10, 11) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `rating`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, `height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `is_boost` INTEGER, `display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * Rebuilds rating again to add gender, lat and lon, losing its rows the same way.
         */
        val ratingLocationMigration = object : Migration(11, 12) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `rating`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `gender` TEXT, `lat` REAL, `lon` REAL, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, `height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `is_boost` INTEGER, `display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * Keyed by currency, so each currency holds a single ratio.
         */
        val currencyRatioMigration = object : Migration(12, 13) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `currency_ratio` (`currency` TEXT NOT NULL, `ratio` REAL NOT NULL, PRIMARY KEY(`currency`))")
            }
        }

        /**
         * Added here; the step from 21 to 22 drops it.
         */
        val beautificationSettingMigration = object : Migration(13, 14) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `beautification_setting` (`beautification_name` TEXT NOT NULL, `beautification_level` REAL NOT NULL, PRIMARY KEY(`beautification_name`))")
            }
        }

        /**
         * The leading space in the second string piece only separates it from the comma before it.
         * This table is rebuilt at 17 to 18 and 20 to 21, then dropped at 22 to 23.
         */
        val brazeUserMigration = object : Migration(14, 15) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `braze_user` (`user_id` TEXT NOT NULL, `gender` TEXT, `birthday` TEXT, `nickname` TEXT, `tier` TEXT, `is_join` INTEGER, `is_out_pending` INTEGER, `app_version_code` INTEGER, " +
                    " PRIMARY KEY(`user_id`))")
            }
        }

        val dropReportClubMigration = object : Migration(15, 16) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `report_club`")
            }
        }

        /**
         * Keyed by order_id, so a second row for the same order conflicts with the first.
         * bonus_type may be null, but bonus_point may not.
         */
        val pendingPurchaseMigration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `pending_purchase` (`order_id` TEXT NOT NULL, `sku` TEXT NOT NULL, `bonus_type` TEXT, `bonus_point` INTEGER NOT NULL, PRIMARY KEY(`order_id`))")
            }
        }

        /**
         * Adds seven is_agree_* notice columns. Because the table is dropped first, every stored
         * braze_user row is discarded.
         */
        val brazeUserNoticeMigration = object : Migration(17, 18) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 기존 braze 테이블 삭제
                database.execSQL("DROP TABLE IF EXISTS `braze_user`")

                // 다시 brazeUser 테이블 만들기
                database.execSQL("CREATE TABLE IF NOT EXISTS `braze_user` (`user_id` TEXT NOT NULL, `gender` TEXT, `birthday` TEXT, `nickname` TEXT, `tier` TEXT, `is_join` INTEGER, `is_out_pending` INTEGER, `app_version_code` INTEGER, " +
                    "`is_agree_today_recommend_notice` INTEGER, `is_agree_receive_like_notice` INTEGER, `is_agree_marketing_notice` INTEGER, `is_agree_receive_interest_notice` INTEGER, " +
                    "`is_agree_send_like_check_notice` INTEGER, `is_agree_connection_notice` INTEGER, `is_agree_message_notice` INTEGER, " +
                    "PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * Appends is_photo_verified; as in the earlier rating steps, stored rows are discarded.
         */
        val ratingPhotoVerifiedMigration = object : Migration(18, 19) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `rating`")
                database.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `gender` TEXT, `lat` REAL, `lon` REAL, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, " +
                    "`height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `is_boost` INTEGER, " +
                    "`display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, `is_photo_verified` INTEGER, PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * The composite key keeps one setting_value for each setting_name within each room_type.
         * For example, two rows with the same room_type and setting_name conflict.
         */
        val liveDatingMigration = object : Migration(19, 20) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `live_dating_setting` (`room_type` TEXT NOT NULL, `setting_name` TEXT NOT NULL, `setting_value` TEXT NOT NULL, PRIMARY KEY(`room_type`, `setting_name`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `live_dating_thumbs_up` (`room_id` TEXT NOT NULL, PRIMARY KEY(`room_id`))")
            }
        }

        /**
         * Same rebuild as the 17 to 18 step plus age_kr. For example, a database at 20 runs this
         * step, then 21 to 22, then 22 to 23, so the table made here is dropped two steps later.
         */
        val brazeUserAgeKrMigration = object : Migration(20, 21) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // 기존 braze 테이블 삭제
                database.execSQL("DROP TABLE IF EXISTS `braze_user`")

                // 다시 brazeUser 테이블 만들기
                database.execSQL("CREATE TABLE IF NOT EXISTS `braze_user` (`user_id` TEXT NOT NULL, `gender` TEXT, `birthday` TEXT, `nickname` TEXT, `tier` TEXT, `is_join` INTEGER, `is_out_pending` INTEGER, `app_version_code` INTEGER, " +
                    "`is_agree_today_recommend_notice` INTEGER, `is_agree_receive_like_notice` INTEGER, `is_agree_marketing_notice` INTEGER, `is_agree_receive_interest_notice` INTEGER, " +
                    "`is_agree_send_like_check_notice` INTEGER, `is_agree_connection_notice` INTEGER, `is_agree_message_notice` INTEGER, `age_kr` INTEGER, " +
                    "PRIMARY KEY(`user_id`))")
            }
        }

        /**
         * Despite its name, this step also drops beautification_setting from the 13 to 14 step,
         * along with both tables from 19 to 20.
         */
        val dropLiveDatingMigration = object : Migration(21, 22) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `beautification_setting`")
                database.execSQL("DROP TABLE IF EXISTS `live_dating_setting`")
                database.execSQL("DROP TABLE IF EXISTS `live_dating_thumbs_up`")
            }
        }

        /**
         * Private, but still applied through allMigrations as the last step, taking the schema to
         * version 23.
         */
        private val dropBrazeUserMigration = object : Migration(22, 23) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE IF EXISTS `braze_user`")
            }
        }

        /**
         * Every step from version 1 to 23, in order, for the database builder.
         */
        val allMigrations = arrayOf<Migration>(
            reportTablesMigration,
            likeIntroductionMigration,
            noOpMigrationThreeToFour,
            countryMigration,
            ratingLikeIntroMigration,
            reportClubMigration,
            ratingHistoryMigration,
            reportCommunityMigration,
            dropRatingHistoryMigration,
            ratingBoostMigration,
            ratingLocationMigration,
            currencyRatioMigration,
            beautificationSettingMigration,
            brazeUserMigration,
            dropReportClubMigration,
            pendingPurchaseMigration,
            brazeUserNoticeMigration,
            ratingPhotoVerifiedMigration,
            liveDatingMigration,
            brazeUserAgeKrMigration,
            dropLiveDatingMigration,
            dropBrazeUserMigration,
        )
    }
}
