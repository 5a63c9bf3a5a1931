/*
 * Keeps the logged-in user's session in one private SharedPreferences file: createUserSession
 * writes a login flag and five strings, the get…Entity methods read them back with fixed defaults,
 * and logoutUser wipes the file and returns to Dashboard. The preferences handle is static and is
 * reassigned by each constructor, so an instance must be built before any read. Each instance
 * keeps its own editor, which every write in this class reuses.
 */
package in.privaza.ocmmsproject.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.model.UserDetails;

public class SessionManager {
    // Shared Preferences
    private static SharedPreferences userCredentialsPrefs;
    private SharedPreferences.Editor credentialEditor;
    /**
     * User Session start
     */
    public static final String PREF_USER_CREDENTIALS = "USER_CREDENTIALS";
    public static final String KEY_IS_LOGIN = "IS_LOGIN";
    public static final String KEY_USER_ID = "USER_ID";
    public static final String KEY_INDUSTRY_USER_ID = "INDUSTRY_USER_ID";
    public static final String KEY_IMEI = "IMEI";
    public static final String KEY_TOKEN = "TOKEN";
    public static final String KEY_TIMESTAMP = "TIMESTAMP";

    /*END************* User Session ******************************************************/


    // Context
    Context _context;

    // Constructor
    public SessionManager(Context cntx) {
        this._context = cntx;
        // Every new instance overwrites this static field, but it always opens the same named
        // file, so earlier instances still see the same data.
        userCredentialsPrefs = cntx.getSharedPreferences(PREF_USER_CREDENTIALS, Context.MODE_PRIVATE);
        // The editor is created once and reused. Any puts made through
        // getUserCredentialsPrefsEditor without a commit are saved by the next commit here.
        credentialEditor = userCredentialsPrefs.edit();

    }

    public SharedPreferences getUserCredentialsPrefs() {
        return userCredentialsPrefs;
    }

    public SharedPreferences.Editor getUserCredentialsPrefsEditor() {
        return credentialEditor;
    }

    /**
     * Save user session details.
     */
    public void createUserSession(UserDetails userDetails) {
        // Storing login value as TRUE
        credentialEditor.putBoolean(KEY_IS_LOGIN, true);
        // Storing UserId in pref
        credentialEditor.putString(KEY_USER_ID, userDetails.getUserID());
        credentialEditor.putString(KEY_INDUSTRY_USER_ID, userDetails.getIndustryUserID());
        credentialEditor.putString(KEY_IMEI, userDetails.getIMEI());
        credentialEditor.putString(KEY_TOKEN, userDetails.getToken());
        credentialEditor.putString(KEY_TIMESTAMP, userDetails.getTimestamp());
        // commit changes
        credentialEditor.commit();
    }


    /**
     * An absent key gives null. The int and boolean readers below return 0 and false instead, so a
     * file that has never been written reads KEY_IS_LOGIN as logged out.
     */
    public String getStringEntity(String key) {
        return userCredentialsPrefs.getString(key, null);
    }

    public int getIntEntity(String key) {
        return userCredentialsPrefs.getInt(key, 0);
    }

    public boolean getBooleanEntity(String key) {
        return userCredentialsPrefs.getBoolean(key, false);
    }

    /**
     * The context passed to the constructor must be an Activity. Otherwise the cast at the end
     * throws, after the preferences are already cleared and Dashboard is started.
     */
    public void logoutUser() {

        // Clearing all user data from Shared Preferences
        clearUserCredentialsEditor();

        // After logout redirect user to Dashboard
        Intent i = new Intent(_context, Dashboard.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Starting Dashboard
        _context.startActivity(i);

        ((Activity) _context).finish();
    }

    public void clearUserCredentialsEditor() {
        // clear drops every key in this file, including any key written outside createUserSession.
        // commit then writes the change synchronously.
        credentialEditor.clear();
        credentialEditor.commit();
    }

}
