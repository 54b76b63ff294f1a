package c.c.b.b.a.n;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: native ad
 * options, built by c_2.a_2 (a(int) sets where the ad choices icon goes).
 */
public final class c_2 {
    public final int adChoicesPlacement;

    c_2(int adChoicesPlacement) {
        this.adChoicesPlacement = adChoicesPlacement;
    }

    public static final class a_2 {
        private int adChoicesPlacement;

        public a_2 a(int adChoicesPlacement) {
            this.adChoicesPlacement = adChoicesPlacement;
            return this;
        }

        public c_2 a() {
            return new c_2(adChoicesPlacement);
        }
    }
}
