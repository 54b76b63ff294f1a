package c.c.b.b.a.n;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: a native
 * ad's assets. a() advertiser, b() body, c() call to action, d() headline, e() price, f() star
 * rating, g() store. b_2 hears of each ad a loader delivers.
 */
public abstract class j {
    public interface b_2 {
        void a(j ad);
    }

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Double f();

    public abstract String g();
}
