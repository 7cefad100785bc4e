/*
 * Caches in-app message campaigns from a JSON server response in SQLite tables (InAppMessage,
 * Triggers, AvailableTime, CurrentFrequency, Image) and picks which campaign to show for an app
 * event. saveApiResponse rebuilds the message, trigger and time tables on each changed response.
 * It keeps CurrentFrequency counters and Image rows, which go only when a campaign leaves the
 * response or its image URL changes. It records checksum, expiry and response time through the
 * EventTracker. getInAppMessageByEvent ranks matching triggers, then runs isTimeAvailable and
 * isFrequencyAvailable, which can delete campaigns as a side effect. It then builds a
 * DfnInAppMessage whose bitmaps are decoded from the private imageDir, so Image rows must be read
 * before their files are deleted.
 */
package io.selvedex.sdk.ui.inappmessage;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Pair;

import io.selvedex.sdk.functional.ValueChain;
import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.domain.model.DfnIAMTrigger;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.InAppEventTrigger;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.event.AbxEvent;
import io.selvedex.sdk.event.AbxEventType;
import io.selvedex.sdk.time.DateTimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only insertImage and updateImage are synchronized on the instance; every other method takes no
 * lock of its own and fetches a fresh database handle from dbHelper on each call.
 */
public class InAppMessageStore {
    /**
     * Source of every readable and writable database handle used below; no method keeps a handle
     * in a field.
     */
    public InAppMessageDbHelper dbHelper;
    /**
     * Receives the checksum, minutes-to-expiry and last-response-time values; saveApiResponse and
     * deleteAll are the only methods here that track events.
     */
    public EventTracker eventTracker;
    /**
     * Used to resolve the private imageDir when decoding and deleting bitmaps; every
     * deleteImageFile call in this class passes this same context.
     */
    public Context context;

    /**
     * The helper is built from the same context that later locates the image directory.
     */
    public InAppMessageStore(Context context, EventTracker eventTracker){
        this.dbHelper = new InAppMessageDbHelper(context);
        this.eventTracker = eventTracker;
        this.context = context;
    }

