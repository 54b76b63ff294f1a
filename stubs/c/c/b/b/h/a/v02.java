package c.c.b.b.h.a;

import c.c.b.b.a.b_2;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: carries
 * the ad listener to the builder.
 */
public final class v02 {
    public final b_2 a;

    public v02(b_2 listener) {
        this.a = listener;
    }
}
