package c.c.b.b.d.q;

import android.util.Log;

import com.miratix.wpstatussaver.R;

import country.picker.res.Country;

/**
 * Stand-in for the shrunk static helpers the app calls under this name: a country's flag (the one
 * flag placeholder; no flag art ships) and two log calls.
 */
public final class d_2 {
    private static final String TAG = "Helpers";

    public static int a(Country country) {
        return R.drawable.flag_placeholder;
    }

    public static void c(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w(TAG, message, error);
    }
}