    /**
     * The root must contain a data object, otherwise getJSONObject throws JSONException before any
     * table is touched; other JSON errors thrown later propagate out after some rows were already
     * written.
     */
    public void saveApiResponse(String inAppMessageJsonString) throws JSONException{
        ArrayList<String> campaignIdsForDiff = new ArrayList<>();
        JSONObject rootJsonObject = new JSONObject(inAppMessageJsonString);
        JSONObject jsonData = rootJsonObject.getJSONObject("data");
        String status = jsonData.optString("status");
        String checkSum = jsonData.optString("checksum");
        // optInt yields 0 when minutes_to_expiry is absent, and that 0 is tracked as is.
        int minutesToExpiry = jsonData.optInt("minutes_to_expiry");

        // An unchanged status or the no-active-campaign checksum leaves every table as it is, so
        // previously stored campaigns stay usable; only the three tracker values are refreshed
        // before returning.
        if("unchanged".equals(status) || "__no_active_campaign__".equals(checkSum)) {
            if("unchanged".equals(status)) {
                AbxLog.d("insertApiResponse2Table: inAppMessage Campaign unchanged", true);
            } else {
                AbxLog.d("insertApiResponse2Table: No Active Campaign", true);
            }

            // save checksum, minutes to expiry and response time
            eventTracker.track(new AbxEvent(AbxEventType.STRING_IN_APP_MESSAGE_CHECKSUM, checkSum, 5, InAppMessageStore.class.getName(), true));
            eventTracker.track(new AbxEvent(AbxEventType.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, minutesToExpiry, 5, InAppMessageStore.class.getName(), true));
            eventTracker.track(new AbxEvent(AbxEventType.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, System.currentTimeMillis(), 5, InAppMessageStore.class.getName(), true));

            return;
        }

        // Real campaign response, continue operations
        final JSONObject finalJsonData = jsonData;
        // A missing in_app_messages array falls back to an empty one, which still clears the three
        // tables below and, through the stale cleanup at the end, deletes every stored campaign.
        JSONArray originJsonArray = ValueChain.getOrDefault(
                () -> finalJsonData.getJSONArray("in_app_messages"),
                JSONArray::new) ;

        // InAppMessage, Triggers and AvailableTime are rebuilt from scratch on each changed
        // response, while CurrentFrequency and Image are not cleared here, so counters and
        // downloaded images carry over for campaigns that remain.
        deleteAllInAppMessages();
        deleteAllTriggers();
        deleteAllAvailableTimes();

        for(int index = 0; index < originJsonArray.length(); index++) {
            JSONObject jsonObject = originJsonArray.optJSONObject(index);
            final JSONObject finalJsonObject = jsonObject;
            // contents, frequency_cap, triggers and available_time each fall back to an empty
            // object or array, so a campaign lacking them is still stored with null contents, zero
            // caps, no triggers and a single all-day time row.
            JSONObject contentsJsonObject = ValueChain.getOrDefault(
                    () -> finalJsonObject.getJSONObject("contents"),
                    JSONObject::new);
            final JSONObject finalJsonObject1 = jsonObject;
            JSONObject frequencyCapJsonObject = ValueChain.getOrDefault(
                    () -> finalJsonObject1.getJSONObject("frequency_cap"),
                    JSONObject::new);
            final JSONObject finalJsonObject2 = jsonObject;
            final  JSONArray triggersJsonArray = ValueChain.getOrDefault(
                    () -> finalJsonObject2.getJSONArray("triggers"),
                    JSONArray::new);
            final JSONObject finalJsonObject3 = jsonObject;
            final JSONArray availableTimeJsonArray = ValueChain.getOrDefault(
                    () -> finalJsonObject3.getJSONArray("available_time"),
                    JSONArray::new);
            JSONObject extConfigJsonObject = jsonObject.optJSONObject("ext_config");
            //save start, end time in Millis
            final long startDateTimeLong = DateTimeUtils.parseStartDateTime(jsonObject.optString("start_datetime"));
            final long endDateTimeLong = DateTimeUtils.parseEndDateTime(jsonObject.optString("end_datetime"));
            //last_updated_datetime
            final String lastUpdatedDateTimeString = jsonObject.optString("last_updated_datetime");
            // Used only to break ties between triggers of equal priority; a null Date and a
            // ParseException both leave 0, which the check below treats as unusable.
            long lastUpdatedDateTimeLong;
            try{
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.US);
                final Date date = sdf.parse(lastUpdatedDateTimeString);
                lastUpdatedDateTimeLong = ((date != null) ? date.getTime() : 0);
            }catch (ParseException ex){
                lastUpdatedDateTimeLong = 0;
                AbxLog.w("getLastUpdatedDateTimeLong: parse Error", true);
            }
            // The id is recorded before the validity checks, so a campaign skipped for bad dates
            // keeps its CurrentFrequency and Image rows through the stale cleanup even though its
            // message, trigger and time rows were wiped above.
            campaignIdsForDiff.add(jsonObject.optString("campaign_id"));

            // Any campaign with an unparseable start, end or last-updated time is skipped.
            // Campaigns later in the array are still stored, and the checksum and the
            // stale-campaign cleanup below still run.
            if(startDateTimeLong == 0 || endDateTimeLong == -1 || lastUpdatedDateTimeLong == 0) {
                AbxLog.d("insertApiResponse2Table: DateTime Parse Error",true);
                continue;
            }

            String selvedexInternalCampaignId = jsonObject.optString("campaign_id");
            // skip campaigns without an id
            if(selvedexInternalCampaignId.equals("")) {
                continue;
            }
            final JSONObject finalJsonObject4 = jsonObject;
            // Orientation flags come from a substring search over the serialized array, so
            // ["portrait"] gives portrait 1 and landscape 0, and ["portrait","landscape"] gives 1
            // and 1.
            int portraitAvailable = ValueChain.of(() -> finalJsonObject4.getJSONArray("page_orientation"))
                    .map(JSONArray::toString)
                    .map(jsonArrayString -> jsonArrayString.contains("portrait"))
                    .orElse(false) ? 1 : 0;
            int landscapeAvailable = ValueChain.of(() -> finalJsonObject4.getJSONArray("page_orientation"))
                    .map(JSONArray::toString)
                    .map(jsonArrayString -> jsonArrayString.contains("landscape"))
                    .orElse(false) ? 1 : 0;
            // ext_attr is kept as its JSON text, or null when it is absent or not an object.
            String externalAttr = jsonObject.optJSONObject("ext_attr") == null ? null : jsonObject.getJSONObject("ext_attr").toString();

            // timezone_offset is read later as whole hours and defaults to 0; isTimeAvailable
            // accepts only "Global" or "Local" as timezone_type and rejects the campaign for
            // anything else.
            Integer timezoneOffset = jsonObject.optInt("timezone_offset");
            String timezoneType = jsonObject.optString("timezone_type");

            String type = jsonObject.optString("type");
            String layout = jsonObject.optString("layout");

            // When bg_style is present it must hold both bg_color and overlay_color, or getString
            // throws and ends the whole save; the close-button colours use optString and become
            // empty strings instead.
            String bgStyleBgColor = contentsJsonObject.optJSONObject("bg_style") == null ? null : contentsJsonObject.getJSONObject("bg_style").getString("bg_color");
            String bgStyleOverlayColor = contentsJsonObject.optJSONObject("bg_style") == null ? null : contentsJsonObject.getJSONObject("bg_style").getString("overlay_color");
            String contentsText = contentsJsonObject.optJSONObject("text") == null ? null : contentsJsonObject.getJSONObject("text").toString();
            String contentsButtons = contentsJsonObject.optJSONArray("buttons") == null ? null : contentsJsonObject.getJSONArray("buttons").toString();
            String defaultCloseButtonColor = contentsJsonObject.optJSONObject("default_close_button") == null ? null : contentsJsonObject.getJSONObject("default_close_button").optString("color");
            String defaultCloseButtonBgColor = contentsJsonObject.optJSONObject("default_close_button") == null ? null : contentsJsonObject.getJSONObject("default_close_button").optString("bg_color");
            String stickyBannerOption = contentsJsonObject.optJSONObject("sticky_banner_option") == null ? null : contentsJsonObject.getJSONObject("sticky_banner_option").toString();
            String scrollableImageOption = contentsJsonObject.optJSONObject("scrollable_image_option") == null ? null : contentsJsonObject.getJSONObject("scrollable_image_option").toString();

            // A per_session or per_user value of 0 means unlimited in isFrequencyAvailable; a
            // missing per_period object gives 0 and 0, disabling the period cap, but a present one
            // must carry both keys or getInt throws.
            int frequencyCapPerSession = frequencyCapJsonObject.optInt("per_session");
            int frequencyCapPerUser = frequencyCapJsonObject.optInt("per_user");
            int frequencyCapPerPeriodMin = frequencyCapJsonObject.optJSONObject("per_period") == null ? 0 : frequencyCapJsonObject.getJSONObject("per_period").getInt("period_in_minutes");
            int frequencyCapPerPeriodPerPeriod = frequencyCapJsonObject.optJSONObject("per_period") == null ? 0 : frequencyCapJsonObject.getJSONObject("per_period").getInt("per_period");

            String extConfig = extConfigJsonObject == null ? null : extConfigJsonObject.toString();


            //Insert InAppMessage Information to Table
            // Gets the data repository in write mode
            SQLiteDatabase db = this.dbHelper.getWritableDatabase();

            // Create a new map of values, where column names are the keys
            final ContentValues values = new ContentValues();
            values.put("CampaignId", selvedexInternalCampaignId);
            values.put("PortraitAvailable", portraitAvailable);
            values.put("LandscapeAvailable", landscapeAvailable);
            values.put("ExternalAttr", externalAttr);
            values.put("TimezoneOffset", timezoneOffset);
            values.put("TimezoneType", timezoneType);
            values.put("Type", type);
            values.put("Layout", layout);
            values.put("BgStyleBgColor", bgStyleBgColor);
            values.put("BgStyleOverlayColor", bgStyleOverlayColor);
            values.put("ContentsText", contentsText);
            values.put("ContentsButtons", contentsButtons);
            values.put("DefaultCloseButtonColor", defaultCloseButtonColor);
            values.put("DefaultCloseButtonBgColor", defaultCloseButtonBgColor);
            values.put("StickyBannerOption", stickyBannerOption);
            values.put("ScrollableImageOption", scrollableImageOption);
            values.put("FrequencyCapPerSession", frequencyCapPerSession);
            values.put("FrequencyCapPerUser", frequencyCapPerUser);
            values.put("FrequencyCapForPeriodInMinutes", frequencyCapPerPeriodMin);
            values.put("FrequencyCapForPeriodPerPeriod", frequencyCapPerPeriodPerPeriod);
            values.put("StartDateTime", startDateTimeLong);
            values.put("EndDateTime", endDateTimeLong);
            values.put("LastUpdatedTime", lastUpdatedDateTimeLong);
            // The unavailable-day fields start cleared; isTimeAvailable compares them with the
            // current weekday and a two-day window.
            values.put("UnavailableDay", "");
            values.put("UnavailableTime", 0);
            values.put("ExtConfig", extConfig);

            // Insert the new row, returning the primary key value of the new row
            long newRowId = db.insertWithOnConflict("InAppMessage", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if(newRowId == -1){
                AbxLog.d("Insert to InAppMessageTable fail",true);
            }else{
                AbxLog.d("Insert Success, newRowId in InAppMessageTable : "+newRowId,true);
            }


            //Insert triggers information to Table
            for(int innerIndex = 0; innerIndex < triggersJsonArray.length(); innerIndex++){
                // A non-object entry makes getJSONObject throw, ending the save after earlier
                // campaigns were written; later campaigns, the tracker updates and the stale
                // cleanup then do not run.
                JSONObject triggerJsonObject = triggersJsonArray.getJSONObject(innerIndex);
                String evt = triggerJsonObject.optString("evt");
                String triggerType = triggerJsonObject.optString("type");
                int priority = triggerJsonObject.optInt("priority");
                // Stored as text, an empty string when absent, and later handed to
                // InAppEventTrigger to match against the properties of the incoming event.
                String evt_properties = triggerJsonObject.optString("evt_properties");

                // Gets the data repository in write mode
                SQLiteDatabase tdb = this.dbHelper.getWritableDatabase();

                // Create a new map of values, where column names are the keys
                final ContentValues tValues = new ContentValues();
                tValues.put("CampaignId", selvedexInternalCampaignId);
                tValues.put("Type", triggerType);
                tValues.put("EventName", evt);
                tValues.put("Priority", priority);
                tValues.put("evt_properties", evt_properties);

                // Insert the new row, returning the primary key value of the new row
                long newTRowId = tdb.insertWithOnConflict("Triggers", null, tValues, SQLiteDatabase.CONFLICT_REPLACE);
                if(newTRowId == -1){
                    AbxLog.d("Insert to TriggersTable fail",true);
                }else{
                    AbxLog.d("Insert Success, newRowId in TriggersTable : "+newTRowId,true);
                }
            }

            // available time setting.
            if(availableTimeJsonArray.length() == 0){
                // The 'all' row with 0 and 0 matches at any minute, because the availability query
                // accepts Day = 'all' without looking at StartMin or EndMin.
                insertAvailableTime(selvedexInternalCampaignId, "all", 0, 0);
            }else {
                for (int dateTimeIndex = 0; dateTimeIndex < availableTimeJsonArray.length(); dateTimeIndex++) {
                    JSONObject availableTimeJsonObject = availableTimeJsonArray.getJSONObject(dateTimeIndex);

                    // Each block needs days, start_min and end_min;
                    // {"days":["Mon","Thur"],"start_min":540,"end_min":1080} becomes two rows,
                    // each covering 09:00 to 18:00 in minutes from midnight.
                    JSONArray availableDaysJsonArray = availableTimeJsonObject.getJSONArray("days");

                    for (int innerDateTimeIndex = 0; innerDateTimeIndex < availableDaysJsonArray.length(); innerDateTimeIndex++) {
                        String day = availableDaysJsonArray.getString(innerDateTimeIndex);
                        int startMin = availableTimeJsonObject.getInt("start_min");
                        int endMin = availableTimeJsonObject.getInt("end_min");
                        insertAvailableTime(selvedexInternalCampaignId, day, startMin, endMin);
                    }
                }
            }

            // The CurrentFrequency row is created only when none exists, with every counter at
            // zero, so a refresh never resets the counters of a campaign already stored.
            String current_campaignId = jsonObject.getString("campaign_id");
            SQLiteDatabase tableDb = this.dbHelper.getReadableDatabase();
            String isCurrentFrequencyExistQuery = "SELECT * FROM CurrentFrequency WHERE CampaignId = ?";
            AbxLog.d("isCurrentFrequencyExistQuery: "+isCurrentFrequencyExistQuery,true);
            Cursor tableCursor = tableDb.rawQuery(isCurrentFrequencyExistQuery, new String[]{String.valueOf(current_campaignId)});

            boolean isCurrentFrequencyExist = false;
            if(tableCursor.moveToNext()){
                isCurrentFrequencyExist = true;
            }
            tableCursor.close();
            if(!isCurrentFrequencyExist){
                insertCurrentFrequency(selvedexInternalCampaignId, 0, 0, 0, 0);
            }

            // Image rows change only when the stored URL for this orientation differs; getImageUrl
            // returns an empty string when no row exists, so a campaign's first response inserts a
            // row unless the new URL is itself empty.
            if(portraitAvailable != 0 && contentsJsonObject.optJSONObject("image") != null) {
                // Insert image Information to Table
                String imageUrlString = contentsJsonObject.getJSONObject("image").getJSONObject("url").getString("portrait");
                String finalCampaignId = jsonObject.getString("campaign_id");
                String latestImageUrl = getImageUrl(finalCampaignId, "portrait");
                if (!latestImageUrl.equals(imageUrlString)) {
                    //Image Url is Changed -> Need to delete old image && insert new image
                    deleteImageWithOrientation(jsonObject.getString("campaign_id"), "portrait");
                    insertImage(selvedexInternalCampaignId, "portrait", imageUrlString, "no_image",
                            contentsJsonObject.getJSONObject("image").optJSONObject("click_action") == null ? null : contentsJsonObject.getJSONObject("image").getJSONObject("click_action").toString(), false);
                }
            }

            //landscape
            if(landscapeAvailable != 0 && contentsJsonObject.optJSONObject("image") != null) {
                // Same replace-on-change rule as the portrait branch, reading url.landscape, which
                // must exist when the landscape flag is set.
                String imageUrlString = contentsJsonObject.getJSONObject("image").getJSONObject("url").getString("landscape");
                String finalCampaignId = jsonObject.getString("campaign_id");
                String latestImageUrl = getImageUrl(finalCampaignId, "landscape");
                if(!latestImageUrl.equals(imageUrlString)){
                    //Image Url is Changed -> Need to delete old image && insert new image
                    deleteImageWithOrientation(jsonObject.getString("campaign_id"), "landscape");
                    insertImage(selvedexInternalCampaignId, "landscape", imageUrlString, "no_image",
                            contentsJsonObject.getJSONObject("image").optJSONObject("click_action") == null ? null : contentsJsonObject.getJSONObject("image").getJSONObject("click_action").toString(), false);
                }
            }
        }

        // save checkSum
        eventTracker.track(new AbxEvent(AbxEventType.STRING_IN_APP_MESSAGE_CHECKSUM, checkSum, 5, InAppMessageStore.class.getName(), true));
        // Reached only when every campaign was processed without an exception; a throw above
        // leaves the previously tracked checksum, expiry and response time unchanged.
        eventTracker.track(new AbxEvent(AbxEventType.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, minutesToExpiry, 5, InAppMessageStore.class.getName(), true));
        eventTracker.track(new AbxEvent(AbxEventType.LONG_IN_APP_MESSAGE_LAST_RESPONSE_TIME, System.currentTimeMillis(), 5, InAppMessageStore.class.getName(), true));

        // Delete campaigns that are no longer in the response
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // CurrentFrequency is the one table not rebuilt above, so its ids are every campaign still
        // stored; with stored ids A and B and a response holding A and C, B goes through
        // deleteCampaign, which also removes its image files.
        final String theQuery = "SELECT CampaignId FROM CurrentFrequency";
        Cursor cursor = db.rawQuery(theQuery, null);

        while (cursor.moveToNext()){
            String campaignId = cursor.getString(cursor.getColumnIndex("CampaignId"));
            if(!campaignIdsForDiff.contains(campaignId)){
                deleteCampaign(campaignId);
            }
        }

        cursor.close();
    }

