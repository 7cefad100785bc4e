/*
 * Stores Rating objects in the Room table rating and reads them back. The constructor builds one
 * insertion adapter and three reusable delete statements on the given database. Each write method
 * acquires its statement, runs it inside a transaction and releases it afterwards. List and coded
 * fields go through converter objects held as fields: to strings on write and back to objects on
 * read, and a null from a converter is stored as SQL NULL. Booleans are stored as 1, 0 or NULL,
 * getAll maps every row in cursor order, and getRatings runs the base class's logic inside one
 * transaction.
 */
package com.jallelor.cupist.rating.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.user.convert.BodyTypeConverter;
import app.user.convert.CharacterListConverter;
import app.user.convert.DrinkingConverter;
import app.user.convert.EducationConverter;
import app.user.convert.ReligionConverter;
import app.user.convert.SmokingConverter;
import app.user.convert.StringListConverter;
import app.user.convert.UserAdditionalListConverter;
import app.user.convert.UserPictureListConverter;

import com.jallelor.cupist.data.types.BodyType;
import com.jallelor.cupist.user.data.Drinking;
import com.jallelor.cupist.user.data.Education;
import com.jallelor.cupist.user.data.Religion;
import com.jallelor.cupist.user.data.Smoking;
import com.jallelor.cupist.user.data.UserAdditional;
import com.jallelor.cupist.user.data.UserPicture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements RatingDao with Room's statement, cursor and transaction helpers; each method checks
 * for a suspending transaction before it touches the database.
 */
public final class RatingDao_Impl extends RatingDao {
    /**
     * Every statement, query and transaction in this class runs against this database, and all the
     * prepared statements below are tied to it.
     */
    private final RoomDatabase __db;
    /**
     * Turns one Rating into the 24 placeholders of the insert statement; only insertAll uses it.
     */
    private final EntityInsertionAdapter<Rating> __insertionAdapterOfRating;
    /**
     * Each shared statement is compiled once and then reused; every acquire in the methods below
     * is matched by a release in a finally block, so the statement is handed back even when
     * execution throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLate;
    /**
     * One converter instance per DAO serves both bind and getAll, so a value written through
     * toJson or toCode is read back through the same class's fromJson or fromCode.
     */
    private final CharacterListConverter __characterListConverters = new CharacterListConverter();
    private final BodyTypeConverter __bodyTypeConverters = new BodyTypeConverter();
    private final EducationConverter __educationConverters = new EducationConverter();
    private final ReligionConverter __religionConverters = new ReligionConverter();
    private final SmokingConverter __smokingConverters = new SmokingConverter();
    private final DrinkingConverter __drinkingConverters = new DrinkingConverter();
    private final StringListConverter __stringListConverters = new StringListConverter();
    private final UserPictureListConverter __pictureListConverters = new UserPictureListConverter();
    /**
     * Serves both the attractions and the interests columns, which therefore share one storage
     * format.
     */
    private final UserAdditionalListConverter __additionalListConverters = new UserAdditionalListConverter();

