/*
 * Collects formatting and input helpers: duration and ISO date strings, relative "ago" labels
 * measured against a server time stored in PrefManager, and a styled label that attaches a gem
 * count. It also covers phone-number parsing with libphonenumber, the distance between
 * coordinates, a password-strength check, and InputFilter factories for EditText. Both "ago"
 * methods read GlamApp.appResources and the stored server time, and return "" when those resources
 * are null. Phone parsing runs parsePhoneNumber, then parseInternationalNumber or
 * parseLocalNumber, both of which pass through stripNonDigits. The filters read KeyboardUtils
 * state and report through the two listener interfaces.
 */
package app.common.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.location.Location;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.jallelor.cupist.GlamApp;
import com.jallelor.cupist.R;
import com.jallelor.cupist.data.local.PrefManager;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.logging.AppLogger;

public class TimeFormatter {

    /**
     * Splits millis into whole hours, minutes and seconds by subtraction, dropping any remaining
     * millis. For example, 3,723,000 gives hours 1, minutes (3,723,000 - 3,600,000) / 60,000 = 2,
     * and seconds 3, which formats as "01:02:03". The pattern pads every field to at least two
     * digits, and hours above 99 simply print more digits.
     */
    public static String formatDuration(long millis){
        long hours = millis / 3600000L;
        long minutes = (millis - ( 3600000L * hours )) / 60000L;
        long seconds = (millis - ( 3600000L * hours ) - ( 60000L * minutes )) / 1000L;
        DecimalFormat df = new DecimalFormat("#00.###");
        df.setDecimalSeparatorAlwaysShown(false);
        return df.format(hours) + ":" + df.format(minutes) + ":" + df.format(seconds);
    }