    /**
     * Decides from the stored counters without incrementing them; a campaign at its per-user cap
     * loses its message, time, trigger and image rows, but its CurrentFrequency row stays, so the
     * same check fails again if a later response brings the campaign back.
     */
    public boolean isFrequencyAvailable(String campaignId){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        // The per-session cap is applied in SQL: no row comes back when the campaign or its
        // counter row is missing, or when a non-zero session cap is reached. A cap of 2 with a
        // count of 2 returns nothing, and a cap of 0 always passes this part.
        String isCampaignIdFrequencyAvailableQuery = "SELECT FrequencyLastGroupCount, FrequencyLastGroupStartTime, CurrentFrequencyCapPerSession, "
                + "CurrentFrequencyCapPerUser"
                + ", FrequencyCapForPeriodInMinutes, FrequencyCapForPeriodPerPeriod, FrequencyCapPerUser, CurrentFrequencyCapPerUser"
                + " FROM CurrentFrequency JOIN InAppMessage"
                + " ON CurrentFrequency.CampaignId = InAppMessage.CampaignId"
                + " WHERE CurrentFrequency.CampaignId = ? "
                + " AND (CurrentFrequency.CurrentFrequencyCapPerSession  < InAppMessage.FrequencyCapPerSession"
                + " OR InAppMessage.FrequencyCapPerSession = 0 )";

        AbxLog.d("isCampaignIdFrequencyAvailableQuery: "+isCampaignIdFrequencyAvailableQuery,true);
        Cursor fCursor = db.rawQuery(isCampaignIdFrequencyAvailableQuery, new String[]{String.valueOf(campaignId)});

        if(fCursor.moveToNext()){
            long frequencyLastGroupStartTimeLong = fCursor.getLong(fCursor.getColumnIndex("FrequencyLastGroupStartTime"));
            int frequencyLastGroupCount = fCursor.getInt(fCursor.getColumnIndex("FrequencyLastGroupCount"));
            int currentFrequencyCapPerSession = fCursor.getInt(fCursor.getColumnIndex("CurrentFrequencyCapPerSession"));
            int currentFrequencyCapPerUser = fCursor.getInt(fCursor.getColumnIndex("CurrentFrequencyCapPerUser"));
            fCursor.getInt(fCursor.getColumnIndex("CurrentFrequencyCapPerUser"));
            int frequencyCapPerPeriodMin = fCursor.getInt(fCursor.getColumnIndex("FrequencyCapForPeriodInMinutes"));
            int frequencyCapPerPeriodPerPeriod = fCursor.getInt(fCursor.getColumnIndex("FrequencyCapForPeriodPerPeriod"));
            int capPerUser = fCursor.getInt(fCursor.getColumnIndex("FrequencyCapPerUser"));
            // Read once so the period check below compares against a single instant.
            long currentTimeMillis = System.currentTimeMillis();
            fCursor.close();

            // Check FrequencyCap PerUser
            boolean isfrequencyPerUserValid;
            // A cap of 0 means unlimited; a cap of 3 with a stored count of 3 fails and triggers
            // the deletions below.
            if(capPerUser == 0 || currentFrequencyCapPerUser < capPerUser){
                isfrequencyPerUserValid = true;
            }else {
                isfrequencyPerUserValid = false;
            }

            if(!isfrequencyPerUserValid){
                AbxLog.d("isCampaignIdFrequencyAvailable: frequency perUser is invalid", true);
                deleteInAppMessage(campaignId);
                deleteAvailableTime(campaignId);
                deleteTriggers(campaignId);
                deleteImages(campaignId);
                return false;
            }

            // Check FrequencyCap for Period
            boolean isFrequencyPeriodValid;
            // A per-period count of 0 disables the period cap whatever the window length is.
            if(frequencyCapPerPeriodPerPeriod == 0) {
                isFrequencyPeriodValid = true;
            }else{
                // The window is FrequencyCapForPeriodInMinutes converted to milliseconds, 60
                // minutes giving 3,600,000. With a group started at T, a check at T+61 min passes
                // outright, while at T+30 min it passes only if fewer than
                // FrequencyCapForPeriodPerPeriod displays were counted in that group.
                if(frequencyLastGroupStartTimeLong+frequencyCapPerPeriodMin*60*1000L < currentTimeMillis){   // limit dateTime is already past
                    isFrequencyPeriodValid = true;
                }else{
                    if(frequencyLastGroupCount < frequencyCapPerPeriodPerPeriod){
                        isFrequencyPeriodValid = true;
                    }else{
                        isFrequencyPeriodValid = false;
                    }
                }
            }

            if(isFrequencyPeriodValid){
                AbxLog.d("isCampaignIdFrequencyAvailable: frequency is valid", true);
                return true;
            }else{
                AbxLog.d("isCampaignIdFrequencyAvailable: frequency period is invalid", true);
                return false;
            }
        }else{ // cursor has No Result
            // No row covers both a missing campaign and a reached per-session cap, and neither
            // case deletes anything.
            fCursor.close();
            AbxLog.d("isCampaignIdFrequencyAvailable: frequency perSession is invalid", true);
            return false;
        }
    }

