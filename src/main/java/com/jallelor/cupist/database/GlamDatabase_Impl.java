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

import y0.g_2;
import y0.h_2;

/**
 * Each DAO field is volatile and built lazily by its getter. The unsynchronized null check returns
 * an already built instance without taking the lock. The second check inside the lock ensures only
 * one instance per field is ever assigned.
 */
public final class GlamDatabase_Impl extends GlamDatabase {
    private volatile RatingDao ratingDao;

    private volatile LikeMessageDao likeMessageDao;

    private volatile ChatInfoDao chatInfoDao;

    private volatile ReportDao reportDao;

    private volatile setting.SettingDao countryDao;

    private volatile remote.RemoteKeyDao currencyRatioDao;

    private volatile remote.RemoteCacheDao remoteCacheDao;

    private volatile CurrencyRatioProvider pendingPurchaseDao;

    private volatile PendingPurchaseDao reportCommunityCommentDao;

    @Override
    public ChatInfoDao getChatInfoDao() {
        // Double-checked lazy init. A later call never reaches the lock once the field is set. Two
        // threads racing here still share one ChatInfoDao_Impl, because the inner check runs under
        // the lock on this.
        if (chatInfoDao != null) {
            return chatInfoDao;
        } else {
            // The lock is the database object itself, so every lazy getter in this class
            // serializes on the same monitor. A slow DAO constructor delays all other first-time
            // getters.
            synchronized (this) {
                if (chatInfoDao == null) {
                    chatInfoDao = new ChatInfoDao_Impl(this);
                }
                // Returning inside the lock reads the value this thread just wrote, or the one
                // another thread wrote before it, so the result is never null.
                return chatInfoDao;
            }
        }
    }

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
    protected androidx.room.InvalidationTracker g() {
        // No shadow tables and no views are declared, so both maps start empty with capacity 0.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The tracker is told about all nine table names created below. A new table must be added
        // to this list, the create block, the drop block and the validation block together, or
        // change notifications for it will not fire.
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "rating","like_message","chat_info","report","country","report_community","report_community_comment","currency_ratio","pending_purchase");
    }

    @Override
    protected y0.h_2 h(androidx.room.DatabaseConfiguration config) {
        // Schema version 23: creates, drops and validates all tables
        final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(config, new androidx.room.RoomOpenHelper.Delegate(23) {
            @Override
            public void a(final g_2 _db) {
                // Every table uses CREATE TABLE IF NOT EXISTS, so running this block on a file
                // that already holds some of these tables does not fail. Those tables keep
                // whatever columns they already had, and the check in g() is what catches a
                // mismatch.
                _db.C("CREATE TABLE IF NOT EXISTS `rating` (`user_id` TEXT NOT NULL, `nickname` TEXT NOT NULL, `age` INTEGER, `gender` TEXT, `lat` REAL, `lon` REAL, `message` TEXT, `characters` TEXT, `company` TEXT, `job` TEXT, `height` INTEGER, `body_type` TEXT, `education` TEXT, `school` TEXT, `religion` TEXT, `smoking` TEXT, `drinking` TEXT, `is_boost` INTEGER, `display_priority` TEXT, `pictures` TEXT, `attractions` TEXT, `interests` TEXT, `created_at` INTEGER NOT NULL, `is_photo_verified` INTEGER, PRIMARY KEY(`user_id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `like_message` (`user_id` TEXT NOT NULL, `message` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `chat_info` (`user_id` TEXT NOT NULL, `waiting_updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `report` (`user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`user_id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `country` (`id` INTEGER NOT NULL, `code` TEXT NOT NULL, `name` TEXT NOT NULL, `calling_code` TEXT NOT NULL, `flag` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `report_community` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `report_community_comment` (`id` TEXT NOT NULL, `reason` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.C("CREATE TABLE IF NOT EXISTS `currency_ratio` (`currency` TEXT NOT NULL, `ratio` REAL NOT NULL, PRIMARY KEY(`currency`))");
                _db.C("CREATE TABLE IF NOT EXISTS `pending_purchase` (`order_id` TEXT NOT NULL, `sku` TEXT NOT NULL, `bonus_type` TEXT, `bonus_point` INTEGER NOT NULL, PRIMARY KEY(`order_id`))");
                // The master table has a fixed single row with id 42. INSERT OR REPLACE overwrites
                // that row rather than adding a second one. Its identity hash must be the same
                // string as the first hash argument passed to the open helper.
                _db.C("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.C("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '32ee7f349b5efe1fd9ae956ce3205556')");
            }

            @Override
            public void b(final g_2 _db) {
                // Drops cover exactly the nine tables created above, not room_master_table. IF
                // EXISTS lets this run on a partially built file without failing.
                _db.C("DROP TABLE IF EXISTS `rating`");
                _db.C("DROP TABLE IF EXISTS `like_message`");
                _db.C("DROP TABLE IF EXISTS `chat_info`");
                _db.C("DROP TABLE IF EXISTS `report`");
                _db.C("DROP TABLE IF EXISTS `country`");
                _db.C("DROP TABLE IF EXISTS `report_community`");
                _db.C("DROP TABLE IF EXISTS `report_community_comment`");
                _db.C("DROP TABLE IF EXISTS `currency_ratio`");
                _db.C("DROP TABLE IF EXISTS `pending_purchase`");
                // The list h may be null, so every loop over it is guarded. The size is read once
                // before the loop, so entries added during the loop are not visited.
                if (GlamDatabase_Impl.this.h != null) {
                    final int _size = GlamDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        // Each entry's b is called only after all tables are gone.
                        GlamDatabase_Impl.this.h.get(_i).b(_db);
                    }
                }
            }

            @Override
            protected void c(final g_2 _db) {
                // This callback only forwards to the entries of h through their a. It runs no SQL
                // of its own.
                if (GlamDatabase_Impl.this.h != null) {
                    final int _size = GlamDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GlamDatabase_Impl.this.h.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void d(final g_2 _db) {
                // The handle is stored on the database object before w runs and before the entries
                // of h are notified. Callers of c therefore see the field a already set.
                GlamDatabase_Impl.this.a = _db;
                GlamDatabase_Impl.this.w(_db);
                if (GlamDatabase_Impl.this.h != null) {
                    final int _size = GlamDatabase_Impl.this.h.size();
                    for (int _i = 0; _i < _size; _i++) {
                        GlamDatabase_Impl.this.h.get(_i).c(_db);
                    }
                }
            }

            // Intentionally does nothing here.
            @Override
            public void e(final g_2 _db) {
            }

            @Override
            public void f(final g_2 _db) {
                // This is the only work done in f. It is handed the same handle.
                x0.c_2.b(_db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult g(final g_2 _db) {
                // Each expected-column map is sized to the table's column count: 24 here, matching
                // the 24 columns in the create statement above. The sizes are only capacity hints.
                final HashMap<String, x0.g_2.a_2> _columnsRating = new HashMap<String, x0.g_2.a_2>(24);
                // Each column entry takes the name, the declared type, not-null, the primary-key
                // position, a default of null, and a final 1. Primary-key position 1 marks the
                // single key column. Every other column has position 0.
                _columnsRating.put("user_id", new x0.g_2.a_2("user_id", "TEXT", true, 1, null, 1));
                _columnsRating.put("nickname", new x0.g_2.a_2("nickname", "TEXT", true, 0, null, 1));
                // Nullable columns here must stay false for not-null. They mirror the columns
                // declared without NOT NULL in the create statement. Changing one side without the
                // other makes validation fail.
                _columnsRating.put("age", new x0.g_2.a_2("age", "INTEGER", false, 0, null, 1));
                _columnsRating.put("gender", new x0.g_2.a_2("gender", "TEXT", false, 0, null, 1));
                _columnsRating.put("lat", new x0.g_2.a_2("lat", "REAL", false, 0, null, 1));
                _columnsRating.put("lon", new x0.g_2.a_2("lon", "REAL", false, 0, null, 1));
                _columnsRating.put("message", new x0.g_2.a_2("message", "TEXT", false, 0, null, 1));
                _columnsRating.put("characters", new x0.g_2.a_2("characters", "TEXT", false, 0, null, 1));
                _columnsRating.put("company", new x0.g_2.a_2("company", "TEXT", false, 0, null, 1));
                _columnsRating.put("job", new x0.g_2.a_2("job", "TEXT", false, 0, null, 1));
                _columnsRating.put("height", new x0.g_2.a_2("height", "INTEGER", false, 0, null, 1));
                _columnsRating.put("body_type", new x0.g_2.a_2("body_type", "TEXT", false, 0, null, 1));
                _columnsRating.put("education", new x0.g_2.a_2("education", "TEXT", false, 0, null, 1));
                _columnsRating.put("school", new x0.g_2.a_2("school", "TEXT", false, 0, null, 1));
                _columnsRating.put("religion", new x0.g_2.a_2("religion", "TEXT", false, 0, null, 1));
                _columnsRating.put("smoking", new x0.g_2.a_2("smoking", "TEXT", false, 0, null, 1));
                _columnsRating.put("drinking", new x0.g_2.a_2("drinking", "TEXT", false, 0, null, 1));
                _columnsRating.put("is_boost", new x0.g_2.a_2("is_boost", "INTEGER", false, 0, null, 1));
                _columnsRating.put("display_priority", new x0.g_2.a_2("display_priority", "TEXT", false, 0, null, 1));
                _columnsRating.put("pictures", new x0.g_2.a_2("pictures", "TEXT", false, 0, null, 1));
                _columnsRating.put("attractions", new x0.g_2.a_2("attractions", "TEXT", false, 0, null, 1));
                _columnsRating.put("interests", new x0.g_2.a_2("interests", "TEXT", false, 0, null, 1));
                _columnsRating.put("created_at", new x0.g_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                _columnsRating.put("is_photo_verified", new x0.g_2.a_2("is_photo_verified", "INTEGER", false, 0, null, 1));
                // No foreign keys or indices are expected on any table. An index added to the file
                // but not listed here makes the comparison below fail.
                final HashSet<x0.g_2.b_2> _foreignKeysRating = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesRating = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoRating = new x0.g_2("rating", _columnsRating, _foreignKeysRating, _indicesRating);
                // Reads the table's actual shape from the open file so it can be compared with the
                // expected description built above.
                final x0.g_2 _existingRating = x0.g_2.a(_db, "rating");
                // The checks stop at the first mismatching table. Later tables are not examined
                // once one fails.
                if (!_infoRating.equals(_existingRating)) {
                    // The failure message names the table and the entity class, then prints the
                    // expected and found descriptions, to make a mismatch readable.
                    return new RoomOpenHelper.ValidationResult(false, "rating(com.jallelor.cupist.rating.data.database.Rating).\n"
                            + " Expected:\n" + _infoRating + "\n"
                            + " Found:\n" + _existingRating);
                }
                final HashMap<String, x0.g_2.a_2> _columnsLikeMessage = new HashMap<String, x0.g_2.a_2>(3);
                _columnsLikeMessage.put("user_id", new x0.g_2.a_2("user_id", "TEXT", true, 1, null, 1));
                _columnsLikeMessage.put("message", new x0.g_2.a_2("message", "TEXT", true, 0, null, 1));
                _columnsLikeMessage.put("created_at", new x0.g_2.a_2("created_at", "INTEGER", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysLikeMessage = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesLikeMessage = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoLikeMessage = new x0.g_2("like_message", _columnsLikeMessage, _foreignKeysLikeMessage, _indicesLikeMessage);
                final x0.g_2 _existingLikeMessage = x0.g_2.a(_db, "like_message");
                if (!_infoLikeMessage.equals(_existingLikeMessage)) {
                    return new RoomOpenHelper.ValidationResult(false, "like_message(com.jallelor.cupist.like.data.source.database.LikeMessage).\n"
                            + " Expected:\n" + _infoLikeMessage + "\n"
                            + " Found:\n" + _existingLikeMessage);
                }
                final HashMap<String, x0.g_2.a_2> _columnsChatInfo = new HashMap<String, x0.g_2.a_2>(2);
                _columnsChatInfo.put("user_id", new x0.g_2.a_2("user_id", "TEXT", true, 1, null, 1));
                _columnsChatInfo.put("waiting_updated_at", new x0.g_2.a_2("waiting_updated_at", "INTEGER", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysChatInfo = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesChatInfo = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoChatInfo = new x0.g_2("chat_info", _columnsChatInfo, _foreignKeysChatInfo, _indicesChatInfo);
                final x0.g_2 _existingChatInfo = x0.g_2.a(_db, "chat_info");
                if (!_infoChatInfo.equals(_existingChatInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "chat_info(com.jallelor.cupist.chat.data.source.database.ChatInfo).\n"
                            + " Expected:\n" + _infoChatInfo + "\n"
                            + " Found:\n" + _existingChatInfo);
                }
                final HashMap<String, x0.g_2.a_2> _columnsReport = new HashMap<String, x0.g_2.a_2>(2);
                _columnsReport.put("user_id", new x0.g_2.a_2("user_id", "TEXT", true, 1, null, 1));
                _columnsReport.put("reason", new x0.g_2.a_2("reason", "TEXT", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysReport = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesReport = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoReport = new x0.g_2("report", _columnsReport, _foreignKeysReport, _indicesReport);
                final x0.g_2 _existingReport = x0.g_2.a(_db, "report");
                if (!_infoReport.equals(_existingReport)) {
                    return new RoomOpenHelper.ValidationResult(false, "report(com.jallelor.cupist.report.data.database.Report).\n"
                            + " Expected:\n" + _infoReport + "\n"
                            + " Found:\n" + _existingReport);
                }
                // Country is the only table with an INTEGER primary key. Every other table is
                // keyed by a TEXT column.
                final HashMap<String, x0.g_2.a_2> _columnsCountry = new HashMap<String, x0.g_2.a_2>(5);
                _columnsCountry.put("id", new x0.g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsCountry.put("code", new x0.g_2.a_2("code", "TEXT", true, 0, null, 1));
                _columnsCountry.put("name", new x0.g_2.a_2("name", "TEXT", true, 0, null, 1));
                _columnsCountry.put("calling_code", new x0.g_2.a_2("calling_code", "TEXT", true, 0, null, 1));
                _columnsCountry.put("flag", new x0.g_2.a_2("flag", "TEXT", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysCountry = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesCountry = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoCountry = new x0.g_2("country", _columnsCountry, _foreignKeysCountry, _indicesCountry);
                final x0.g_2 _existingCountry = x0.g_2.a(_db, "country");
                if (!_infoCountry.equals(_existingCountry)) {
                    return new RoomOpenHelper.ValidationResult(false, "country(com.jallelor.cupist.country.data.database.Country).\n"
                            + " Expected:\n" + _infoCountry + "\n"
                            + " Found:\n" + _existingCountry);
                }
                final HashMap<String, x0.g_2.a_2> _columnsReportCommunity = new HashMap<String, x0.g_2.a_2>(3);
                _columnsReportCommunity.put("id", new x0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsReportCommunity.put("user_id", new x0.g_2.a_2("user_id", "TEXT", true, 0, null, 1));
                _columnsReportCommunity.put("reason", new x0.g_2.a_2("reason", "TEXT", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysReportCommunity = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesReportCommunity = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoReportCommunity = new x0.g_2("report_community", _columnsReportCommunity, _foreignKeysReportCommunity, _indicesReportCommunity);
                final x0.g_2 _existingReportCommunity = x0.g_2.a(_db, "report_community");
                if (!_infoReportCommunity.equals(_existingReportCommunity)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_community(com.jallelor.cupist.community.data.database.ReportCommunity).\n"
                            + " Expected:\n" + _infoReportCommunity + "\n"
                            + " Found:\n" + _existingReportCommunity);
                }
                final HashMap<String, x0.g_2.a_2> _columnsReportCommunityComment = new HashMap<String, x0.g_2.a_2>(2);
                _columnsReportCommunityComment.put("id", new x0.g_2.a_2("id", "TEXT", true, 1, null, 1));
                _columnsReportCommunityComment.put("reason", new x0.g_2.a_2("reason", "TEXT", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysReportCommunityComment = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesReportCommunityComment = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoReportCommunityComment = new x0.g_2("report_community_comment", _columnsReportCommunityComment, _foreignKeysReportCommunityComment, _indicesReportCommunityComment);
                final x0.g_2 _existingReportCommunityComment = x0.g_2.a(_db, "report_community_comment");
                if (!_infoReportCommunityComment.equals(_existingReportCommunityComment)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_community_comment(com.jallelor.cupist.community.data.database.ReportCommunityComment).\n"
                            + " Expected:\n" + _infoReportCommunityComment + "\n"
                            + " Found:\n" + _existingReportCommunityComment);
                }
                final HashMap<String, x0.g_2.a_2> _columnsCurrencyRatio = new HashMap<String, x0.g_2.a_2>(2);
                _columnsCurrencyRatio.put("currency", new x0.g_2.a_2("currency", "TEXT", true, 1, null, 1));
                _columnsCurrencyRatio.put("ratio", new x0.g_2.a_2("ratio", "REAL", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysCurrencyRatio = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesCurrencyRatio = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoCurrencyRatio = new x0.g_2("currency_ratio", _columnsCurrencyRatio, _foreignKeysCurrencyRatio, _indicesCurrencyRatio);
                final x0.g_2 _existingCurrencyRatio = x0.g_2.a(_db, "currency_ratio");
                if (!_infoCurrencyRatio.equals(_existingCurrencyRatio)) {
                    return new RoomOpenHelper.ValidationResult(false, "currency_ratio(com.jallelor.cupist.currency.data.database.CurrencyRatio).\n"
                            + " Expected:\n" + _infoCurrencyRatio + "\n"
                            + " Found:\n" + _existingCurrencyRatio);
                }
                // In pending_purchase, bonus_type is the one nullable column. bonus_point is NOT
                // NULL, so a purchase row always carries a number even when it has no bonus type.
                final HashMap<String, x0.g_2.a_2> _columnsPendingPurchase = new HashMap<String, x0.g_2.a_2>(4);
                _columnsPendingPurchase.put("order_id", new x0.g_2.a_2("order_id", "TEXT", true, 1, null, 1));
                _columnsPendingPurchase.put("sku", new x0.g_2.a_2("sku", "TEXT", true, 0, null, 1));
                _columnsPendingPurchase.put("bonus_type", new x0.g_2.a_2("bonus_type", "TEXT", false, 0, null, 1));
                _columnsPendingPurchase.put("bonus_point", new x0.g_2.a_2("bonus_point", "INTEGER", true, 0, null, 1));
                final HashSet<x0.g_2.b_2> _foreignKeysPendingPurchase = new HashSet<x0.g_2.b_2>(0);
                final HashSet<x0.g_2.d_2> _indicesPendingPurchase = new HashSet<x0.g_2.d_2>(0);
                final x0.g_2 _infoPendingPurchase = new x0.g_2("pending_purchase", _columnsPendingPurchase, _foreignKeysPendingPurchase, _indicesPendingPurchase);
                final x0.g_2 _existingPendingPurchase = x0.g_2.a(_db, "pending_purchase");
                if (!_infoPendingPurchase.equals(_existingPendingPurchase)) {
                    return new RoomOpenHelper.ValidationResult(false, "pending_purchase(com.jallelor.cupist.purchase.data.database.PendingPurchase).\n"
                            + " Expected:\n" + _infoPendingPurchase + "\n"
                            + " Found:\n" + _existingPendingPurchase);
                }
                // Reached only when all nine tables matched exactly.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "32ee7f349b5efe1fd9ae956ce3205556", "5a1abec7d15d11aaf7b938c55a78847c");
        // Builds the open configuration from config.b and config.c with this callback attached.
        // The helper is then produced by config.a, so the callback above is the one that runs on
        // create, open and validation.
        final h_2.b_2 _sqliteConfig = h_2.b_2.a(config.b).c(config.c).b(_openCallback).a();
        final h_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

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

    @Override
    protected Map<Class<?>, List<Class<?>>> p() {
        // Maps each DAO interface to the converter classes its implementation reports. Every DAO
        // getter in this class has an entry here, nine in all.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(RatingDao.class, RatingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LikeMessageDao.class, LikeMessageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ChatInfoDao.class, ChatInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(setting.SettingDao.class, setting.SettingDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(remote.RemoteKeyDao.class, remote.RemoteKeyDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(remote.RemoteCacheDao.class, remote.RemoteCacheDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CurrencyRatioProvider.class, CurrencyRatioDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PendingPurchaseDao.class, PendingPurchaseDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public List<w0.b_2> j(
            Map<Class<? extends w0.a_2>, w0.a_2> autoMigrationSpecsMap) {
        // There are no auto-migrations, so the list is always empty whatever specs are passed in.
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends w0.a_2>> o() {
        // No auto-migration spec classes are required. The returned set is a new, empty, mutable
        // set on each call.
        final HashSet<Class<? extends w0.a_2>> _autoMigrationSpecsSet = new HashSet<Class<? extends w0.a_2>>();
        return _autoMigrationSpecsSet;
    }
}
