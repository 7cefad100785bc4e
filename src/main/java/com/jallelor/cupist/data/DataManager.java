/*
 * Process-wide access point over ApiManager and PrefManager that derives user values and writes
 * them back to preferences. It covers the launcher badge count, gender lookup, age from birthday,
 * connection counters and the logout and withdrawal flows. Most methods read stored values,
 * compute, and store the result, so PrefManager must be ready when the singleton is first built.
 * updateWithOut and updateWithOutCancel keep an out flag and timestamp in two places: a preference
 * and the stored prepared-credential JSON. updateWithOut ends by calling updateWithLogout.
 */
package com.jallelor.cupist.data;

import app.statistics.StatisticsFacade;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.authorization.data.GoogleClientManager;
import com.jallelor.cupist.data.local.PrefManager;
import com.jallelor.cupist.data.model.glam.PreparedCredential;
import com.jallelor.cupist.data.model.glam.response.BaseResponse;
import com.jallelor.cupist.data.model.glam.response.ConnectionCountResponse;
import com.jallelor.cupist.data.model.glam.response.GatewayResponse;
import com.jallelor.cupist.data.model.glam.response.user.UserResponse;
import com.jallelor.cupist.data.remote.ApiManager;
import com.jallelor.cupist.data.types.GenderType;
import com.jallelor.cupist.data.types.MatchTargetType;
import com.jallelor.cupist.data.types.UsagePointType;
import com.jallelor.cupist.statistics.StatisticsExtKt;
import com.facebook.login.LoginManager;

import retrofit2.Retrofit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.leolin.shortcutbadger.ShortcutBadger;

public class DataManager {

    /**
     * Created lazily by getInstance. The constructor is public, so other instances can still be
     * built directly.
     */
    private static DataManager instance;

    public boolean showUpdateBanner = false;

    public ApiManager apiManager;
    public PrefManager preferenceManager;

