/*
 * Supplies the concrete Room database behind GlamDatabase, building each DAO on first use and
 * describing a nine-table schema at version 23. Room calls createOpenHelper with its
 * configuration. The callback built there creates the tables and writes the identity row on a new
 * file, and checks each table's shape against the expected columns when an existing file is
 * opened. On every open, onOpen stores the handle and starts the invalidation tracker before user
 * callbacks run. Each DAO is built with this object, so all of them share one open helper, one
 * transaction scope and one tracker.
 */
package com.jallelor.cupist.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import com.jallelor.cupist.chat.data.source.database.ChatInfoDao;
import com.jallelor.cupist.chat.data.source.database.ChatInfoDao_Impl;
import com.jallelor.cupist.like.data.source.database.LikeMessageDao;
import com.jallelor.cupist.like.data.source.database.LikeMessageDao_Impl;
import com.jallelor.cupist.rating.data.database.RatingDao;
import com.jallelor.cupist.rating.data.database.RatingDao_Impl;
import com.jallelor.cupist.report.data.database.ReportDao;
import com.jallelor.cupist.report.data.database.ReportDao_Impl;

import app.currency2.CurrencyRatioDaoImpl;
import app.currency2.CurrencyRatioProvider;
import app.purchase.db.PendingPurchaseDao;
import app.purchase.db.PendingPurchaseDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The DAO fields here are all volatile and null until their getter runs for the first time. After
 * that, each field keeps one instance for the life of this database object.
 */
public final class GlamDatabase_Impl extends GlamDatabase {
    /**
     * Written only inside synchronized(this) in getRatingDao. Because the field is volatile, a
     * thread that reads it outside the lock sees a fully built RatingDao_Impl.
     */
    private volatile RatingDao ratingDao;

    private volatile LikeMessageDao likeMessageDao;

    private volatile ChatInfoDao chatInfoDao;

    private volatile ReportDao reportDao;

    /**
     * Holds the setting.SettingDao returned by getSettingDao, built from setting.SettingDaoImpl.
     */
    private volatile setting.SettingDao countryDao;

    /**
     * Holds the remote.RemoteKeyDao returned by getRemoteKeyDao.
     */
    private volatile remote.RemoteKeyDao currencyRatioDao;

    private volatile remote.RemoteCacheDao remoteCacheDao;

    /**
     * Holds the CurrencyRatioProvider returned by getPurchaseDao, built from CurrencyRatioDaoImpl.
     */
    private volatile CurrencyRatioProvider pendingPurchaseDao;

    /**
     * Holds the PendingPurchaseDao returned by getNotificationDao, built from
     * PendingPurchaseDaoImpl.
     */
    private volatile PendingPurchaseDao reportCommunityCommentDao;

    private volatile app.community.local.CommunityReportDao communityReportDao;

    private volatile app.community.local.CommentReportDao commentReportDao;

    /**
     * Every getter in this class uses the same double-checked locking. A read without the lock
     * serves the common case once the DAO exists. The second check inside the lock stops two
     * threads that both saw null from each building an instance.
     */
    @Override
    public ChatInfoDao getChatInfoDao() {
        // This fast path takes no lock. It works only because the field is volatile, so a non-null
        // value is always a fully constructed object.
        if (chatInfoDao != null) {
            return chatInfoDao;
        } else {
            synchronized (this) {
                // Example: threads A and B both see null. A enters the lock and builds the
                // instance. When B then gets the lock, this check finds A's instance, and B
                // returns it instead of building a second one.
                if (chatInfoDao == null) {
                    chatInfoDao = new ChatInfoDao_Impl(this);
                }
                return chatInfoDao;
            }
        }
    }

    /**
     * This getter uses the same pattern as getChatInfoDao. The instance is kept in the field
     * countryDao.
     */
    @Override
    public setting.SettingDao getSettingDao() {
        if (countryDao != null) {
            return countryDao;
        } else {
            synchronized (this) {
                if (countryDao == null) {
                    countryDao = new setting.SettingDaoImpl(this);
                }
                return countryDao;
            }
        }
    }

