package c.c.b.b.h.a;

import c.c.b.b.a.n.c_2;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: carries
 * the native ad options to the builder.
 */
public final class w0 {
    public final c_2 a;

    public w0(c_2 options) {
        this.a = options;
    }
}
