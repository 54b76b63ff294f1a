/*
 * Static preferences holder; set prefs before calling getPrefInt, and missing keys read as 0.
 */
package app.ads;

import android.content.SharedPreferences;

public class  Prefs {

    public static SharedPreferences prefs;

    public static int getPrefInt(String key) {
        return prefs.getInt(key, 0);
    }
}
