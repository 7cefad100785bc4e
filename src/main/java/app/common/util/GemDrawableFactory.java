/*
 * Loads black number drawables for single digits in three size variants. It also launches intents
 * from an Activity: this app's system settings page, a Facebook page chosen by locale, and the
 * store listing, plus a short toast helper. digitDrawable is the public entry point; it dispatches
 * on a type code to three private per-size lookups, and each lookup maps the digits 0 to 9 to a
 * drawable resource and mutates it. The intent helpers share only a null-Activity guard and keep
 * no state between calls.
 */
package app.common.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.jallelor.cupist.R;
import com.jallelor.cupist.data.DataManager;

public class GemDrawableFactory {

    /**
     * Returns the large variant for digits 0 through 9, and null for any other value or a null
     * Resources. mutate() gives the caller a drawable whose state changes, such as tint, alpha or
     * bounds, do not spread to other drawables loaded from the same resource.
     */
    private static Drawable largeDigitDrawable(final Resources res, final int digit)
    {
        if (res == null)
            return null;
        Drawable drawableInstance = null;
        switch (digit) {
            case 0:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_0);
                break;
            case 1:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_1);
                break;
            case 2:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_2);
                break;
            case 3:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_3);
                break;
            case 4:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_4);
                break;
            case 5:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_5);
                break;
            case 6:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_6);
                break;
            case 7:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_7);
                break;
            case 8:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_8);
                break;
            case 9:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_large_9);
                break;
        }
        // Only a matched digit reaches mutate(); an out-of-range digit leaves the value null and
        // it is returned as is.
        if (drawableInstance != null)
            drawableInstance = drawableInstance.mutate();
        return drawableInstance;
    }

    /**
     * Same mapping as the large lookup but with the small resources; values outside 0 to 9 yield
     * null.
     */
    private static Drawable smallDigitDrawable(final Resources res, final int digit) {
        if (res == null)
            return null;
        Drawable drawableInstance = null;
        switch (digit) {
            case 0:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_0);
                break;
            case 1:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_1);
                break;
            case 2:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_2);
                break;
            case 3:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_3);
                break;
            case 4:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_4);
                break;
            case 5:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_5);
                break;
            case 6:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_6);
                break;
            case 7:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_7);
                break;
            case 8:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_8);
                break;
            case 9:
                drawableInstance = res.getDrawable(R.drawable.ic_number_black_small_9);
                break;
        }
        if (drawableInstance != null)
            drawableInstance = drawableInstance.mutate();
        return drawableInstance;
    }

    /**
     * An unknown type or an out-of-range digit returns null. Types 0 and 1 both resolve to the
     * small resources, so digitDrawable(res, 7, 0) and digitDrawable(res, 7, 1) give
     * equal-looking, separately mutated drawables.
     */
    public static Drawable digitDrawable(final Resources resources, final int digit, int type) { //type 0 == default, 1 == small, 2 == large
        if (resources == null)
            return null;
        Drawable drawable = null;
        switch (type) {
            case 0:
                drawable = defaultDigitDrawable(resources, digit);
                break;
            case 1:
                drawable = smallDigitDrawable(resources, digit);
                break;
            case 2:
                drawable = largeDigitDrawable(resources, digit);
                break;
        }
        return drawable;
    }

    /**
     * Backs type 0 and maps each digit to the same small resources that smallDigitDrawable uses,
     * returning null outside 0 to 9.
     */
    private static Drawable defaultDigitDrawable(final Resources resources, final int digit) {
        if (resources == null)
            return null;
        Drawable drawableInstance = null;
        switch (digit) {
            case 0:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_0);
                break;
            case 1:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_1);
                break;
            case 2:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_2);
                break;
            case 3:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_3);
                break;
            case 4:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_4);
                break;
            case 5:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_5);
                break;
            case 6:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_6);
                break;
            case 7:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_7);
                break;
            case 8:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_8);
                break;
            case 9:
                drawableInstance = resources.getDrawable(R.drawable.ic_number_black_small_9);
                break;
        }
        if (drawableInstance != null)
            drawableInstance = drawableInstance.mutate();
        return drawableInstance;
    }

    /**
     * Opens the system app-details screen. The package URI is built from a fixed package-name
     * literal, not read from the activity, so it always targets that one package.
     */
    public static void openAppSettings(Activity activity)
    {
        if (activity == null)
            return;
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.jallelor.cupist", null);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public static void openFacebookPage(Activity activity)
    {
        if (activity == null)
            return;
        // Prefers the native Facebook app when DigitUtil.hasShareTarget reports its package,
        // opening a page deep link. Otherwise it opens the page's web address in whatever handles
        // the URL. In both branches, DataManager's isLocaleUS result picks between two pages.
        if (DigitUtil.hasShareTarget(activity.getApplicationContext(), "com.facebook.katana")) {
            //open facebook app
            Uri uri = Uri.parse(DataManager.getInstance().isLocaleUS() ? "fb://page/" + "1000000000000001" : "fb://page/" + "1000000000000002");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } else {
            //open browser
            Uri uri = Uri.parse(DataManager.getInstance().isLocaleUS() ? "https://www.facebook.com/example-page-1000000000000001" : "https://www.facebook.com/example-page");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
    }

    public static void openPlayStorePage(Activity activity)
    {
        if (activity == null)
            return;
        // Uses a plain https VIEW intent, so the device's default handler or chooser decides
        // whether the store app or a browser shows the listing.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.jallelor.cupist");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /** Shows a short toast with the application context; an empty message shows nothing. */
    public static void showToast(String message) {
        // Null is handled the same as empty, so either case returns before any Toast is built.
        if (message == null || message.isEmpty()) return;
        Toast.makeText(com.jallelor.cupist.GlamApp.appContext, message, Toast.LENGTH_SHORT).show();
    }
}
