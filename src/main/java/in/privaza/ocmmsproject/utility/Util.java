/*
 * Saves and reads string values in a private preferences file kept apart from the session file.
 * Each call opens that file through the Context it is given.
 */
package in.privaza.ocmmsproject.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {

    public static final String MERCHANT_TRAN_ID = "MERCHANT_TRAN_ID";
    private static final String PREFS = "PREFS";

    /**
     * The value comes before the key. The result is commit's return value, which is true when the
     * write reached storage.
     */
    public static boolean setPreference(Context c, String value, String key) {
        SharedPreferences settings = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public static String getPreference(Context c, String key) {
        SharedPreferences settings = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // A missing key reads as "", not null.
        return settings.getString(key, "");
    }
}
