package c.c.b.b.h.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the SDK's
 * client registry; j.b.a(context, adUnitId, adapterCreator) starts a native ad loader builder.
 */
public final class s12 {
    public static final s12 j = new s12();

    public final Builders b = new Builders();

    public static final class Builders {
        public z12 a(Context context, String adUnitId, i9 adapterCreator) {
            return new z12();
        }
    }
}
