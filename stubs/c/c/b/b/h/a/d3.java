package c.c.b.b.h.a;

import c.c.b.b.a.n.j;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: a native
 * ad as the SDK makes it, with its icon in c_4.
 */
public abstract class d3 extends j {
    public g1 c_4;
}
