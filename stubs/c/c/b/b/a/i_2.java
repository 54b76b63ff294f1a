package c.c.b.b.a;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads (not served here), under the shrunk name the app calls: the
 * interstitial ad. Its core a_5 loads (a), tells whether an ad is loaded (b) and shows it (c).
 * Every load answers no fill, so nothing is loaded unless a test marks it loaded.
 */
public final class i_2 {
    public final Core a_5 = new Core();

    public i_2(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        a_5.listener = listener;
    }

    public static final class Core {
        private b_2 listener;
        private boolean loaded;
        private int shownCount;

        public void a(Bundle request) {
            loaded = false;
            if (listener != null) {
                listener.a(b_2.ERROR_CODE_NO_FILL);
            }
        }

        public boolean b() {
            return loaded;
        }

        /** Counts a display of a loaded ad; nothing is drawn. */
        public void c() {
            if (loaded) {
                loaded = false;
                shownCount++;
                if (listener != null) {
                    listener.e();
                }
            }
        }

        /** For tests only: a network with an ad to give would set this. */
        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        public int getShownCount() {
            return shownCount;
        }
    }
}
