/*
 * Routes requests to show in-app messages on the current activity. It picks a message by event
 * name, by event payload or by campaign id, then hands it to present. present checks a chain of
 * preconditions and runs the rest on a single background thread. That thread downloads images if
 * needed, updates the campaign's frequency counters in SQLite, chooses a presenter by message type
 * and shows the message. The shown, inProgress and paused flags, with the soft reference to the
 * active presenter, make present turn down a new message while one is active.
 */
package io.selvedex.sdk.inapp;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Pair;

import io.selvedex.sdk.component.AbxLog;
import io.selvedex.sdk.configuration.ConfigurationHolder;
import io.selvedex.sdk.constants.AbxEventType;
import io.selvedex.sdk.core.SdkContainer;
import io.selvedex.sdk.core.SdkInternal;
import io.selvedex.sdk.domain.function.Completion;
import io.selvedex.sdk.domain.model.DfnInAppMessage;
import io.selvedex.sdk.domain.model.Empty;
import io.selvedex.sdk.domain.model.Error;
import io.selvedex.sdk.domain.model.InAppMessageAction;
import io.selvedex.sdk.domain.model.Result;
import io.selvedex.sdk.domain.model.Success;
import io.selvedex.sdk.facade.EventTracker;
import io.selvedex.sdk.ui.inappmessage.FullScreenMessageViewFactory;
import io.selvedex.sdk.ui.inappmessage.InAppMessageDbHelper;
import io.selvedex.sdk.ui.inappmessage.InAppMessageStore;
import io.selvedex.sdk.ui.inappmessage.MessageViewFactory;
import io.selvedex.sdk.ui.inappmessage.ModalMessagePresenter;
import io.selvedex.sdk.ui.inappmessage.StickyBannerMessageViewFactory;
import io.selvedex.sdk.utils.CommonUtils;
import io.selvedex.sdk.utils.HttpConnectionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ActionRouter {
    /**
     * Held softly so the router does not keep the activity alive; getActivity returns null once
     * the reference is cleared or collected.
     */
    public SoftReference<Activity> activity;
    /**
     * Refers to the presenter of the message on screen. present refuses a new message while this
     * still points at a live object, and setShown(false) drops it.
     */
    public SoftReference<MessageViewFactory> inAppMessageViewFactory;
    /**
     * Holds the message that was open when onClose2 ran with one of the two actions it checks.
     */
    public SoftReference<DfnInAppMessage> lastMessage;
    /**
     * Set from outside through setShown; present rejects any message while it is true.
     */
    public AtomicBoolean shown = new AtomicBoolean(false);
    /**
     * Set by present before the background job starts and by onClose2. In this class it is cleared
     * only on the job's failure paths, so after a successful show it stays true.
     */
    public AtomicBoolean inProgress = new AtomicBoolean(false);
    /**
     * While true, present rejects every message with an error.
     */
    public AtomicBoolean paused = new AtomicBoolean(false);
    /**
     * Every show path needs this. It is cast to SdkInternal to reach preferences and
     * configuration, so it must be of that type.
     */
    public SdkContainer factory;
    /**
     * A single-thread executor that present creates lazily and onClose2 shuts down. A shut-down
     * executor is replaced on the next call to present.
     */
    public ExecutorService executor;
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * initialisation guarantees it is created once.
     */
    public static class ActionRouterHolder {
        public static final ActionRouter instance = new ActionRouter();
    }

    public static ActionRouter getInstance() {
        return ActionRouterHolder.instance;
    }

    /**
     * With no event payload, the message is looked up in the database by trigger event name.
     * Otherwise it is built from the payload for the current orientation. A null result still goes
     * to present, which reports "No Valid InAppMessage" because the message check comes before the
     * activity check.
     */
    public void showInAppMessage(String eventName, JSONObject inappevent) {
        DfnInAppMessage inAppMessage = null;
        if (CommonUtils.isNullOrEmpty(inappevent)) {
            inAppMessage = findByEventName(eventName);
        } else {
            Activity currentActivity = getActivity();
            if (CommonUtils.isNull(currentActivity)) {
                AbxLog.d("activity is null", true);
            } else if (CommonUtils.isNull(factory)) {
                AbxLog.d("factory is null", true);
            } else {
                // Orientation comes from the activity's configuration at call time, so the message
                // is built for whichever orientation is current now.
                boolean isPortrait = currentActivity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                inAppMessage = new InAppMessageStore(currentActivity.getApplicationContext(), (((SdkInternal)factory).preferences)).getInAppMessage(eventName, inappevent, isPortrait);
            }
        }
        present(inAppMessage, null, false);
    }

    /**
     * Tries each payload in list order and keeps the first one that yields a message. If every
     * payload yields null, the message stays null. A null or empty list falls back to the
     * event-name lookup.
     */
    public void showFirstMatching(String eventName, List<JSONObject> inappevents) {
        DfnInAppMessage inAppMessage = null;
        if (CommonUtils.isNullOrEmpty(inappevents)) {
            inAppMessage = findByEventName(eventName);
        } else {
            Activity currentActivity = getActivity();
            if (CommonUtils.isNull(currentActivity)) {
                AbxLog.d("activity is null", true);
            } else if (CommonUtils.isNull(factory)) {
                AbxLog.d("factory is null", true);
            } else {
                boolean isPortrait = currentActivity.getResources().getConfiguration().orientation
                        == Configuration.ORIENTATION_PORTRAIT;
                InAppMessageStore inAppMessageStore = new InAppMessageStore(currentActivity.getApplicationContext(), (((SdkInternal)factory).preferences));
                for (JSONObject inappevent : inappevents) {
                    inAppMessage = inAppMessageStore.getInAppMessage(eventName, inappevent, isPortrait);
                    if (CommonUtils.notNull(inAppMessage)) {
                        break;
                    }
                }
            }
        }
        present(inAppMessage, null, false);
    }

    /**
     * Shows a given message without the force flag; onResult receives Success, or an Error
     * carrying the reason.
     */
    public void showMessage(DfnInAppMessage message, Completion<Result<Empty>> onResult) {
        present(message, onResult, false);
    }

    /**
     * Dismisses the shown message with the given action, then stops the executor with shutdownNow,
     * which interrupts any running job; the next present creates a fresh executor. Each missing
     * precondition (activity, shown flag, presenter reference) only logs and returns.
     */
    public void onClose2(InAppMessageAction action) {
        Activity currentActivity = getActivity();
        if (CommonUtils.isNull(currentActivity)) {
            AbxLog.d("activity is null", true);
            return;
        }
        if (!shown.get()) {
            AbxLog.d("onClose() inAppMessage is not shown", true);
            return;
        }
        if (CommonUtils.isNull(inAppMessageViewFactory)) {
            AbxLog.d("onClose() inAppMessageViewFactory Reference is null", true);
            return;
        }
        if (CommonUtils.isNull(inAppMessageViewFactory.get())) {
            AbxLog.d("onClose() inAppMessageViewFactory is null", true);
            return;
        }
        // Marks the router busy so present rejects new messages while the dismissal runs; nothing
        // in this method clears it again.
        inProgress.set(true);
        // keep a reference to the closed message for these two actions
        int ordinal = action.ordinal();
        if (ordinal == 7 || ordinal == 9) {
            lastMessage = new SoftReference<>(inAppMessageViewFactory.get().getCurrentMessage());
        }
        inAppMessageViewFactory.get().dismiss(currentActivity, action);
        executor.shutdownNow();
    }

    /**
     * Makes sure the image for the current orientation is loaded, downloading both images if needed.
     */
    public final boolean prepareImages(final DfnInAppMessage inAppMessage) {
        // Returns false when no activity is set, since the activity is needed below. Text layouts
        // need no images. If the image for the current orientation is already loaded, nothing is
        // downloaded.
        if (CommonUtils.isNullOrEmpty(inAppMessage.getLayout())) {
            AbxLog.d("layout is null", true);
            return false;
        }
        if ("text".equals(inAppMessage.getLayout())) {
            return true;
        }

        Activity currentActivity = getActivity();
        if (CommonUtils.isNull(currentActivity)) {
            AbxLog.d("activity is null", true);
            return false;
        }
        boolean isFirstPortrait = currentActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        Bitmap portraitImage = inAppMessage.getPortraitImage();
        Bitmap landscapeImage = inAppMessage.getLandScapeImage();
        // Example: in portrait with a portrait bitmap already set, this returns true at once even
        // if the landscape bitmap is missing.
        if (isFirstPortrait) {
            if (CommonUtils.notNull(portraitImage)) {
                return true;
            }
        } else {
            if (CommonUtils.notNull(landscapeImage)) {
                return true;
            }
        }

        // download image
        portraitImage = downloadImage(inAppMessage, inAppMessage.getPortraitImageURL(), true);
        landscapeImage = downloadImage(inAppMessage, inAppMessage.getLandscapeImageURL(), false);
        // Both URLs are fetched, but only the image for the current orientation must succeed; the
        // other may be null.
        if (isFirstPortrait) {
            if (CommonUtils.isNull(portraitImage)) {
                return false;
            }
        } else {
            if (CommonUtils.isNull(landscapeImage)) {
                return false;
            }
        }
        // Both bitmaps are overwritten with the fresh downloads, so an image already loaded for
        // the other orientation is replaced, even by null.
        inAppMessage.setPortraitImage(portraitImage);
        inAppMessage.setLandscapeImage(landscapeImage);
        return true;
    }

    /**
     * Fetches a bitmap, saves it as a PNG under a random name in the app's private imageDir, and,
     * when the message has an image click action, updates the Image row for this campaign and
     * orientation. It returns null only when the fetch gives no bitmap. A failed save or update is
     * logged, and the bitmap is still returned.
     */
    public final Bitmap downloadImage(DfnInAppMessage inAppMessage, String path, boolean isPortrait) {
        Bitmap bitmap = HttpConnectionUtils.getBitmapFromURL(path, 0);

        if (CommonUtils.isNull(bitmap)) {
            return null;
        }

        // Requires the activity to still be set; prepareImages checks for it before calling this.
        Context context = getActivity().getApplicationContext();
        EventTracker sdkPreferences = ((SdkInternal)factory).preferences;
        InAppMessageDbHelper dbHelper = new InAppMessageDbHelper(context);
        String imagePathString = null;
        // save download image
        Context activityContext = getActivity().getApplicationContext();
        String filename = UUID.randomUUID() + ".png";
        ContextWrapper cw = new ContextWrapper(activityContext);
        // getDir creates imageDir in private app storage if absent, and the UUID file name keeps
        // each saved image distinct.
        File file = new File(cw.getDir("imageDir", Context.MODE_PRIVATE), filename);
        try {
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // Set only after the stream has closed without error; if writing fails, the row is
            // updated with a null path.
            imagePathString = filename;
        } catch (Exception e) {
            AbxLog.e(e,true);
        }

        // update db
        String orientation = isPortrait
                ? "portrait" : "landscape";
        // Without an image click action, the file is still written but no database row is touched.
        if (CommonUtils.notNull(inAppMessage.imageClickAction)) {
            final String clickAction = inAppMessage.imageClickAction.toString();
            final String campaignId = inAppMessage.campaignId;
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CampaignId", campaignId);
            values.put("Orientation", orientation);
            values.put("Url", path);
            values.put("ImagePathString", imagePathString);
            values.put("ClickAction", clickAction);
            values.put("IsFirstShow", 1);
            String whereClause = "CampaignId = ? AND Orientation = ?";
            String[] whereArgs = {campaignId, orientation};
            // update changes only an existing row; when no row matches the campaign and
            // orientation, nothing is inserted and only a log line records it.
            long result = db.update("Image", values, whereClause, whereArgs);
            if (result == 0) {
                AbxLog.d("updateImageTable Fail", true);
            }
        }

        return bitmap;
    }

    /**
     * Setting false also drops the presenter reference, which present requires to be gone before
     * it will accept the next message.
     */
    public void setShown(boolean value) {
        shown.set(value);
        if (!value && CommonUtils.notNull(inAppMessageViewFactory)) {
            inAppMessageViewFactory.clear();
            inAppMessageViewFactory = null;
        }
    }

    public Activity getActivity() {
        if (activity == null) {
            return null;
        }
        return activity.get();
    }

    /**
     * The old soft reference is cleared in both branches; passing null leaves that cleared
     * reference in place, so getActivity then returns null.
     */
    public void setActivity(Activity activity) {
        if (activity == null) {
            if (CommonUtils.notNull(this.activity)) {
                this.activity.clear();
            }
        } else {
            if (CommonUtils.notNull(this.activity)) {
                this.activity.clear();
            }
            this.activity = new SoftReference<>(activity);
        }
    }

    public void setFactory(SdkContainer factory) {
        this.factory = factory;
    }

    /**
     * Shows the given in-app message.
     */
    public void present(final DfnInAppMessage message, final Completion<Result<Empty>> onResult, final boolean force) {
        // Thread To Resource Download
        ExecutorService executor = (this.executor != null && !this.executor.isShutdown())
                ? this.executor
                : (this.executor = Executors.newSingleThreadExecutor());
        if (CommonUtils.isNull(executor)) {
            AbxLog.d("inAppMessageExecutorService is null", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("inAppMessageExecutorService is null"));
            }
            return;
        }
        if (executor.isShutdown()) {
            AbxLog.d("inAppMessageExecutorService is shutdown", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("inAppMessageExecutorService is shutdown"));
            }
            return;
        }

        // Each rejection below logs, reports an Error with the same text to onResult if one is
        // given, and returns without touching inProgress.
        if (CommonUtils.isNull(message)) {
            AbxLog.d("No Valid InAppMessage", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("No Valid InAppMessage"));
            }
            return;
        }
        // This activity is captured by the background job, so the message is shown on the activity
        // current at call time even if setActivity changes it later.
        Activity activity = getActivity();
        if (CommonUtils.isNull(activity)) {
            AbxLog.d("activity is null", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("activity is null"));
            }
            return;
        }
        // factory must be an SdkInternal whose preferences hold exactly 1 under the
        // in-app-message-active key; a missing value reads as -1 and blocks showing.
        if (CommonUtils.isNull(factory)) {
            AbxLog.d("factory is null", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("factory is null"));
            }
            return;
        }
        // InAppMessage active check
        if ((((SdkInternal)factory).preferences.getLong(AbxEventType.LONG_S3_CONFIG_IN_APP_MESSAGE_ACTIVE, -1L)
                != 1)) {
            AbxLog.d("InAppMessage is not active", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("InAppMessage is not active"));
            }
            return;
        }

        // The order of these checks decides only which reason is reported: shown, then a live
        // presenter, then inProgress, then paused.
        if (shown.get()) {
            AbxLog.d("InAppMessage is already shown", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("InAppMessage is already shown"));
            }
            return;
        }
        if (CommonUtils.notNull(inAppMessageViewFactory) && CommonUtils.notNull(inAppMessageViewFactory.get())) {
            AbxLog.d("inAppMessageViewFactory is not null", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("inAppMessageViewFactory is not null"));
            }
            return;
        }
        if (inProgress.get()) {
            AbxLog.d("InAppMessage is in progress", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("InAppMessage is in progress"));
            }
            return;
        }
        if (paused.get()) {
            AbxLog.d("InAppMessage is paused. If you want to use, then you should call SelvedexRM.resumeInAppMessage().", true);
            if (CommonUtils.notNull(onResult)) {
                onResult.handle(Error.of("InAppMessage is paused. If you want to use, then you should call SelvedexRM.resumeInAppMessage()."));
            }
            return;
        }
        // Set before submitting so a second call made during the image download is rejected. It is
        // reset only on the failure paths below.
        inProgress.set(true);
        // Everything below runs on the executor thread, including the onResult calls and the
        // presenter's showMessage.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                boolean imageDownloadResult = prepareImages(message);
                if (!imageDownloadResult) {
                    AbxLog.d("inAppMessage image download failed", true);

                    if (CommonUtils.notNull(onResult)) {
                        onResult.handle(Error.of("inAppMessage image download failed"));
                    }
                    inProgress.set(false);
                    return;
                }

                // A new store is made for each job; its dbHelper supplies the database for the
                // frequency query.
                InAppMessageStore store = new InAppMessageStore(activity.getApplicationContext(), (((SdkInternal)factory).preferences));

                String campaignId = message.getCampaignId();
                SQLiteDatabase db = store.dbHelper.getReadableDatabase();
                // The query returns a row only when the campaign has a CurrentFrequency entry and
                // its session count is below the per-session cap, or that cap is 0. When no row
                // comes back, no counter changes, but the message is still shown.
                String isCampaignIdFrequencyAvailableQuery = "SELECT FrequencyLastGroupCount, FrequencyLastGroupStartTime, "
                        + "CurrentFrequencyCapPerSession, CurrentFrequencyCapPerUser, "
                        + "FrequencyCapForPeriodInMinutes, FrequencyCapForPeriodPerPeriod, "
                        + "FrequencyCapPerUser, CurrentFrequencyCapPerUser"
                        + " FROM CurrentFrequency"
                        + " JOIN InAppMessage"
                        + " ON CurrentFrequency.CampaignId = InAppMessage.CampaignId"
                        + " WHERE CurrentFrequency.CampaignId = ? "
                        + " AND (CurrentFrequency.CurrentFrequencyCapPerSession "
                        + " < InAppMessage.FrequencyCapPerSession OR"
                        + " InAppMessage.FrequencyCapPerSession = 0 )";
                AbxLog.d("isCampaignIdFrequencyAvailableQuery: " + isCampaignIdFrequencyAvailableQuery, true);
                Cursor cursor = db.rawQuery(isCampaignIdFrequencyAvailableQuery, new String[]{String.valueOf(campaignId)});
                if (cursor.moveToNext()) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long lastGroupStartTimeMillis = cursor.getLong(cursor.getColumnIndex("FrequencyLastGroupStartTime"));
                    int lastGroupCount = cursor.getInt(cursor.getColumnIndex("FrequencyLastGroupCount"));
                    // session당 몇번
                    int currentSessionCount = cursor.getInt(cursor.getColumnIndex("CurrentFrequencyCapPerSession"));
                    // user당 몇번
                    int currentUserCount = cursor.getInt(cursor.getColumnIndex("CurrentFrequencyCapPerUser"));
                    int currentUserCount2 = cursor.getInt(cursor.getColumnIndex("CurrentFrequencyCapPerUser"));
                    // 몇분동안
                    int frequencyCapPeriod = cursor.getInt(cursor.getColumnIndex("FrequencyCapForPeriodInMinutes"));
                    // max 몇번
                    int frequencyCapCount = cursor.getInt(cursor.getColumnIndex("FrequencyCapForPeriodPerPeriod"));
                    int frequencyCapCountPerUser = cursor.getInt(cursor.getColumnIndex("FrequencyCapPerUser"));

                    cursor.close();

                    // Period rule for a cap of N shows per M minutes. With N = 0 there is no
                    // period limit, so the group count simply grows. Otherwise, a group that
                    // started more than M minutes ago is restarted now with count 1; inside the
                    // period, the count grows only while below N. Example: M=10, N=3, a group
                    // started 240000 ms ago with count 3. Start + 600000 is not before now, and 3
                    // < 3 fails, so no counter changes, yet the message is still shown.
                    if (frequencyCapCount == 0) {
                        store.updateFrequency(campaignId, currentSessionCount + 1, currentUserCount + 1, currentTimeMillis, lastGroupCount + 1);
                    } else if (lastGroupStartTimeMillis + (frequencyCapPeriod * 60 * 1000) < currentTimeMillis) {
                        store.updateFrequency(campaignId, currentSessionCount + 1, currentUserCount + 1, currentTimeMillis, 1);
                    } else if (lastGroupCount < frequencyCapCount) {
                        store.updateFrequency(campaignId, currentSessionCount + 1, currentUserCount + 1, lastGroupStartTimeMillis, lastGroupCount + 1);
                    }
                } else {
                    cursor.close();
                }

                ConfigurationHolder sdkConfiguration = (((SdkInternal)factory).configuration);
                DfnInAppMessage dfnInAppMessage = message;
                BaseInAppMessage inAppMessageViewFactory2 = null;
                if (CommonUtils.isNull(dfnInAppMessage)) {
                    AbxLog.w("inAppMessage is null", true);
                } else if (CommonUtils.isNullOrEmpty(dfnInAppMessage.getType())) {
                    AbxLog.w("inAppMessage Type is null or empty", true);
                } else {
                    // The message type selects the presenter. An unknown type leaves no presenter,
                    // logs a warning and reports an error.
                    switch (dfnInAppMessage.getType()) {
                        case "modal":
                            inAppMessageViewFactory2 = new ModalMessagePresenter(store, sdkConfiguration);
                            break;
                        case "full_screen":
                            inAppMessageViewFactory2 = new FullScreenMessageViewFactory(store, sdkConfiguration);
                            break;
                        case "sticky_banner":
                            inAppMessageViewFactory2 = new StickyBannerMessageViewFactory(store, sdkConfiguration);
                            break;
                        default:
                            AbxLog.w("Invalid in app message type. Cannot get factory.", true);
                    }
                }

                // With no presenter, the error is reported and inProgress is cleared, so a later
                // present can run.
                if (CommonUtils.isNull(inAppMessageViewFactory2)) {
                    if (CommonUtils.notNull(onResult)) {
                        onResult.handle(Error.of("Invalid in app message type"));
                    }
                    inProgress.set(false);
                    return;
                }
                // Stored before showMessage, so from here on present rejects new messages;
                // onResult then gets Success while inProgress stays true.
                inAppMessageViewFactory = new SoftReference<>(inAppMessageViewFactory2);
                inAppMessageViewFactory.get().showMessage(activity, dfnInAppMessage, force);
                if (CommonUtils.notNull(onResult)) {
                    onResult.handle(Success.empty());
                }
            }
        });
    }

    /**
     * Looks up the message by campaign id for the current orientation and presents it. If the
     * activity or factory is missing, present receives null and reports "No Valid InAppMessage".
     */
    public void showByEventName(String campaignId, Completion<Result<Empty>> onResult) {
        // get inAppMessage
        DfnInAppMessage inAppMessage = null;
        Activity currentActivity = getActivity();
        if (CommonUtils.isNull(currentActivity)) {
            AbxLog.d("activity is null", true);
        } else if (CommonUtils.isNull(factory)) {
            AbxLog.d("factory is null", true);
        } else {
            boolean isPortrait = currentActivity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_PORTRAIT;
            inAppMessage = new InAppMessageStore(currentActivity.getApplicationContext(), (((SdkInternal)factory).preferences)).getInAppMessageByCampaignId(campaignId, isPortrait);
        }
        present(inAppMessage, onResult, false);
    }

    /**
     * @return the first valid in-app message triggered by the event, or null
     */
    public final DfnInAppMessage findByEventName(String eventName) {
        Activity currentActivity = getActivity();
        if (CommonUtils.isNull(currentActivity)) {
            AbxLog.d("activity is null", true);
            return null;
        }
        if (CommonUtils.isNull(factory)) {
            AbxLog.d("factory is null", true);
            return null;
        }
        boolean isPortrait = currentActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;

        InAppMessageStore inAppMessageStore =
                new InAppMessageStore(currentActivity.getApplicationContext(), (((SdkInternal)factory).preferences));
        // Keyed by campaign id, so a campaign with several matching triggers keeps only the
        // priority and update time of the last row read.
        HashMap<String, Pair<Long, Long>> campaignIdMap = new HashMap<>();
        SQLiteDatabase db = inAppMessageStore.dbHelper.getReadableDatabase();
        // considering eventName condition
        String getCampaignIdFromTriggerEventName = "SELECT Triggers.CampaignId, Triggers.Priority, InAppMessage.LastUpdatedTime"
                + " FROM Triggers"
                + " JOIN InAppMessage"
                + " ON Triggers.CampaignId = InAppMessage.CampaignId"
                + " WHERE Triggers.EventName = ?"
                + " AND Triggers.Type = 'inappevent'";
        AbxLog.d("getCampaignIdFromTriggerEventName query:" + getCampaignIdFromTriggerEventName, true);
        Cursor cursor = db.rawQuery(getCampaignIdFromTriggerEventName, new String[]{String.valueOf(eventName)});
        while (cursor.moveToNext()) {
            campaignIdMap.put(cursor.getString(cursor.getColumnIndex("CampaignId")),
                    Pair.create(
                            cursor.getLong(cursor.getColumnIndex("Priority")),
                            cursor.getLong(cursor.getColumnIndex("LastUpdatedTime"))
                    )
            );
        }
        cursor.close();
        // Campaigns are tried in the order sortCampaignIds returns. The first one that passes the
        // frequency check, loads for this orientation and is valid is returned.
        for (String campaignId : inAppMessageStore.sortCampaignIds(campaignIdMap)) {
            // check frequency
            if (!inAppMessageStore.isFrequencyAvailable(campaignId)) {
                continue;
            }
            DfnInAppMessage dfnInAppMessage = inAppMessageStore.getInAppMessageByCampaignId(campaignId, isPortrait);
            if (CommonUtils.isNull(dfnInAppMessage)) {
                AbxLog.d("getInAppMessageByCampaignId Fail, campaignId = " + campaignId, true);
                continue;
            }
            // check validation
            boolean valid = inAppMessageStore.isValid(campaignId);
            if (valid) {
                AbxLog.d("getInAppMessageByCampaignId Success, campaignId = " + campaignId, true);
                return dfnInAppMessage;
            }
        }
        AbxLog.d("getInAppMessageByCampaignId Fail, No Valid InAppMessage", true);
        return null;
    }
}
