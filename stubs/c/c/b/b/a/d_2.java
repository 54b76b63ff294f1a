package c.c.b.b.a;

import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: an ad
 * request. Its field a holds the request's extras; the builder d_2.a_2 adds none.
 */
public final class d_2 {
    public final Bundle a = new Bundle();

    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
