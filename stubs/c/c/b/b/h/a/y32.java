package c.c.b.b.h.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the SDK's
 * entry point, a() the instance and a(context, appId, settings) its start. There is no network to
 * start.
 */
public final class y32 {
    private static final y32 INSTANCE = new y32();

    public static y32 a() {
        return INSTANCE;
    }

    public void a(Context context, String appId, Object settings) {
    }
}
