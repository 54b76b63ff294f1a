package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.h.a.z12;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the native
 * ad loader. a() tells whether it is still loading; a(request, count) loads. The stand-in network
 * has no ads: a load ends at once, with the listener's a(int) and a no-fill code.
 */
public final class c_2 {
    private final z12 builder;

    public c_2(Context context, z12 builder) {
        this.builder = builder;
    }

    public boolean a() {
        return false;
    }

    public void a(d_2 request, int count) {
        if (builder.adListener != null) {
            builder.adListener.a.a(b_2.ERROR_CODE_NO_FILL);
        }
    }
}