    /**
     * Builds title plus the gem string with a space between them. The gem part is placed before
     * the title in RTL layouts and after it otherwise. That gem part gets colour, a fixed size and
     * a baseline shift. For example, with title "Watch" and gem "+5" in LTR, the label is "Watch
     * +5" and the spans cover 6 to 8. In RTL the label is "+5 Watch" and the spans cover 0 to 3,
     * which includes the trailing space.
     */
    public static SpannableStringBuilder createGemLabel(String title, int coins, Resources resources) {
        boolean isRTL = false;
        SpannableStringBuilder spannableString = null;
        int start = 0;
        int end = 0;

        // If the layout direction cannot be read, the label falls back to the LTR arrangement.
        try {
            isRTL = resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } catch (Exception e) {
            isRTL = false;
        }
        String gem = DigitNormalizer.normalizeDigits(resources.getString(R.string.button_earn_gem, coins));
        if (isRTL) {
            gem = gem + " ";
        } else {
            title = title + " ";
        }
        String label = title + gem;
        if (isRTL) {
            label = gem + title;
        }
        int color = resources.getColor(R.color.guide_white_op60);
        int size = resources.getDimensionPixelSize(R.dimen.font_12);
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(size);
        final Rect bounds = new Rect();
        // Measures the gem text at the span's own pixel size, so the baseline shift below matches
        // the size the span applies.
        mTextPaint.getTextBounds(gem, 0, gem.length(), bounds);

        int pos = title.length();
        start = pos;
        end = label.length();
        if (isRTL) {
            start = 0;
            end = gem.length();
        }
        spannableString = new SpannableStringBuilder(label);
        // If any setSpan throws, the exception is logged and the builder is returned with whatever
        // spans were already attached.
        try {
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new MetricAffectingSpan() {
                double mRatio = 0.5;

                @Override
                public void updateDrawState(TextPaint tp) {
                    // Combines half the paint's ascent, which is negative, with half the measured
                    // gem height. Measuring and drawing use the same shift so layout and rendering
                    // agree.
                    tp.baselineShift = (int) (tp.ascent() * mRatio) + bounds.height() / 2;
                }

                @Override
                public void updateMeasureState(TextPaint tp) {
                    tp.baselineShift = (int) (tp.ascent() * mRatio) + bounds.height() / 2;
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            AppLogger.logException(e);
        }

        return spannableString;
    }

    /**
     * Counts calendar days from dayStarts to the stored server time converted to local time.
     * Returns "" when GlamApp.appResources is null or dayStarts <= 0.
     */
    public static String daysAgoLabel(long dayStarts) {
        Resources res = GlamApp.appResources;
        if (res != null && dayStarts > 0) {
            long serverTime = PrefManager.getInstance().getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC);
            serverTime = DateDiffUtils.toLocal(serverTime);

            // Months are shifted to 1-based on both sides, so the comparison in the loop is
            // consistent either way.
            int currentDay = 0, currentMonth = 0, currentYear = 0;
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(serverTime);
            currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            currentMonth = (calendar.get(Calendar.MONTH)) + 1; //0 index
            currentYear = calendar.get(Calendar.YEAR);

            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dayStarts);

            int mDay = calendar.get(Calendar.DAY_OF_MONTH);
            int mMonth = (calendar.get(Calendar.MONTH))+1;//0 index
            int mYear = calendar.get(Calendar.YEAR);

            // The loop counts day steps until the calendar date matches the server date, or until
            // the stepped time is no longer before serverTime. For example, if dayStarts is 23:00
            // on the 3rd and the server time is 09:00 on the 5th, the loop steps to the 4th and
            // then the 5th, and returns the days string with 2. A dayStarts at or after the server
            // time gives 0 and the "today" string.
            int ams = 0;
            // step the given day forward one day at a time until it reaches the server day
            while ((currentDay != mDay || currentMonth != mMonth || currentYear != mYear)
                    && calendar.getTimeInMillis() < serverTime) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                ams++;
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                mMonth = (calendar.get(Calendar.MONTH))+1;//0 index
                mYear = calendar.get(Calendar.YEAR);
            }
            if (ams > 0)
                return res.getString(com.jallelor.cupist.R.string.time_ago_days, ams);
            return res.getString(com.jallelor.cupist.R.string.time_ago_today);
        }
        return "";
    }

    static public Phonenumber.PhoneNumber parsePhoneNumber (String phone)
    {
        // Input that does not match Patterns.PHONE returns null before any parsing. Otherwise the
        // international reading is kept only if libphonenumber calls it valid, and the local
        // reading is the fallback, returned without a validity check.
        if(!Patterns.PHONE.matcher(phone).matches())
            return null;
        Phonenumber.PhoneNumber iPS = null;
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        iPS = parseInternationalNumber(phone);
        if (iPS != null) {
           iPS = phoneUtil.isValidNumber(iPS) ? iPS : parseLocalNumber(phone);
        } else {
            iPS = parseLocalNumber(phone);
        }
        return iPS;
    }

    /**
     * Reads the digits as if they already start with a country code by prefixing "+". The default
     * locale's country is passed as the region, and a parse failure becomes null.
     */
    private static Phonenumber.PhoneNumber parseInternationalNumber(String inputNumber) {
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            inputNumber = stripNonDigits(inputNumber);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            phoneNumber = phoneUtil.parse("+" + inputNumber, Locale.getDefault().getCountry());
        } catch (NumberParseException npe) {
            phoneNumber = null;
        }
        return phoneNumber;
    }

    /**
     * Parses the bare digits as a number of the default locale's country, returning null on
     * NumberParseException.
     */
    private static Phonenumber.PhoneNumber parseLocalNumber(String inputNumber) {
        Phonenumber.PhoneNumber phoneNumber = null;
        try {
            inputNumber = stripNonDigits(inputNumber);
            PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
            phoneNumber = phoneUtil.parse(inputNumber, Locale.getDefault().getCountry());
        } catch (NumberParseException npe) {
            phoneNumber = null;
        }
        return phoneNumber;
    }

    /**
     * Elapsed time is the stored server time minus lastSeenMillis. The largest non-zero unit is
     * reported, with a month counted as 31 days and a year as 365. For example, 10 days is 864,000
     * seconds: months are 0 and weeks are 1, so the weeks string with 1 is returned. A lastSeen
     * after the server time gives non-positive units and falls to "just now".
     */
    public static String timeAgoFromMillis(long lastSeenMillis) {
        Resources res = GlamApp.appResources;
        if (res != null && lastSeenMillis > 0) {
            long serverTime = PrefManager.getInstance().getLong(PrefManager.KEY.LONG_SERVER_TIME_UTC);
            long lastSeen = new Date(serverTime).getTime() - lastSeenMillis;
            long seconds = lastSeen / 1000;
            long years = seconds / (60 * 60 * 24 * 365);
            long months = seconds / (60 * 60 * 24 * 31);
            long weeks = seconds / (60 * 60 * 24 * 7);
            long days = seconds / (60 * 60 * 24);
            long hours = seconds / (3600);
            long minutes = seconds / (60);
            String duration = "";
            if (years > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_years, years);
            } else if (months > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_months, months);
            } else if (weeks > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_weeks, weeks);
            } else if (days > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_days, days);
            } else if (hours > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_hours, hours);
            } else if (minutes > 0) {
                duration = res.getString(com.jallelor.cupist.R.string.time_ago_minutes, minutes);
            } else {
                duration = seconds > 0 ? res.getString(com.jallelor.cupist.R.string.time_ago_seconds, seconds) : res.getString(com.jallelor.cupist.R.string.time_ago_just_now);
            }
            return duration;
        }
        return "";
    }

    /**
     * A null Date becomes 0, which the callee's positive-value check turns into "".
     */
    public static String timeAgo(Date lastSeen) {
        long lastSeenMillis = lastSeen != null ? lastSeen.getTime() : 0;
        return timeAgoFromMillis(lastSeenMillis);
    }

    /**
     * Location.distanceTo returns meters as a float, and the cast truncates toward zero. The
     * provider names only label the two Location objects.
     */
    public static int distanceMeters(double source_lat, double source_lng, double destination_lat, double destination_lng) {
        Location startPoint = new Location("srclocation");
        startPoint.setLatitude(source_lat);
        startPoint.setLongitude(source_lng);
        Location endPoint = new Location("deslocation");
        endPoint.setLatitude(destination_lat);
        endPoint.setLongitude(destination_lng);
        double distanceMeters = startPoint.distanceTo(endPoint);
        return (int) distanceMeters;

    }

    public static String formatIsoDate(Date sDate) {
        if (sDate == null)
            return "";
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, and the date is
        // formatted in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(sDate);
    }

    /**
     * Requires at least 8 characters and at least two of three classes: ASCII letters, digits
     * (ASCII or Arabic-Indic U+0660 to U+0669), and anything else. For example, "abcdefg1" passes
     * through the first pattern, while "abcdefgh" matches none. The patterns are compiled again on
     * every call.
     */
    public static Boolean isStrongPassword(String favoriteString) {
        Pattern pattern1, pattern2, pattern3;
        final String PASSWORD_PATTERN1 = "^(?=.*[a-zA-Z])(?=.*[0-9\u0660-\u0669]).{8,}$", PASSWORD_PATTERN2 = "^(?=.*[a-zA-Z])(?=.*[^a-zA-Z0-9\u0660-\u0669]).{8,}$", PASSWORD_PATTERN3 = "^(?=.*[^a-zA-Z0-9\u0660-\u0669])(?=.*[0-9\u0660-\u0669]).{8,}$";
        pattern1 = Pattern.compile(PASSWORD_PATTERN1);
        pattern2 = Pattern.compile(PASSWORD_PATTERN2);
        pattern3 = Pattern.compile(PASSWORD_PATTERN3);

        Matcher matcher1 = pattern1.matcher(favoriteString);
        Matcher matcher2 = pattern2.matcher(favoriteString);
        Matcher matcher3 = pattern3.matcher(favoriteString);

        return matcher1.matches() || matcher2.matches() || matcher3.matches();
    }

    //REGEX RELATED -------------------------
    public interface LengthLimitListener {
        /**
         * Receives the configured maximum length whenever createLengthFilter truncates or rejects
         * input.
         */
        void onLengthLimited(int length);
    }

    public interface ValidityListener {
        /**
         * Receives the regex match result for every edit that createRegexFilter sees, whether it
         * is accepted or rejected.
         */
        void onValidityChanged(boolean isValid);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Java's \d without Unicode flags matches only ASCII 0 to 9, so "+1 (555)" becomes "1555".
     * Other scripts' digits are removed along with everything else, and null or empty input gives
     * "".
     */
    public static String stripNonDigits(String input) {
        if (!isEmpty(input))
            return input.replaceAll("[^\\d]", "");
        else
            return "";
    }

    /**
     * The pattern is compiled per edit and matched against the whole source CharSequence. When an
     * edit is rejected, the filter restarts keyboard input. It then returns the text being
     * replaced if the source contains it, which keeps that text in place, and returns ""
     * otherwise. For example, with dest "abc", replacing "b" with a rejected "bX" returns "b". A
     * plain insertion has an empty replaced range, and source always contains "", so the insertion
     * is dropped.
     */
    public static InputFilter createRegexFilter(final EditText vInput, final String pattern, final ValidityListener listener) {
        return new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                // checks if all input chars match the regex
                boolean res = Pattern.compile(pattern).matcher(source).matches();
                // notifies the validity of input
                if (listener != null)
                    listener.onValidityChanged(res);
                if (!res) { // restart keyboard input on a rejected change
                    KeyboardUtils.restartInput2(vInput);

                    String insert = String.valueOf(dest);
                    String keepOldData = String.valueOf(source);

                    if (insert.length() == 0) {
                        return "";
                    }
                    String mutiCh = insert.substring(dstart, dend); // validate only substring not whole

                    if (keepOldData.contains(mutiCh)) {
                        return mutiCh;
                    } else
                        return "";
                }
                // Reaching this line means the input matched, so null tells the framework to
                // accept the source unchanged.
                return (res ? null : "");
            }
        };
    }

    public static InputFilter createDisabledFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // While KeyboardUtils.focusPending is set, every edit is replaced by "". Otherwise
                // null leaves the edit untouched.
                if (KeyboardUtils.focusPending) {
                    // reject all input
                    return "";
                }
                return null;
            }
        };
    }

    public static InputFilter.LengthFilter createLengthFilter(final int maxLength, final LengthLimitListener listener) {
        return new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // keep is the room left after removing the replaced range from dest. For example,
                // with maxLength 10, an 8-character dest, no replaced range and a 5-character
                // source, keep is 2 and the first two characters are returned.
                int keep = maxLength - (dest.length() - (dend - dstart));
                CharSequence res = null;

                if (keep <= 0) {
                    res = "";
                } else if (keep >= end - start) {
                    res = null; // keep original
                } else {
                    keep += start;
                    // Cutting right after a high surrogate would split a surrogate pair, so the
                    // cut moves back one char. If that leaves nothing, the whole insertion is
                    // rejected.
                    if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                        --keep;
                        if (keep == start) {
                            res = "";
                        } else {
                            res = source.subSequence(start, keep);
                        }
                    } else {
                        res = source.subSequence(start, keep);
                    }
                }

                // The listener fires only when the input was truncated or rejected, and never when
                // it fits in full.
                if (res != null && listener != null) {
                    listener.onLengthLimited(maxLength);
                }
                return res;
            }
        };
    }
}
