package c.c.b.b.h.a;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the
 * mediation adapter creator. The stand-in has no mediation.
 */
public final class i9 {
}
