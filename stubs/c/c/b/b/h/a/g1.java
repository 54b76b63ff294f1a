package c.c.b.b.h.a;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: a native
 * ad image, its drawable in b.
 */
public final class g1 {
    public Drawable b;
}