    /**
     * Checks the campaign's schedule against the current clock. Along the way it clears the
     * unavailable-day fields when they do not block, and deletes the whole campaign once its end
     * time has passed, so calling it can change the tables.
     */
    public boolean isTimeAvailable(String campaignId){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        // query and timeZoneType according to query result,
        String query = "SELECT TimezoneOffset, TimezoneType"
                + ", StartDateTime, EndDateTime"
                + ", UnavailableDay, UnavailableTime"
                + " FROM InAppMessage"
                + " WHERE CampaignId = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(campaignId)});

        if(cursor.moveToNext()){

            long startDateTime = cursor.getLong(cursor.getColumnIndex("StartDateTime")); // millis
            long endDateTime = cursor.getLong(cursor.getColumnIndex("EndDateTime"));  // millis
            String timeZoneType = cursor.getString(cursor.getColumnIndex("TimezoneType"));
            // Whole hours, used only for Global campaigns; Local campaigns ignore it.
            int timeZoneOffset = cursor.getInt(cursor.getColumnIndex("TimezoneOffset")); // hour
            String unavailableDay = cursor.getString(cursor.getColumnIndex("UnavailableDay"));
            long unavailableTime = cursor.getLong(cursor.getColumnIndex("UnavailableTime"));
            cursor.close();
            final SimpleDateFormat simpleDateFormat;
            String current_day;
            final String currentMin;
            final long currentTimeMillis;

            // Global campaigns compute weekday and minute-of-day in UTC shifted by the offset
            // hours, so they behave the same on every device whatever its time zone.
            if(timeZoneType.equals("Global")){ // Global
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")); // UTC
                simpleDateFormat  = new SimpleDateFormat("EE", Locale.ENGLISH);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC")); // UTC
                currentTimeMillis = System.currentTimeMillis();
                // The offset is added before formatting in UTC, so 23:00 UTC on a Wednesday with
                // offset 9 formats as Thu.
                current_day = simpleDateFormat.format(System.currentTimeMillis()+(timeZoneOffset * 60 * 60 * 1000));
                // wrap into 0..1439 so negative offsets stay within the day
                currentMin = Integer.toString((((calendar.get(Calendar.HOUR_OF_DAY)+timeZoneOffset)*60 + calendar.get(Calendar.MINUTE)) % (24*60) + 24*60) % (24*60));

            }else if(timeZoneType.equals("Local")){
                // Local campaigns use the device's default time zone for both weekday and minute,
                // and ignore TimezoneOffset.
                Calendar calendar = Calendar.getInstance();
                simpleDateFormat  = new SimpleDateFormat("EE", Locale.ENGLISH);
                currentTimeMillis = System.currentTimeMillis();
                current_day = simpleDateFormat.format(System.currentTimeMillis());
                currentMin = Integer.toString(calendar.get(Calendar.HOUR_OF_DAY)*60 + calendar.get(Calendar.MINUTE));  // min

            }else{
                // Any other type rejects the campaign without touching the unavailable-day fields.
                AbxLog.d("isCampaignIdTimeAvailable: invalid timezoneOffset: "+ timeZoneOffset, true);
                return false;
            }


            // Unavailable Time Limit check
            boolean isUnavailableDay = false;
            // The block applies only while today's weekday equals the stored day and fewer than
            // 172,800,000 ms (two days) have passed since UnavailableTime; stored Mon at T and
            // checked Mon at T+1h returns false early.
            if(current_day.equals(unavailableDay)){

                if(unavailableTime + 2 * 24 * 60 * 60 * 1000 > currentTimeMillis){
                    isUnavailableDay = true;
                    AbxLog.d("isCampaignIdTimeAvailable: one day close ", true);
                    return false;
                }else{
                    isUnavailableDay = false;
                }
            }

            if(!isUnavailableDay){
                // Every check that reaches this point clears both fields, so an expired block does
                // not linger in the row.
                updateUnavailableTime(campaignId, "",0);

                // A campaign that has not started yet is kept and only rejected, so it can pass
                // once its start time arrives.
                if(currentTimeMillis < startDateTime){
                    AbxLog.d("isCampaignIdTimeAvailable: currentTimeMillis is earlier than startDateTime", true);
                    return false;
                }

                // An end of 0 means no end; a past end removes the campaign from all tables and
                // deletes its image files, not just this row.
                if((endDateTime < currentTimeMillis) && endDateTime != 0){
                    AbxLog.d("isCampaignIdTimeAvailable: currentTimeMillis over endDateTime", true);
                    deleteCampaign(campaignId);
                    return false;
                }

                //get available Time by checking records (day, startmin, endmin)
                if(current_day.equals("Thu")){
                    current_day = "Thur";
                }

                AbxLog.d("currentDay: " + current_day + ", currentMin: " + currentMin, true);

                // AND binds tighter than OR inside the parentheses, so a row matches when it is
                // today's day with StartMin <= now <= EndMin inclusive, or when it is an 'all'
                // row. Example: a row Mon 540–1080 matches Mon 600 but not Mon 1100. currentMin is
                // an integer string built above and is concatenated into the SQL.
                String availableTimeQuery = "SELECT * FROM AvailableTime WHERE AvailableTime.CampaignId = ? " +
                        " AND (AvailableTime.Day = ? " +
                        "AND AvailableTime.StartMin <= " + currentMin + " " +
                        "AND AvailableTime.EndMin >= " + currentMin + " " +
                        "OR AvailableTime.Day = 'all')";

                Cursor timeCursor = db.rawQuery(availableTimeQuery, new String[]{String.valueOf(campaignId), current_day});

                boolean isTimeAvailable = false;
                if(timeCursor.moveToNext()){
                    isTimeAvailable = true;
                }
                // The first cursor was closed once its values were read.
                timeCursor.close();
                return isTimeAvailable;
            }

        }else{
            cursor.close();
            AbxLog.d("isCampaignIdTimeAvailable: campaignId dateTime inAvailable", true);
            return false;
        }
        return false;
    }