    /**
     * Only builds the adapter and the statements; no SQL runs until one of the methods below uses
     * them.
     */
    public RatingDao_Impl(RoomDatabase __db) {
        super();
        this.__db = __db;
        this.__insertionAdapterOfRating = new EntityInsertionAdapter<Rating>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a row that conflicts on a key or unique constraint replace the
                // stored one instead of failing the insert. The column order here fixes the
                // placeholder indexes used in bind, from 1 for user_id to 24 for
                // is_photo_verified.
                return "INSERT OR REPLACE INTO `rating` (`user_id`,`nickname`,`age`,`gender`,`lat`,`lon`,`message`,`characters`,`company`,`job`,`height`,`body_type`,`education`,`school`,`religion`,`smoking`,`drinking`,`is_boost`,`display_priority`,`pictures`,`attractions`,`interests`,`created_at`,`is_photo_verified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Rating value) {
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                if (value.getNickname() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getNickname());
                }
                if (value.getAge() == null) {
                    stmt.bindNull(3);
                } else {
                    // The boxed age is unboxed only after the null check, so a missing age becomes
                    // NULL rather than a NullPointerException; height follows the same pattern.
                    stmt.bindLong(3, value.getAge().intValue());
                }
                if (value.getGender() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGender());
                }
                if (value.getLat() == null) {
                    stmt.bindNull(5);
                } else {
                    // Coordinates are stored as REAL values; a null latitude or longitude is
                    // stored as NULL rather than 0.
                    stmt.bindDouble(5, value.getLat());
                }
                if (value.getLon() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindDouble(6, value.getLon());
                }
                if (value.getMessage() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getMessage());
                }
                // The converter's output, not the list itself, decides between NULL and a string:
                // only a null returned by toJson stores NULL.
                String fromList = __characterListConverters.toJson(value.getCharacters());
                if (fromList == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, fromList);
                }
                if (value.getCompany() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getCompany());
                }
                if (value.getJob() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getJob());
                }
                if (value.getHeight() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.getHeight().intValue());
                }
                // Body type, education, religion, smoking and drinking are all stored as the code
                // string their converter returns.
                String fromBodyType = __bodyTypeConverters.toCode(value.getBodyType());
                if (fromBodyType == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, fromBodyType);
                }
                String fromEducation = __educationConverters.toCode(value.getEducation());
                if (fromEducation == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, fromEducation);
                }
                if (value.getSchool() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getSchool());
                }
                String fromReligion = __religionConverters.toCode(value.getReligion());
                if (fromReligion == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, fromReligion);
                }
                String fromSmoking = __smokingConverters.toCode(value.getSmoking());
                if (fromSmoking == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, fromSmoking);
                }
                String fromDrinking = __drinkingConverters.toCode(value.getDrinking());
                if (fromDrinking == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, fromDrinking);
                }
                // The boolean becomes 1 for true and 0 for false, and stays null for a missing
                // value, so the column can hold three states; is_photo_verified uses the same
                // mapping.
                Integer _tmp;
                if (value.isBoost() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isBoost().booleanValue() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp.intValue());
                }
                String fromList2 = __stringListConverters.toJson(value.getDisplayPriority());
                if (fromList2 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, fromList2);
                }
                // Pictures, attractions and interests are stored as JSON strings produced by their
                // list converters.
                String fromList3 = __pictureListConverters.toJson(value.getPictures());
                if (fromList3 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, fromList3);
                }
                String fromList4 = __additionalListConverters.toJson(value.getAttractions());
                if (fromList4 == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, fromList4);
                }
                String fromList5 = __additionalListConverters.toJson(value.getInterests());
                if (fromList5 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, fromList5);
                }
                // createdAt is a primitive long, so it is bound on every insert and never stored
                // as NULL; this keeps every row comparable in deleteLate.
                stmt.bindLong(23, value.getCreatedAt());
                Integer _tmp2;
                if (value.isPhotoVerified() == null) {
                    _tmp2 = null;
                } else {
                    _tmp2 = value.isPhotoVerified().booleanValue() ? 1 : 0;
                }
                if (_tmp2 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp2.intValue());
                }
            }
        };
        // Removes the rows whose user_id equals the bound argument.
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM rating WHERE user_id = ?";
            }
        };
        this.__preparedStmtOfDeleteLate = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes a row when its created_at plus 600000 is below the bound value. For
                // example, created_at 1000 and end 601001 give 601000 < 601001, so the row is
                // deleted; with end 601000 it is kept.
                return "DELETE FROM rating WHERE created_at + 600000 < ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row in the table is removed.
                return "DELETE FROM rating";
            }
        };
    }

    @Override
    public void insertAll(List<Rating> ratings) {
        // Room's check that this blocking call is not made from within a suspending transaction;
        // it throws instead of running.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfRating.insert(ratings);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(String userId) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        // The transaction starts after binding, so only the delete itself is committed or rolled
        // back.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement is released after the transaction ends, on success and failure alike,
            // so the next caller can acquire it.
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public void deleteLate(long end) {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteLate.acquire();
        _stmt.bindLong(1, end);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteLate.release(_stmt);
        }
    }

    @Override
    public void clear() {
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<Rating> getAll() {
        // The query has no placeholders, hence zero arguments.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * from rating", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop, so the table's
            // physical column order does not matter; a missing column makes this throw before any
            // row is read.
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
            int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
            int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
            int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            int _cursorIndexOfCharacters = CursorUtil.getColumnIndexOrThrow(_cursor, "characters");
            int _cursorIndexOfCompany = CursorUtil.getColumnIndexOrThrow(_cursor, "company");
            int _cursorIndexOfJob = CursorUtil.getColumnIndexOrThrow(_cursor, "job");
            int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
            int _cursorIndexOfBodyType = CursorUtil.getColumnIndexOrThrow(_cursor, "body_type");
            int _cursorIndexOfEducation = CursorUtil.getColumnIndexOrThrow(_cursor, "education");
            int _cursorIndexOfSchool = CursorUtil.getColumnIndexOrThrow(_cursor, "school");
            int _cursorIndexOfReligion = CursorUtil.getColumnIndexOrThrow(_cursor, "religion");
            int _cursorIndexOfSmoking = CursorUtil.getColumnIndexOrThrow(_cursor, "smoking");
            int _cursorIndexOfDrinking = CursorUtil.getColumnIndexOrThrow(_cursor, "drinking");
            int _cursorIndexOfIsBoost = CursorUtil.getColumnIndexOrThrow(_cursor, "is_boost");
            int _cursorIndexOfDisplayPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "display_priority");
            int _cursorIndexOfPictures = CursorUtil.getColumnIndexOrThrow(_cursor, "pictures");
            int _cursorIndexOfAttractions = CursorUtil.getColumnIndexOrThrow(_cursor, "attractions");
            int _cursorIndexOfInterests = CursorUtil.getColumnIndexOrThrow(_cursor, "interests");
            int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            int _cursorIndexOfIsPhotoVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_photo_verified");
            // The row count sizes the list up front, so adding every row does not grow it.
            List<Rating> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpUserId;
                // Every nullable column is checked with isNull before it is read, so NULL comes
                // back as null rather than as an empty or zero value.
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                String _tmpNickname;
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _tmpNickname = null;
                } else {
                    _tmpNickname = _cursor.getString(_cursorIndexOfNickname);
                }
                Integer _tmpAge;
                if (_cursor.isNull(_cursorIndexOfAge)) {
                    _tmpAge = null;
                } else {
                    // getInt is boxed only for non-NULL values; age and height keep null for NULL.
                    _tmpAge = Integer.valueOf(_cursor.getInt(_cursorIndexOfAge));
                }
                String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                Double _tmpLat;
                if (_cursor.isNull(_cursorIndexOfLat)) {
                    _tmpLat = null;
                } else {
                    _tmpLat = Double.valueOf(_cursor.getDouble(_cursorIndexOfLat));
                }
                Double _tmpLon;
                if (_cursor.isNull(_cursorIndexOfLon)) {
                    _tmpLon = null;
                } else {
                    _tmpLon = Double.valueOf(_cursor.getDouble(_cursorIndexOfLon));
                }
                String _tmpMessage;
                if (_cursor.isNull(_cursorIndexOfMessage)) {
                    _tmpMessage = null;
                } else {
                    _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                }
                String _tmp;
                if (_cursor.isNull(_cursorIndexOfCharacters)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfCharacters);
                }
                // The converter receives null for a NULL column, and whatever fromJson returns for
                // it goes into the Rating unchanged.
                List<com.jallelor.cupist.user.data.Character> _tmpCharacters = __characterListConverters.fromJson(_tmp);
                String _tmpCompany;
                if (_cursor.isNull(_cursorIndexOfCompany)) {
                    _tmpCompany = null;
                } else {
                    _tmpCompany = _cursor.getString(_cursorIndexOfCompany);
                }
                String _tmpJob;
                if (_cursor.isNull(_cursorIndexOfJob)) {
                    _tmpJob = null;
                } else {
                    _tmpJob = _cursor.getString(_cursorIndexOfJob);
                }
                Integer _tmpHeight;
                if (_cursor.isNull(_cursorIndexOfHeight)) {
                    _tmpHeight = null;
                } else {
                    _tmpHeight = Integer.valueOf(_cursor.getInt(_cursorIndexOfHeight));
                }
                String _tmp2;
                if (_cursor.isNull(_cursorIndexOfBodyType)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = _cursor.getString(_cursorIndexOfBodyType);
                }
                // Stored codes go back through fromCode, the inverse of the toCode used in bind.
                BodyType _tmpBodyType = __bodyTypeConverters.fromCode(_tmp2);
                String _tmp3;
                if (_cursor.isNull(_cursorIndexOfEducation)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = _cursor.getString(_cursorIndexOfEducation);
                }
                Education _tmpEducation = __educationConverters.fromCode(_tmp3);
                String _tmpSchool;
                if (_cursor.isNull(_cursorIndexOfSchool)) {
                    _tmpSchool = null;
                } else {
                    _tmpSchool = _cursor.getString(_cursorIndexOfSchool);
                }
                String _tmp4;
                if (_cursor.isNull(_cursorIndexOfReligion)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = _cursor.getString(_cursorIndexOfReligion);
                }
                Religion _tmpReligion = __religionConverters.fromCode(_tmp4);
                String _tmp5;
                if (_cursor.isNull(_cursorIndexOfSmoking)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = _cursor.getString(_cursorIndexOfSmoking);
                }
                Smoking _tmpSmoking = __smokingConverters.fromCode(_tmp5);
                String _tmp6;
                if (_cursor.isNull(_cursorIndexOfDrinking)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = _cursor.getString(_cursorIndexOfDrinking);
                }
                Drinking _tmpDrinking = __drinkingConverters.fromCode(_tmp6);
                Boolean _tmpIsBoost;
                Integer _tmp7;
                if (_cursor.isNull(_cursorIndexOfIsBoost)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsBoost));
                }
                // Reverses the boolean encoding: 0 becomes false, any other integer becomes true,
                // and NULL becomes null. A stored 1 reads back as true.
                if (_tmp7 == null) {
                    _tmpIsBoost = null;
                } else {
                    Boolean valueOf = Boolean.valueOf(_tmp7.intValue() != 0);
                    _tmpIsBoost = valueOf;
                }
                String _tmp8;
                if (_cursor.isNull(_cursorIndexOfDisplayPriority)) {
                    _tmp8 = null;
                } else {
                    _tmp8 = _cursor.getString(_cursorIndexOfDisplayPriority);
                }
                List<String> _tmpDisplayPriority = __stringListConverters.fromJson(_tmp8);
                String _tmp9;
                if (_cursor.isNull(_cursorIndexOfPictures)) {
                    _tmp9 = null;
                } else {
                    _tmp9 = _cursor.getString(_cursorIndexOfPictures);
                }
                List<UserPicture> _tmpPictures = __pictureListConverters.fromJson(_tmp9);
                String _tmp10;
                if (_cursor.isNull(_cursorIndexOfAttractions)) {
                    _tmp10 = null;
                } else {
                    _tmp10 = _cursor.getString(_cursorIndexOfAttractions);
                }
                // The same converter reads attractions and interests, mirroring the write side.
                List<UserAdditional> _tmpAttractions = __additionalListConverters.fromJson(_tmp10);
                String _tmp11;
                if (_cursor.isNull(_cursorIndexOfInterests)) {
                    _tmp11 = null;
                } else {
                    _tmp11 = _cursor.getString(_cursorIndexOfInterests);
                }
                List<UserAdditional> _tmpInterests = __additionalListConverters.fromJson(_tmp11);
                // created_at is read straight into a long with no null check, because bind always
                // stores a value there.
                long _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                Boolean _tmpIsPhotoVerified;
                Integer _tmp12;
                if (_cursor.isNull(_cursorIndexOfIsPhotoVerified)) {
                    _tmp12 = null;
                } else {
                    _tmp12 = Integer.valueOf(_cursor.getInt(_cursorIndexOfIsPhotoVerified));
                }
                if (_tmp12 == null) {
                    _tmpIsPhotoVerified = null;
                } else {
                    Boolean valueOf2 = Boolean.valueOf(_tmp12.intValue() != 0);
                    _tmpIsPhotoVerified = valueOf2;
                }
                // The arguments are positional and follow the table's column order, so they must
                // stay aligned with the Rating constructor's parameter order.
                _result.add(new Rating(_tmpUserId, _tmpNickname, _tmpAge, _tmpGender, _tmpLat, _tmpLon,
                        _tmpMessage, _tmpCharacters, _tmpCompany, _tmpJob,
                        _tmpHeight, _tmpBodyType, _tmpEducation, _tmpSchool,
                        _tmpReligion, _tmpSmoking, _tmpDrinking, _tmpIsBoost,
                        _tmpDisplayPriority, _tmpPictures, _tmpAttractions, _tmpInterests,
                        _tmpCreatedAt, _tmpIsPhotoVerified));
            }
            return _result;
        } finally {
            // The cursor is closed and the query is released back to Room's pool even when mapping
            // a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Rating> getRatings() {
        this.__db.beginTransaction();
        try {
            List<Rating> _result = super.getRatings();
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Returns an empty list because each converter this class uses is constructed in its own
     * fields.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