    // =============================================================================================
    // Construction
    // =============================================================================================

    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }

        return instance;
    }

    public DataManager() {
        apiManager = ApiManager.getInstance();
        preferenceManager = PrefManager.getInstance();
    }

    // =============================================================================================
    // API
    // =============================================================================================

    /**
     * ApiManager 를 통해 host 에 맞는 Retrofit 을 생성한다.
     *
     * @param key 사용할 ApiManager.HOST.
     * @return Retrofit.
     */
    public Retrofit buildRetrofit(final ApiManager.HOST key) {
        return apiManager.buildRetrofit(key);
    }

    // =============================================================================================
    // Preference
    // =============================================================================================

    public void clearIconBadgeCount() {
        // Removes both the stored count and the launcher badge so the two stay in step.
        preferenceManager.remove(PrefManager.KEY.INT_ICON_BADGE);
        ShortcutBadger.removeCount(GlamApp.appContext);
    }

    public GenderType getMineGender() {
        // Returns null when the stored code matches no GenderType constant, as TypeUtils.getByCode
        // does.
        return TypeUtils.getByCode(GenderType.class,
                preferenceManager.getString(PrefManager.KEY.STR_USER_GENDER_CODE));
    }

    @Deprecated
    public int getPoint(UsagePointType type) {
        return preferenceManager.getSpendingPoint(type);
    }

    @Deprecated
    public int getPoint(MatchTargetType type) {
        return preferenceManager.getSpendingPoint(type);
    }

    /**
     * 배지 + 1 추가.
     */
    public void increaseIconBadgeCount() {
        increaseIconBadgeCount(1);
    }

    /**
     * 배지 + x 추가.
     *
     * @param count 얼마나 증가를 시킬 것인지(1 or plural).
     */
    public void increaseIconBadgeCount(int count) {
        // Read, add and write back. Example: a stored 3 plus a count of 2 stores 5 and shows 5 on
        // the icon.
        int currentCount = preferenceManager.getInt(PrefManager.KEY.INT_ICON_BADGE);
        currentCount = currentCount + count;

        preferenceManager.putInt(PrefManager.KEY.INT_ICON_BADGE, currentCount);

        ShortcutBadger.applyCount(GlamApp.appContext, currentCount);
    }

    public boolean isLocaleUS() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // Compares only the country part of the default locale, so any language paired with the US
        // country matches.
        return country.equals(Locale.US.getCountry());
    }

    @Deprecated
    public void updatePreference(UserResponse response) {
        preferenceManager.update(response);
    }

    @Deprecated
    public void updatePreference(GatewayResponse response) {
        preferenceManager.update(response);
    }

    public void updatePreferenceBirthday(String birthday) {
        int age;
        Calendar calendar = Calendar.getInstance();
        // A null, empty or unparsable birthday leaves the calendar at the current device time. The
        // birth year is then usually the current year, giving age 0.
        if (birthday != null && birthday.length() != 0) {   // 생년월일을 설정했을 경우에는, 이 부분이 설정된다.
            String format = "yyyy-MM-dd";
            // Uses the default locale. Only the year of the parsed date is used later.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            try {
                Date date = sdf.parse(birthday);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Age is a plain year difference that ignores month and day. A birthday late in the year
        // counts a full year early.
        int yearOfBirthday = calendar.get(Calendar.YEAR);
        long serverTimeUtc = preferenceManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC);
        Date date;
        // Prefers the stored server time. A value of 0 or less falls back to the device clock.
        if (serverTimeUtc > 0) {  // 서버에서 시간을 가져왔을 때 0이 아니다.
            date = new Date(serverTimeUtc);
        } else {
            date = new Date();
        }
        calendar.setTime(date);
        int currentYear = calendar.get(Calendar.YEAR);
        age = currentYear - yearOfBirthday;

        // Any age under 16, including the 0 from a missing birthday, is stored as 30.
        if (age < 16) {
            preferenceManager.putInt(PrefManager.KEY.INT_USER_AGE, 30);
        } else {
            preferenceManager.putInt(PrefManager.KEY.INT_USER_AGE, age);
        }
        preferenceManager.putString(PrefManager.KEY.STR_USER_BIRTHDAY, birthday);

        int newAge = preferenceManager.getInt(PrefManager.KEY.INT_USER_AGE);
        if (newAge != 0) {  // 나이가 설정되었을 때 적용
            // Pushes the stored age and its group, computed by StatisticsExtKt.getAgeGroup, as
            // analytics custom properties.
            StatisticsFacade.setCustomProperty("age_kr", newAge);
            StatisticsFacade.setCustomProperty("age_group_kr", StatisticsExtKt.getAgeGroup(newAge));
        }

    }

    /**
     * Merges server connection statistics into the stored total, average and time, then derives
     * the count to display. When both stored and server values are unset it uses the defaults
     * 1000000, 5000 and a fixed fallback timestamp.
     */
    public void updatePreferenceByConnectionCount(final ConnectionCountResponse connectionCount) {
        int totalCounts = preferenceManager.getInt(PrefManager.KEY.INT_CONNECTION_TOTAL_COUNTS);
        int averageCounts = preferenceManager.getInt(PrefManager.KEY.INT_CONNECTION_AVERAGE_COUNTS);
        long connectionTime = preferenceManager.getLong(PrefManager.KEY.LONG_CONNECTION_TIME);

        // A null response keeps the stored values and substitutes defaults only for zeros.
        if (connectionCount == null) {
            preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_TOTAL_COUNTS, (totalCounts == 0) ? 1000000 : totalCounts);
            preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_AVERAGE_COUNTS, (averageCounts == 0) ? 5000 : averageCounts);
            preferenceManager.putLong(PrefManager.KEY.LONG_CONNECTION_TIME, (connectionTime == 0) ? 1507525200000L : connectionTime);
        } else {
            if (totalCounts == 0 && connectionCount.total_counts == 0) {
                totalCounts = 1000000;
                preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_TOTAL_COUNTS, totalCounts);
            } else {
                // The total only grows: the server value replaces the stored one only if it is
                // larger.
                preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_TOTAL_COUNTS, (connectionCount.total_counts > totalCounts) ? connectionCount.total_counts : totalCounts);
            }

            if (averageCounts == 0 && connectionCount.average_counts == 0) {
                averageCounts = 5000;
                preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_AVERAGE_COUNTS, averageCounts);
            } else {
                // Unlike the total, any positive server average replaces the stored one, even a
                // smaller one.
                preferenceManager.putInt(PrefManager.KEY.INT_CONNECTION_AVERAGE_COUNTS, (connectionCount.average_counts > 0) ? connectionCount.average_counts : averageCounts);
            }

            // Falls back only when the stored time is 0 and the server time equals
            // BaseResponse.initDate(). Otherwise the later of the two times is kept.
            if (connectionTime == 0 && connectionCount.time.compareTo(BaseResponse.initDate()) == 0) {
                connectionTime = 1507525200000L;
                preferenceManager.putLong(PrefManager.KEY.LONG_CONNECTION_TIME, connectionTime);
            } else {
                connectionTime = (connectionCount.time.compareTo(new Date(connectionTime)) > 0) ? connectionCount.time.getTime() : connectionTime;
                preferenceManager.putLong(PrefManager.KEY.LONG_CONNECTION_TIME, connectionTime);
            }
        }

        // Re-reads the stored values so the estimate uses what either branch wrote.
        totalCounts = preferenceManager.getInt(PrefManager.KEY.INT_CONNECTION_TOTAL_COUNTS);
        averageCounts = preferenceManager.getInt(PrefManager.KEY.INT_CONNECTION_AVERAGE_COUNTS);
        connectionTime = preferenceManager.getLong(PrefManager.KEY.LONG_CONNECTION_TIME);

        long time = preferenceManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC);
        // Whole hours between the stored server time and the connection time. Integer division
        // drops the remainder.
        long diffHours = (time - connectionTime) / (60 * 60 * 1000);
        // Example: total 1000000, average 5000, 48 hours. 5000/24 is 208 per hour, and 1000000 +
        // 208*48 = 1009984.
        long netCounts = totalCounts + ((averageCounts / 24) * diffHours);

        // 2880 이상일 때만 2880 을 뺀다.
        totalCounts = preferenceManager.getInt(PrefManager.KEY.INT_SHOW_CONNECTION_TOTAL_COUNTS);
        // Values below 2880 are raised by 2880 and then lowered by the same amount, so they end up
        // unchanged. Example: 1000 stays 1000, 3000 becomes 120, and 1009984 becomes 1007104.
        netCounts = (netCounts < 2880) ? netCounts + 2880 : netCounts;
        netCounts = netCounts - 2880;

        // The shown count only ever increases. The long is narrowed to int when stored.
        if (netCounts > totalCounts) {
            preferenceManager.putInt(PrefManager.KEY.INT_SHOW_CONNECTION_TOTAL_COUNTS, (int) netCounts);
        }
    }

    // =============================================================================================
    // For Prepared Credential Handling
    // =============================================================================================

    public void updateWithLogout() {
        // Preferences are cleared first, then the badge, the notifications, chat socket, Google and
        // Facebook sessions.
        preferenceManager.clear();
        ShortcutBadger.removeCount(GlamApp.appContext);

        GlamApp app = GlamApp.instanceHolder.get();
        app.getUserRepository().cancelAll();

        app.getChatDataSource().disconnectSocket();

        GoogleClientManager.logout();

        LoginManager.getInstance().logOut();
    }

    public void updateWithOut() {
        // Uses the stored server time rather than the device clock for the out timestamp.
        long now = preferenceManager.getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC);

        preferenceManager.putBoolean(PrefManager.KEY.BL_USER_OUT, true);
        preferenceManager.putLong(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT, now);

        // Rebuilds the credential from its stored JSON, sets the out fields, and stores it again
        // through toString().
        PreparedCredential credential = new PreparedCredential(preferenceManager.getString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON));
        credential.out_at = now;
        credential.is_out = true;
        preferenceManager.putString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON, credential.toString());

        updateWithLogout();
    }

    /**
     * Reverses the out markers: clears the flag, removes the out time, and resets the credential
     * to out_at 0 and is_out false. Unlike updateWithOut it does not log out.
     */
    public void updateWithOutCancel() {
        preferenceManager.putBoolean(PrefManager.KEY.BL_USER_OUT, false);
        preferenceManager.remove(PrefManager.KEY.LONG_PREPARED_CREDENTIAL_OUT_AT);

        PreparedCredential credential = new PreparedCredential(preferenceManager.getString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON));
        credential.out_at = 0;
        credential.is_out = false;
        preferenceManager.putString(PrefManager.KEY.STR_PREPARED_CREDENTIAL_JSON, credential.toString());
    }
}
