package app.ads;

import android.content.SharedPreferences;

/**
 * prefs must be assigned before getPrefInt is called. A missing key reads as 0.
 */
public class  Prefs {

    public static SharedPreferences prefs;

    public static int getPrefInt(String key) {
        int result = prefs.getInt(key, 0);
        return result;
    }
}
