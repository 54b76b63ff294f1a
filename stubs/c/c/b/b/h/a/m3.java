package c.c.b.b.h.a;

import c.c.b.b.a.n.j;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: carries
 * the listener of loaded native ads to the builder.
 */
public final class m3 {
    public final j.b_2 a;

    public m3(j.b_2 listener) {
        this.a = listener;
    }
}
