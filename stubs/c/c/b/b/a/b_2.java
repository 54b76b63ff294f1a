package c.c.b.b.a;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the ad
 * listener. a(int) is the failed load, a() the closed ad, c() left application, d() loaded,
 * e() opened, l() clicked.
 */
public abstract class b_2 {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public void a(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void l() {
    }
}