    /**
     * Overwrites both fields for one campaign; when no row matches, update changes nothing and the
     * returned count is ignored.
     */
    public void updateUnavailableTime(String campaignId, String unavailableDay, long unavailableTime) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        final ContentValues values = new ContentValues();
        values.put("UnavailableDay", unavailableDay);
        values.put("UnavailableTime", unavailableTime);

        // Which row to update, based on the campaign id
        String selection = "CampaignId= ? ";
        String[] selectionArgs = {campaignId};

        db.update(
                "InAppMessage",
                values,
                selection,
                selectionArgs);
    }

    /**
     * Rewrites every column of the existing row for this campaign and orientation; unlike
     * insertImage it never creates a row, and a zero count is only logged.
     */
    public synchronized void updateImage(String campaignId, String orientation, String imageUrlString, String imagePathString, String clickActionString, boolean isFirstShow) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        final ContentValues values = new ContentValues();
        values.put("CampaignId", campaignId);
        values.put("Orientation", orientation);
        values.put("Url", imageUrlString);
        values.put("ImagePathString", imagePathString);
        values.put("ClickAction", clickActionString);
        values.put("IsFirstShow", isFirstShow ? 1 : 0);  // boolean -> 0,1 Integer

        String updateSelection = "CampaignId = ? AND Orientation = ?";
        String[] updateSelectionArgs = { campaignId, orientation };

        int count = db.update(
                "Image",
                values,
                updateSelection,
                updateSelectionArgs);

        if(count == 0){
            AbxLog.d("updateImageTable Fail",true);
        }

    }

    /**
     * Paths are read before the rows are deleted because the rows are the only record of the file
     * names; a missing orientation yields a null path, which deleteImageFile reports as false.
     */
    public void deleteImages(String campaignId){
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        String portraitPath = getImagePath(campaignId, "portrait");
        String landscapePath = getImagePath(campaignId, "landscape");

        deleteImageFile(this.context, portraitPath);
        deleteImageFile(this.context, landscapePath);

        int deletedRows = db.delete("Image", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteImageTable: Deleted row count = " + deletedRows, true);

    }

    public void deleteInAppMessage(String campaignId) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int deletedRows = db.delete("InAppMessage", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteInAppMessageTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Removes every trigger row of one campaign regardless of trigger type.
     */
    public void deleteTriggers(String campaignId){
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int deletedRows = db.delete("Triggers", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteTriggersTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Collects every stored ImagePathString, including "no_image" placeholders, for
     * deleteAllImageFiles to drain one by one.
     */
    public Queue<String> getImagePathQueue(){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor imageCursor = db.query(
                "Image",
                new String[]{"ImagePathString"},
                null,
                null,
                null,
                null,
                null
        );

        Queue<String> imagePathQueue = new ConcurrentLinkedQueue<>(); // Thread safe
        while(imageCursor.moveToNext()) {
            imagePathQueue.add(imageCursor.getString(imageCursor.getColumnIndex("ImagePathString")));
        }
        imageCursor.close();
        return imagePathQueue;
    }

    /**
     * A null where-clause deletes every row; saveApiResponse calls this before rebuilding, and
     * deleteAll calls it while clearing everything.
     */
    public void deleteAllInAppMessages() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int deletedRows = db.delete("InAppMessage", null, null);
        AbxLog.d("deleteAllInAppMessageTable: Deleted row count = " + deletedRows, true);
    }

    public void deleteAllTriggers() {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        int deletedRows = db.delete("Triggers", null, null);
        AbxLog.d("deleteAllTriggersTable: Deleted row count = " + deletedRows, true);
    }

    /**
     * Day is a weekday abbreviation matched against the formatted current day, or 'all'; minutes
     * count from midnight, so 540 means 09:00 and 1080 means 18:00.
     */
    public void insertAvailableTime(String campaignId, String day, int startMin, int endMin) {
        SQLiteDatabase adb = this.dbHelper.getWritableDatabase();

        final ContentValues atValues = new ContentValues();
        atValues.put("CampaignId", campaignId);
        atValues.put("Day", day);
        atValues.put("StartMin", startMin);
        atValues.put("EndMin", endMin);

        // Insert the new row, returning the primary key value of the new row
        long newATRowId = adb.insertWithOnConflict("AvailableTime", null, atValues, SQLiteDatabase.CONFLICT_REPLACE);
        if(newATRowId == -1){
            AbxLog.d("insert to AvailableTimeTable fail",true);
        }else{
            AbxLog.d("Insert Success, newRowId in AvailableTimeTable : "+newATRowId,true);
        }
    }

    /**
     * Returns an empty string, never null, for both a missing row and a null Url, so
     * saveApiResponse can compare with equals directly.
     */
    public String getImageUrl(String campaignId, String orientation) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                "Image",
                new String[]{"Url"},
                "CampaignId = ? AND Orientation = ? ",
                new String[]{campaignId,  orientation},
                null,
                null,
                null
        );

        if(cursor.moveToNext()){
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            if(url != null){
                cursor.close();
                return url;
            }
        }

        cursor.close();
        return "";
    }


    /**
     * Returns every trigger of the campaign in query order without evt_properties; on any
     * exception it returns the list collected so far instead of propagating, and
     * try-with-resources closes the cursor either way.
     */
    public List<DfnIAMTrigger> getTriggers(String campaignId){
        List<DfnIAMTrigger> triggers = new ArrayList<DfnIAMTrigger>();

        SQLiteDatabase tdb = this.dbHelper.getReadableDatabase();
        final String theQuery = "SELECT " +
                "Triggers.Type, " +
                "Triggers.EventName, " +
                "Triggers.Priority" +
                " FROM Triggers"
                + " WHERE Triggers.CampaignId = ?" ;

        AbxLog.d("getTriggers query:" + theQuery, true);
        try (Cursor tCursor = tdb.rawQuery(theQuery, new String[]{String.valueOf(campaignId)})) {
            while (tCursor.moveToNext()) {
                String type = tCursor.getString(tCursor.getColumnIndex("Type"));
                String eventName = tCursor.getString(tCursor.getColumnIndex("EventName"));
                int priority = tCursor.getInt(tCursor.getColumnIndex("Priority"));
                DfnIAMTrigger trigger = new DfnIAMTrigger(type, CommonUtils.convertNullStringToNull(eventName), priority);
                triggers.add(trigger);
            }
            return triggers;
        } catch (Exception ex){
            return triggers;
        }

    }

    /**
     * 모든 이미지 삭제.
     */
    public void deleteAllImageFiles() throws Exception {
        //step 1. delete image files in Internal Storage

        Queue<String> imagePathQueue;
        // Any failure while reading paths is rethrown with a fixed message, which makes deleteAll
        // log it and skip every table delete after it.
        try {
            imagePathQueue = getImagePathQueue();
        } catch (Exception e){
            throw new Exception("InAppMessage DB is already deleted");
        }

        while (!imagePathQueue.isEmpty()){
            String imagePath = imagePathQueue.poll();
            // TextUtils.isEmpty drops null and empty paths; "no_image" passes this check and is
            // then skipped inside deleteImageFile.
            if(!TextUtils.isEmpty(imagePath)){
                deleteImageFile(context, imagePath);
            }
        }
    }


    /**
     * 테이블 내 이미지 삭제
     * 모든 테이블 삭제
     */
    public void deleteAll() {
        // delete images

        try{
            // Files go first because their names come from the Image rows deleted next; an
            // exception here skips all the table deletes and tracker resets below.
            deleteAllImageFiles();
            // Gets the data repository in write mode
            SQLiteDatabase imgDb = this.dbHelper.getWritableDatabase();
            int deletedImageRows = imgDb.delete("Image", null, null);
            AbxLog.d("deleteAllImageTable: Deleted row count = " + deletedImageRows, true);

            deleteAllInAppMessages();
            deleteAllTriggers();
            deleteAllAvailableTimes();

            SQLiteDatabase curDb = this.dbHelper.getWritableDatabase();
            // Unlike saveApiResponse, this also clears CurrentFrequency, so every counter restarts
            // from zero when campaigns are stored again.
            int deletedCurFrequencyRows = curDb.delete("CurrentFrequency", null, null);
            AbxLog.d("deleteAllCurrentFrequencyCapTable: Deleted row count = " + deletedCurFrequencyRows, true);

            // delete saved checksum and expired minutesToExpiry
            eventTracker.track(new AbxEvent(AbxEventType.INT_IN_APP_MESSAGE_MINUTES_TO_EXPIRY, 0, 5, InAppMessageStore.class.getName(), true));
            eventTracker.track(new AbxEvent(AbxEventType.STRING_IN_APP_MESSAGE_CHECKSUM, null, 5, InAppMessageStore.class.getName(), true));

        }catch (Exception e){
            AbxLog.e(e, true);
        }
    }

    /**
     * saveApiResponse calls this with all zeros only when a campaign has no counter row yet;
     * CONFLICT_REPLACE lets a row that violates a uniqueness constraint replace the existing one.
     */
    public void insertCurrentFrequency(String campaignId, int currentFrequencyCapPerSession, int currentFrequencyCapPerUser, long frequencyLastGroupStartTime, int frequencyLastGroupCount){
        // insert current frequency Cap
        SQLiteDatabase cdb = this.dbHelper.getWritableDatabase();

        final ContentValues cValues = new ContentValues();
        cValues.put("CampaignId", campaignId);
        cValues.put("CurrentFrequencyCapPerSession", currentFrequencyCapPerSession);
        cValues.put("CurrentFrequencyCapPerUser", currentFrequencyCapPerUser);
        cValues.put("FrequencyLastGroupStartTime", frequencyLastGroupStartTime);
        cValues.put("FrequencyLastGroupCount", frequencyLastGroupCount);

        // Insert the new row, returning the primary key value of the new row
        long newCFRowId = cdb.insertWithOnConflict("CurrentFrequency", null, cValues, SQLiteDatabase.CONFLICT_REPLACE);
        if(newCFRowId == -1){
            AbxLog.d("insert to CurrentFrequencyCapTable fail",true);
        }else{
            AbxLog.d("Insert Success, newRowId in CurrentFrequencyCapTable : "+newCFRowId,true);
        }

    }

    /**
     * Returns null when no row exists for this campaign and orientation;
     * deleteImageWithOrientation checks for that, while deleteImages passes it straight to
     * deleteImageFile.
     */
    public String getImagePath(String campaignId, String orientation) {
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor cursor = db.query(
                "Image",
                new String[]{"ImagePathString"},
                "CampaignId = ? AND Orientation = ? ",
                new String[]{campaignId,  orientation},
                null,
                null,
                null
        );
        if(cursor.moveToNext()){
            String imagePathString = cursor.getString(cursor.getColumnIndex("ImagePathString"));
            cursor.close();
            return imagePathString;
        }

        cursor.close();
        return null;
    }

    /**
     * Removes the campaign from all five tables; images go last, and deleteImages reads their
     * paths before deleting those rows.
     */
    public void deleteCampaign(String campaignId){
        deleteInAppMessage(campaignId);
        deleteAvailableTime(campaignId);
        deleteTriggers(campaignId);

        // deleteCurrent frequency Information
        SQLiteDatabase fdb = this.dbHelper.getWritableDatabase();
        int deletedFrequencyRows = fdb.delete("CurrentFrequency", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteCurrentFrequencyCapTable: Deleted row count = " + deletedFrequencyRows, true);

        //delete Images
        deleteImages(campaignId);
    }

    /**
     * Synchronized like updateImage; saveApiResponse calls it with the "no_image" placeholder path
     * and isFirstShow false, and a failed insert returns -1, which is only logged.
     */
    public synchronized void insertImage(String campaignId, String orientation, String imageUrlString, String imagePathString, String clickActionString, boolean isFirstShow){ //기존 데이터에 덮어 씌울수도
        // Gets the data repository in write mode
        SQLiteDatabase idb = this.dbHelper.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        final ContentValues iValues = new ContentValues();
        iValues.put("CampaignId", campaignId);
        iValues.put("Orientation", orientation);
        iValues.put("Url", imageUrlString);
        iValues.put("ImagePathString", imagePathString);
        iValues.put("ClickAction", clickActionString);
        iValues.put("IsFirstShow", isFirstShow ? 1 : 0);  // boolean -> 0,1 Integer

        // Insert the new row, returning the primary key value of the new row
        long newIRowId = idb.insertWithOnConflict("Image", null, iValues, SQLiteDatabase.CONFLICT_REPLACE);
        if(newIRowId == -1){
            AbxLog.d("insert to ImageTable fail",true);
        }else{
            AbxLog.d("Insert Success, newRowId in ImageTable : "+newIRowId,true);
        }
    }

    /**
     * Orders keys by priority descending, then by LastUpdatedTime descending: (1,200), (3,100) and
     * (3,150) sort as (3,150), (3,100), (1,200). A key without a map value logs an error and sorts
     * after the other key.
     */
    public ArrayList<InAppEventTrigger> sortEventTriggers(HashMap<InAppEventTrigger, Pair<Long, Long>> dataMap){

        ArrayList<InAppEventTrigger> sortedTriggerList = new ArrayList<>(dataMap.keySet());
        Collections.sort(sortedTriggerList, (o1, o2) -> {
            Pair<Long, Long> prioirtyDatetime1 = dataMap.get(o1);
            Pair<Long, Long> prioirtyDatetime2 = dataMap.get(o2);

            if(prioirtyDatetime1 != null && prioirtyDatetime2 != null){
                if(prioirtyDatetime1.first.equals(prioirtyDatetime2.first)){
                    if(prioirtyDatetime1.second < prioirtyDatetime2.second){
                        return 1;
                    }else{
                        return -1;
                    }
                }else{
                    if(prioirtyDatetime1.first < prioirtyDatetime2.first){
                        return 1;
                    }else{
                        return -1;
                    }
                }
            }else{
                AbxLog.e("sorMapByValue null value error", true);
                return 1;
            }
        });
        return sortedTriggerList;
    }

    /**
     * Removes every available-time row for one campaign, including an 'all' row.
     */
    public void deleteAvailableTime(String campaignId) {
        SQLiteDatabase adb = this.dbHelper.getWritableDatabase();
        int deletedATRows = adb.delete("AvailableTime", "CampaignId= ?", new String[]{String.valueOf(campaignId)});
        AbxLog.d("deleteAvailableTimeTable: Deleted row count = " + deletedATRows, true);
    }

    /**
     * Clears the table before saveApiResponse reinserts rows for each stored campaign.
     */
    public void deleteAllAvailableTimes() {
        SQLiteDatabase adb = this.dbHelper.getWritableDatabase();
        int deletedATRows = adb.delete("AvailableTime", null, null);
        AbxLog.d("deleteAllAvailableTimeTable: Deleted row count = " + deletedATRows, true);
    }

    /**
     * The file is deleted only when a path is stored, then the row goes; the other orientation's
     * file and row stay untouched.
     */
    public void deleteImageWithOrientation(String campaignId, String orientation){
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();

        String imagePathString = getImagePath(campaignId, orientation);
        if(imagePathString != null){
            boolean isInternalStorageDeleted = deleteImageFile(this.context, imagePathString);
            AbxLog.d("deleteImageTableWithOrientation: isInternalStorageDeleted" + isInternalStorageDeleted, true);
        }
        int deletedRows = db.delete("Image", "CampaignId= ?  AND Orientation= ? ", new String[]{String.valueOf(campaignId), String.valueOf(orientation)});
        AbxLog.d("deleteImageTableWithOrientation: Deleted row count = " + deletedRows, true);
    }

    /**
     * Only 'inappevent' triggers whose campaign still has an InAppMessage row take part, because
     * of the inner join.
     */
    public DfnInAppMessage getInAppMessageByEvent(String eventName, JSONObject evtProperties, boolean isPortrait){

        HashMap<InAppEventTrigger, Pair<Long, Long>> inAppEventTriggerMap = new HashMap<>();

        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        final String query = "SELECT " +
                "Triggers.CampaignId, " +
                "Triggers.Type, " +
                "Triggers.EventName, " +
                "Triggers.Priority, " +
                "Triggers.evt_properties, " +
                "InAppMessage.LastUpdatedTime" +
                " FROM Triggers JOIN InAppMessage"
                + " ON Triggers.CampaignId = InAppMessage.CampaignId"
                + " WHERE Triggers.EventName = ? "
                + "AND Triggers.Type = 'inappevent'";

        AbxLog.d("getTriggersByEventName query:" + query, true);
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(eventName)});

        while (cursor.moveToNext()){
            String campaignId = cursor.getString(cursor.getColumnIndex("CampaignId"));
            String type = cursor.getString(cursor.getColumnIndex("Type"));
            String eventNameString = cursor.getString(cursor.getColumnIndex("EventName"));
            int priority = cursor.getInt(cursor.getColumnIndex("Priority"));
            String evtProperty = cursor.getString(cursor.getColumnIndex("evt_properties"));
            long lastUpdatedTime = cursor.getLong(cursor.getColumnIndex("LastUpdatedTime"));

            InAppEventTrigger inAppEventTrigger = new InAppEventTrigger(campaignId, type, eventNameString, priority, evtProperty, lastUpdatedTime);
            // Each trigger is keyed with its priority and its campaign's LastUpdatedTime as longs,
            // which sortEventTriggers compares.
            inAppEventTriggerMap.put(inAppEventTrigger, new Pair <> (Long.valueOf(priority),  Long.valueOf(lastUpdatedTime)));
        }
        cursor.close();

        // sorting ArrayList<InAppEventTrigger>
        ArrayList<InAppEventTrigger> sortedInAppEventTriggerList = sortEventTriggers(inAppEventTriggerMap);

        //check if all is null;
        if(CommonUtils.isNullOrEmpty(sortedInAppEventTriggerList)) {
            return null;
        }
        // for loop - check evtProperty Matched, timeAvailable, frequencyAvailable, if all true -> return InAppMessage

        // step1 : evtProperty check!
        ArrayList<InAppEventTrigger> filterMatchedTriggedList = new ArrayList<>();
        for(InAppEventTrigger triggerElem : sortedInAppEventTriggerList){
            // Filtering keeps the sorted order, so the first candidate below is still the
            // highest-ranked match.
            if(triggerElem.matchesEventProperties(evtProperties)){
                filterMatchedTriggedList.add(triggerElem);
            }
        }

        //step2 : InAppMessage show (time + frequency check)
        if(CommonUtils.isNullOrEmpty(filterMatchedTriggedList)){
            return null;
        }

        for(InAppEventTrigger triggerElem : filterMatchedTriggedList){
            String matchedCampaignId = triggerElem.campaignId;
            // campaignId time, frequency Available check
            if(isTimeAvailable(matchedCampaignId) && isFrequencyAvailable(matchedCampaignId)){
                DfnInAppMessage dfnInAppMessage = getInAppMessage(matchedCampaignId, isPortrait);
                return dfnInAppMessage;
            }
        }
        return null;
    }

    /**
     * Returns null unless the campaign exists and its flag for the requested orientation is 1,
     * bound to the query as the string "1".
     */
    public DfnInAppMessage getInAppMessage(String campaignId, boolean isPortrait){
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();
        // InAppMessage Information
        Cursor cursor = db.query(
                "InAppMessage",
                new String[]{ "Type",
                        "Layout",
                        "BgStyleBgColor",
                        "BgStyleOverlayColor",
                        "ContentsText",
                        "ContentsButtons",
                        "DefaultCloseButtonColor",
                        "DefaultCloseButtonBgColor",
                        "StickyBannerOption",
                        "ScrollableImageOption",
                        "StartDateTime",
                        "EndDateTime",
                        "ExternalAttr",
                        "ExtConfig",
                },
                isPortrait ?
                        "CampaignId = ? AND PortraitAvailable = ? "
                        : "CampaignId = ? AND LandscapeAvailable = ? ",
                new String[]{campaignId,  Integer.toString(1)},
                null,
                null,
                null
        );

        if(cursor.moveToNext()){
            // ImageInfo
            HashMap<String, Object> portraitImageMap = getImageInfo(campaignId, "portrait", true);
            HashMap<String, Object> landscapeImageMap = getImageInfo(campaignId, "landscape", true);

            // The click action comes from the portrait image row only; without a portrait row it
            // is null even when a landscape row has one.
            String clickActionString = portraitImageMap == null ? null : (String) portraitImageMap.get("clickAction");

            DfnInAppMessage dfnInAppMessage = new DfnInAppMessage(
                    campaignId,
                    cursor.getString(cursor.getColumnIndex("Type")),
                    cursor.getString(cursor.getColumnIndex("Layout")),
                    portraitImageMap == null ? null : (Bitmap) portraitImageMap.get("imageBitmap"),
                    portraitImageMap == null ? null : (String) portraitImageMap.get("imageURL"),
                    portraitImageMap == null ? null : (Boolean) portraitImageMap.get("isDownLoaded"),
                    landscapeImageMap == null ? null : (Bitmap) landscapeImageMap.get("imageBitmap"),
                    landscapeImageMap == null ? null : (String) landscapeImageMap.get("imageURL"),
                    landscapeImageMap == null ? null : (Boolean) landscapeImageMap.get("isDownLoaded"),
                    clickActionString,
                    cursor.getString(cursor.getColumnIndex("BgStyleBgColor")),
                    cursor.getString(cursor.getColumnIndex("BgStyleOverlayColor")),
                    cursor.getString(cursor.getColumnIndex("ContentsText")),
                    cursor.getString(cursor.getColumnIndex("ContentsButtons")),
                    cursor.getString(cursor.getColumnIndex("DefaultCloseButtonColor")),
                    cursor.getString(cursor.getColumnIndex("DefaultCloseButtonBgColor")),
                    cursor.getString(cursor.getColumnIndex("StickyBannerOption")),
                    cursor.getString(cursor.getColumnIndex("ScrollableImageOption")),
                    cursor.getLong(cursor.getColumnIndex("StartDateTime")),
                    cursor.getLong(cursor.getColumnIndex("EndDateTime")),
                    cursor.getString(cursor.getColumnIndex("ExternalAttr")),
                    cursor.getString(cursor.getColumnIndex("ExtConfig")),
                    new ArrayList<>());
            cursor.close();
            return dfnInAppMessage;
        }else{
            cursor.close();
            return  null;
        }

    }

    /**
     * Opens a writable handle because it may update the row it reads; returns null when no row
     * exists for the campaign and orientation.
     */
    public HashMap<String, Object> getImageInfo(String campaignId, String orientation, boolean isFirstShow) {
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        HashMap<String, Object> hashMap = new HashMap<>();

        String fetchQuery = "SELECT ImagePathString, ClickAction, Url, IsFirstShow"
                + " FROM Image"
                + " WHERE CampaignId = ?"
                + " AND Orientation = ?";
        Cursor cursor = db.rawQuery(fetchQuery, new String[]{String.valueOf(campaignId), String.valueOf(orientation)});

        if (cursor.moveToNext()) { // 만약 있다면
            String imagePathString = cursor.getString(cursor.getColumnIndex("ImagePathString"));
            String clickAction = cursor.getString(cursor.getColumnIndex("ClickAction"));
            String imageUrl = cursor.getString(cursor.getColumnIndex("Url"));

            int isFirstShowInt = cursor.getInt(cursor.getColumnIndex("IsFirstShow"));
            boolean isFirstShowBool = (isFirstShowInt == 1);
            cursor.close();

            // if isFirstShow is true -> updateImage
            if (isFirstShowBool && isFirstShow) {
                updateImage(campaignId, orientation, imageUrl, imagePathString, clickAction, false);
            }
            final Context finalContext = this.context;

            // get bitmap from internal storage

            Bitmap bitmap = null;
            // The "no_image" placeholder skips decoding; a missing file or decode error is logged
            // and leaves the bitmap null, while the map still carries the URL, flag and click
            // action.
            if(!"no_image".equals(imagePathString)){
                ContextWrapper cw = new ContextWrapper(finalContext);
                try {
                    File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
                    File mypath = new File(directory, imagePathString);

                    bitmap = BitmapFactory.decodeStream(new FileInputStream(mypath));
                } catch (Exception e) {
                    AbxLog.w(e, true);
                }
            }

            if (bitmap == null) {
                AbxLog.d("InAppMessage getImageInfo : can not get image from internal storage", true);
            }

            hashMap.put("imageBitmap", bitmap);
            hashMap.put("imageURL", imageUrl);
            hashMap.put("isDownLoaded", isFirstShowBool);
            hashMap.put("clickAction", clickAction);
        } else {
            AbxLog.d("InAppMessage No image with campaignId = " + campaignId + ", orientation = " + orientation, true);
            cursor.close();
            return null;
        }

        return hashMap;
    }

    /**
     * Sorts campaign ids by priority, then by last updated time, both in descending order.
     * @param dataMap (Pair(first (long) priority, second (long) lastUpdatedTime
     * @return sorted campaign ids
     */
    public ArrayList<String> sortCampaignIds(HashMap<String, Pair<Long, Long>> dataMap ){

        ArrayList<String> sortedList = new ArrayList<>(dataMap.keySet());
        // Same ordering as sortEventTriggers: A (2,100), B (5,50) and C (5,80) sort as C, B, A.
        Collections.sort(sortedList, (o1, o2) -> {
            Pair<Long, Long> prioirtyDatetime1 = dataMap.get(o1);
            Pair<Long, Long> prioirtyDatetime2 = dataMap.get(o2);

            if(prioirtyDatetime1 != null && prioirtyDatetime2 != null){
                if(prioirtyDatetime1.first.equals(prioirtyDatetime2.first)){
                    if(prioirtyDatetime1.second < prioirtyDatetime2.second){
                        return 1;
                    }else{
                        return -1;
                    }
                }else{
                    if(prioirtyDatetime1.first < prioirtyDatetime2.first){
                        return 1;
                    }else{
                        return -1;
                    }
                }
            }else{
                AbxLog.e("sorMapByValue null value error", true);
                return 1;
            }
        });
        return sortedList;
    }

    /**
     * Deletes an image file from the private imageDir directory.
     * @param context
     * @param imagePathString
     * @return whether the file was deleted
     */
    public boolean deleteImageFile(Context context, String imagePathString){
        boolean deleteResult = false;
        // The placeholder never has a file on disk, so it returns false without touching storage.
        if("no_image".equals(imagePathString)){
            return deleteResult;
        }

        // Delete File from Internal-storage
        ContextWrapper cw = new ContextWrapper(context);
        // path to /data/data/yourapp/app_imageDir
        try{
            // getDir creates imageDir if needed and returns the app-private directory; a null path
            // makes the File constructor throw NullPointerException, which is reported as false.
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);  //  This is PRIVATE Storage
            File image = new File(directory, imagePathString);
            // File.delete returns false when the file does not exist, and that result is returned
            // unchanged.
            deleteResult = image.delete();
        }catch (NullPointerException e){
            return false;
        }

        return deleteResult;
    }
}