    /**
     * This getter uses the same pattern as the one above. The CurrencyRatioDaoImpl it builds is
     * kept in pendingPurchaseDao.
     */
    @Override
    public CurrencyRatioProvider getPurchaseDao() {
        if (pendingPurchaseDao != null) {
            return pendingPurchaseDao;
        } else {
            synchronized (this) {
                if (pendingPurchaseDao == null) {
                    pendingPurchaseDao = new CurrencyRatioDaoImpl(this);
                }
                return pendingPurchaseDao;
            }
        }
    }

    @Override
    protected androidx.room.InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no FTS shadow tables or views are mapped to base tables. Only
        // the nine names passed below are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A write to any listed table marks it invalid and notifies observers of that table. The
        // list matches the tables created in createAllTables and cleared in clearAllTables. A
        // table left out here would change without telling its observers.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "rating","like_message","chat_info","report","country","report_community","report_community_comment","currency_ratio","pending_purchase");
    }

    @Override
    public void clearAllTables() {
        // Room's check throws if this runs on the main thread, because the deletes and VACUUM
        // below block while they run.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All nine deletes share one transaction. If any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back,
            // so no table is left half cleared.
            super.beginTransaction();
            // The delete order does not matter. Every table is validated with an empty foreign-key
            // set, so no delete can be blocked by rows in another table.
            _db.execSQL("DELETE FROM `rating`");
            _db.execSQL("DELETE FROM `like_message`");
            _db.execSQL("DELETE FROM `chat_info`");
            _db.execSQL("DELETE FROM `report`");
            _db.execSQL("DELETE FROM `country`");
            _db.execSQL("DELETE FROM `report_community`");
            _db.execSQL("DELETE FROM `report_community_comment`");
            _db.execSQL("DELETE FROM `currency_ratio`");
            _db.execSQL("DELETE FROM `pending_purchase`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log back into the main database file. The
            // cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside an open transaction. If the caller already held an
            // outer transaction, endTransaction above closed only the nested level, inTransaction
            // stays true, and the file is not compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration config) {
        // Schema version 23: creates, drops and validates all tables
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(23) {
            // RoomOpenHelper runs this for a database file that has just been created, and again
            // after dropAllTables during destructive recreation.
            @Override
            public void createAllTables(final SupportSQLiteDatabase _db) {
                // Every table uses CREATE TABLE IF NOT EXISTS, so running this block on a file
                // that already holds some of these tables does not fail. Those tables keep
                // whatever columns they already had, and the check in onValidateSchema() is what catches a
                // mismatch.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `gender` TEXT, `lat` REAL, `lon` REAL, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, `height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `is_boost` INTEGER, `display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, `is_photo_verified` INTEGER, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `like_message` (`user_id` TEXT NOT NULL, `message` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `chat_info` (`user_id` TEXT NOT NULL, `waiting_updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `calling_code` TEXT NOT NULL, `flag` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report_community` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report_community_comment` (`id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `currency_ratio` (`currency` TEXT NOT NULL, `ratio` REAL NOT NULL, PRIMARY KEY(`currency`))");
                // bonus_type is the only column declared without NOT NULL outside the rating
                // table, and onValidateSchema expects exactly that.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pending_purchase` (`order_id` TEXT NOT NULL, `sku` TEXT NOT NULL, `bonus_type` TEXT, `bonus_point` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
                // room_master_table is not dropped by dropAllTables. It holds a single row under a
                // fixed id, and INSERT OR REPLACE overwrites that row instead of adding another.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same string passed as the first hash argument to
                // RoomOpenHelper below. The two must change together, or an existing file will not
                // match this schema on open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32ee7f349b5efe1fd9ae956ce3205556')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase _db) {
                // Only the nine entity tables are dropped here. RoomOpenHelper follows this with
                // createAllTables, so the drop and create lists must name the same tables.
                _db.execSQL("DROP TABLE IF EXISTS `rating`");
                _db.execSQL("DROP TABLE IF EXISTS `like_message`");
                _db.execSQL("DROP TABLE IF EXISTS `chat_info`");
                _db.execSQL("DROP TABLE IF EXISTS `report`");
                _db.execSQL("DROP TABLE IF EXISTS `country`");
                _db.execSQL("DROP TABLE IF EXISTS `report_community`");
                _db.execSQL("DROP TABLE IF EXISTS `report_community_comment`");
                _db.execSQL("DROP TABLE IF EXISTS `currency_ratio`");
                _db.execSQL("DROP TABLE IF EXISTS `pending_purchase`");
                // The list mCallbacks may be null, so every loop over it is guarded. The size is read once
                // before the loop, so entries added during the loop are not visited.
                if (GlamDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GlamDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each entry's onDestructiveMigration is called only after all tables are gone.
                        GlamDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(final SupportSQLiteDatabase _db) {
                // This callback only forwards to the entries of mCallbacks through their onCreate. It runs no SQL
                // of its own.
                if (GlamDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GlamDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GlamDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase _db) {
                // The handle is stored on the database object before internalInitInvalidationTracker runs and before the entries
                // of mCallbacks are notified. Callers of onOpen therefore see the field mDatabase already set.
                GlamDatabase_Impl.this.mDatabase = _db;
                // The tracker is set up on this exact handle during every open, before user
                // callbacks run. DAO writes made from within those callbacks are therefore already
                // reported to observers.
                GlamDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (GlamDatabase_Impl.this.mCallbacks != null) {
                    final int _size = GlamDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GlamDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase _db) {
                // This is the only work done in onPreMigrate. It is handed the same handle.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Expected tables are checked in a fixed order, and the method returns at the first
            // mismatch. For example, if an existing rating table lacks is_photo_verified, the
            // failure names only rating, and the other eight tables are never compared.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
                // The initial capacity of 24 equals the number of columns put below. It also
                // equals the column count in the CREATE statement for rating.
                final HashMap<String, TableInfo.Column> _columnsRating = new HashMap<String, TableInfo.Column>(24);
                // In each Column the boolean is the NOT NULL flag, and the following integer is
                // the column's position in the primary key. The value is 1 for the single key
                // column and 0 for all others.
                _columnsRating.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                _columnsRating.put("nickname", new TableInfo.Column("nickname", "TEXT", true, 0, null, 1));
                _columnsRating.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, 1));
                _columnsRating.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
                _columnsRating.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
                _columnsRating.put("lon", new TableInfo.Column("lon", "REAL", false, 0, null, 1));
                _columnsRating.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
                _columnsRating.put("characters", new TableInfo.Column("characters", "TEXT", false, 0, null, 1));
                _columnsRating.put("company", new TableInfo.Column("company", "TEXT", false, 0, null, 1));
                _columnsRating.put("job", new TableInfo.Column("job", "TEXT", false, 0, null, 1));
                _columnsRating.put("height", new TableInfo.Column("height", "INTEGER", false, 0, null, 1));
                _columnsRating.put("body_type", new TableInfo.Column("body_type", "TEXT", false, 0, null, 1));
                _columnsRating.put("education", new TableInfo.Column("education", "TEXT", false, 0, null, 1));
                _columnsRating.put("school", new TableInfo.Column("school", "TEXT", false, 0, null, 1));
                _columnsRating.put("religion", new TableInfo.Column("religion", "TEXT", false, 0, null, 1));
                _columnsRating.put("smoking", new TableInfo.Column("smoking", "TEXT", false, 0, null, 1));
                _columnsRating.put("drinking", new TableInfo.Column("drinking", "TEXT", false, 0, null, 1));
                _columnsRating.put("is_boost", new TableInfo.Column("is_boost", "INTEGER", false, 0, null, 1));
                _columnsRating.put("display_priority", new TableInfo.Column("display_priority", "TEXT", false, 0, null, 1));
                _columnsRating.put("pictures", new TableInfo.Column("pictures", "TEXT", false, 0, null, 1));
                _columnsRating.put("attractions", new TableInfo.Column("attractions", "TEXT", false, 0, null, 1));
                _columnsRating.put("interests", new TableInfo.Column("interests", "TEXT", false, 0, null, 1));
                // created_at is the only NOT NULL column in rating besides user_id and nickname.
                // This matches its CREATE statement; changing one without the other makes
                // validation fail.
                _columnsRating.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                _columnsRating.put("is_photo_verified", new TableInfo.Column("is_photo_verified", "INTEGER", false, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRating = new HashSet<TableInfo.ForeignKey>(0);
                // Empty index and foreign-key sets mean the live table must also have none. An
                // index added by hand to the file would make this comparison fail.
                final HashSet<TableInfo.Index> _indicesRating = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRating = new TableInfo("rating", _columnsRating, _foreignKeysRating, _indicesRating);
                // TableInfo.read takes the actual column, key and index definitions from the open
                // file. equals then compares them as a whole with the expected description.
                final TableInfo _existingRating = TableInfo.read(_db, "rating");
                if (!_infoRating.equals(_existingRating)) {
                    // The failure text carries the entity class name plus the expected and found
                    // table descriptions, so the mismatch can be located from the message alone.
                    return new RoomOpenHelper.ValidationResult(false, "rating(com.jallelor.cupist.rating.data.database.Rating).\n"
                            + " Expected:\n" + _infoRating + "\n"
                            + " Found:\n" + _existingRating);
                }
                // like_message has three NOT NULL columns with user_id as the key. A row therefore
                // always has both a message and a timestamp.
                final HashMap<String, TableInfo.Column> _columnsLikeMessage = new HashMap<String, TableInfo.Column>(3);
                _columnsLikeMessage.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                _columnsLikeMessage.put("message", new TableInfo.Column("message", "TEXT", true, 0, null, 1));
                _columnsLikeMessage.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLikeMessage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLikeMessage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLikeMessage = new TableInfo("like_message", _columnsLikeMessage, _foreignKeysLikeMessage, _indicesLikeMessage);
                final TableInfo _existingLikeMessage = TableInfo.read(_db, "like_message");
                if (!_infoLikeMessage.equals(_existingLikeMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "like_message(com.jallelor.cupist.like.data.source.database.LikeMessage).\n"
                            + " Expected:\n" + _infoLikeMessage + "\n"
                            + " Found:\n" + _existingLikeMessage);
                }
                final HashMap<String, TableInfo.Column> _columnsChatInfo = new HashMap<String, TableInfo.Column>(2);
                _columnsChatInfo.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                _columnsChatInfo.put("waiting_updated_at", new TableInfo.Column("waiting_updated_at", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChatInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChatInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChatInfo = new TableInfo("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
                final TableInfo _existingChatInfo = TableInfo.read(_db, "chat_info");
                if (!_infoChatInfo.equals(_existingChatInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_info(com.jallelor.cupist.chat.data.source.database.ChatInfo).\n"
                            + " Expected:\n" + _infoChatInfo + "\n"
                            + " Found:\n" + _existingChatInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsReport = new HashMap<String, TableInfo.Column>(2);
                _columnsReport.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                _columnsReport.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReport = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReport = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReport = new TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
                final TableInfo _existingReport = TableInfo.read(_db, "report");
                if (!_infoReport.equals(_existingReport)) {
                    return new RoomOpenHelper.ValidationResult(false, "report(com.jallelor.cupist.report.data.database.Report).\n"
                            + " Expected:\n" + _infoReport + "\n"
                            + " Found:\n" + _existingReport);
                }
                // country is the only table keyed by an INTEGER column. Every other table uses a
                // TEXT key.
                final HashMap<String, TableInfo.Column> _columnsCountry = new HashMap<String, TableInfo.Column>(5);
                _columnsCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCountry.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, 1));
                _columnsCountry.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsCountry.put("calling_code", new TableInfo.Column("calling_code", "TEXT", true, 0, null, 1));
                _columnsCountry.put("flag", new TableInfo.Column("flag", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCountry = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCountry = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCountry = new TableInfo("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
                final TableInfo _existingCountry = TableInfo.read(_db, "country");
                if (!_infoCountry.equals(_existingCountry)) {
                    return new RoomOpenHelper.ValidationResult(false, "country(com.jallelor.cupist.country.data.database.Country).\n"
                            + " Expected:\n" + _infoCountry + "\n"
                            + " Found:\n" + _existingCountry);
                }
                // report_community adds a user_id column beside its own TEXT id.
                // report_community_comment below has only id and reason.
                final HashMap<String, TableInfo.Column> _columnsReportCommunity = new HashMap<String, TableInfo.Column>(3);
                _columnsReportCommunity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsReportCommunity.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
                _columnsReportCommunity.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReportCommunity = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReportCommunity = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReportCommunity = new TableInfo("report_community", _columnsReportCommunity, _foreignKeysReportCommunity, _indicesReportCommunity);
                final TableInfo _existingReportCommunity = TableInfo.read(_db, "report_community");
                if (!_infoReportCommunity.equals(_existingReportCommunity)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_community(com.jallelor.cupist.community.data.database.ReportCommunity).\n"
                            + " Expected:\n" + _infoReportCommunity + "\n"
                            + " Found:\n" + _existingReportCommunity);
                }
                final HashMap<String, TableInfo.Column> _columnsReportCommunityComment = new HashMap<String, TableInfo.Column>(2);
                _columnsReportCommunityComment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsReportCommunityComment.put("reason", new TableInfo.Column("reason", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReportCommunityComment = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReportCommunityComment = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReportCommunityComment = new TableInfo("report_community_comment", _columnsReportCommunityComment, _foreignKeysReportCommunityComment, _indicesReportCommunityComment);
                final TableInfo _existingReportCommunityComment = TableInfo.read(_db, "report_community_comment");
                if (!_infoReportCommunityComment.equals(_existingReportCommunityComment)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_community_comment(com.jallelor.cupist.community.data.database.ReportCommunityComment).\n"
                            + " Expected:\n" + _infoReportCommunityComment + "\n"
                            + " Found:\n" + _existingReportCommunityComment);
                }
                final HashMap<String, TableInfo.Column> _columnsCurrencyRatio = new HashMap<String, TableInfo.Column>(2);
                _columnsCurrencyRatio.put("currency", new TableInfo.Column("currency", "TEXT", true, 1, null, 1));
                _columnsCurrencyRatio.put("ratio", new TableInfo.Column("ratio", "REAL", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyRatio = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCurrencyRatio = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCurrencyRatio = new TableInfo("currency_ratio", _columnsCurrencyRatio, _foreignKeysCurrencyRatio, _indicesCurrencyRatio);
                final TableInfo _existingCurrencyRatio = TableInfo.read(_db, "currency_ratio");
                if (!_infoCurrencyRatio.equals(_existingCurrencyRatio)) {
                    return new RoomOpenHelper.ValidationResult(false, "currency_ratio(com.jallelor.cupist.currency.data.database.CurrencyRatio).\n"
                            + " Expected:\n" + _infoCurrencyRatio + "\n"
                            + " Found:\n" + _existingCurrencyRatio);
                }
                // pending_purchase is keyed by order_id, so a repeated order id cannot exist as
                // two rows.
                final HashMap<String, TableInfo.Column> _columnsPendingPurchase = new HashMap<String, TableInfo.Column>(4);
                _columnsPendingPurchase.put("order_id", new TableInfo.Column("order_id", "TEXT", true, 1, null, 1));
                _columnsPendingPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 0, null, 1));
                _columnsPendingPurchase.put("bonus_type", new TableInfo.Column("bonus_type", "TEXT", false, 0, null, 1));
                _columnsPendingPurchase.put("bonus_point", new TableInfo.Column("bonus_point", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPendingPurchase = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPendingPurchase = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPendingPurchase = new TableInfo("pending_purchase", _columnsPendingPurchase, _foreignKeysPendingPurchase, _indicesPendingPurchase);
                final TableInfo _existingPendingPurchase = TableInfo.read(_db, "pending_purchase");
                if (!_infoPendingPurchase.equals(_existingPendingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_purchase(com.jallelor.cupist.purchase.data.database.PendingPurchase).\n"
                            + " Expected:\n" + _infoPendingPurchase + "\n"
                            + " Found:\n" + _existingPendingPurchase);
                }
                // This is reached only when all nine tables match their expected shape exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "32ee7f349b5efe1fd9ae956ce3205556", "5a1abec7d15d11aaf7b938c55a78847c");
        // Builds the open configuration from config.context and config.name with this callback attached.
        // The helper is then produced by config.sqliteOpenHelperFactory, so the callback above is the one that runs on
        // create, open and validation.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // Whatever factory the configuration carries builds the helper. This method only wires the
        // callback in and does not open the database itself.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * This getter uses the same lazy pattern, keeping one LikeMessageDao_Impl per database object.
     */
    @Override
    public LikeMessageDao getLikeMessageDao() {
        if (likeMessageDao != null) {
            return likeMessageDao;
        } else {
            synchronized (this) {
                if (likeMessageDao == null) {
                    likeMessageDao = new LikeMessageDao_Impl(this);
                }
                return likeMessageDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern. The PendingPurchaseDaoImpl it builds is stored in
     * reportCommunityCommentDao.
     */
    @Override
    public PendingPurchaseDao getNotificationDao() {
        if (reportCommunityCommentDao != null) {
            return reportCommunityCommentDao;
        } else {
            synchronized (this) {
                if (reportCommunityCommentDao == null) {
                    reportCommunityCommentDao = new PendingPurchaseDaoImpl(this);
                }
                return reportCommunityCommentDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern for the RatingDao_Impl kept in ratingDao.
     */
    @Override
    public RatingDao getRatingDao() {
        if (ratingDao != null) {
            return ratingDao;
        } else {
            synchronized (this) {
                if (ratingDao == null) {
                    ratingDao = new RatingDao_Impl(this);
                }
                return ratingDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern for the ReportDao_Impl kept in reportDao.
     */
    @Override
    public ReportDao getReportDao() {
        if (reportDao != null) {
            return reportDao;
        } else {
            synchronized (this) {
                if (reportDao == null) {
                    reportDao = new ReportDao_Impl(this);
                }
                return reportDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern. The remote.RemoteKeyDaoImpl is kept in
     * currencyRatioDao.
     */
    @Override
    public remote.RemoteKeyDao getRemoteKeyDao() {
        if (currencyRatioDao != null) {
            return currencyRatioDao;
        } else {
            synchronized (this) {
                if (currencyRatioDao == null) {
                    currencyRatioDao = new remote.RemoteKeyDaoImpl(this);
                }
                return currencyRatioDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern for remote.RemoteCacheDaoImpl.
     */
    @Override
    public remote.RemoteCacheDao getRemoteCacheDao() {
        if (remoteCacheDao != null) {
            return remoteCacheDao;
        } else {
            synchronized (this) {
                if (remoteCacheDao == null) {
                    remoteCacheDao = new remote.RemoteCacheDaoImpl(this);
                }
                return remoteCacheDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern for app.community.local.CommunityReportDao_Impl.
     */
    @Override
    public app.community.local.CommunityReportDao getCommunityReportDao() {
        if (communityReportDao != null) {
            return communityReportDao;
        } else {
            synchronized (this) {
                if (communityReportDao == null) {
                    communityReportDao = new app.community.local.CommunityReportDao_Impl(this);
                }
                return communityReportDao;
            }
        }
    }

    /**
     * This getter uses the same lazy pattern for app.community.local.CommentReportDao_Impl.
     */
    @Override
    public app.community.local.CommentReportDao getCommentReportDao() {
        if (commentReportDao != null) {
            return commentReportDao;
        } else {
            synchronized (this) {
                if (commentReportDao == null) {
                    commentReportDao = new app.community.local.CommentReportDao_Impl(this);
                }
                return commentReportDao;
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation reports. Every DAO
        // getter in this class has an entry here, eleven in all.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Each key is the interface type returned by a getter, not the implementation class. The
        // value list is whatever that implementation's static method reports.
        _typeConvertersMap.put(RatingDao.class, RatingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LikeMessageDao.class, LikeMessageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatInfoDao.class, ChatInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(setting.SettingDao.class, setting.SettingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(remote.RemoteKeyDao.class, remote.RemoteKeyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(remote.RemoteCacheDao.class, remote.RemoteCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CurrencyRatioProvider.class, CurrencyRatioDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PendingPurchaseDao.class, PendingPurchaseDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(app.community.local.CommunityReportDao.class, app.community.local.CommunityReportDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(app.community.local.CommentReportDao.class, app.community.local.CommentReportDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * This returns an empty list, so Room gets no automatic migrations from this class, and the
     * spec map passed in is not read.
     */
    @Override
    public List<androidx.room.migration.Migration> getAutoMigrations(
            Map<Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // This returns an empty set, so no AutoMigrationSpec instances are required when the
        // database is built.
        final HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }
}
