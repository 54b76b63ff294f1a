/*
 * Logs each ad callback under the "MFR" tag; the no-argument a() also builds a new d_2 and passes
 * its field a on through the static MainActivity.adMobInterstitial.
 */
package app.ads;

import android.util.Log;

import c.c.b.b.a.b_2;
import c.c.b.b.a.d_2;

import com.miratix.wpstatussaver.home.MainActivity;

public class AdMobListener extends b_2 {
    public AdMobListener(MainActivity activity) {
    }

    @Override
    public void a(int errorCode){
        Log.w("MFR", "onAdFailedToLoad");
    }
    @Override
    public void c() {
        Log.w("MFR", "onAdLeftApplication");
    }
    @Override
    public void d(){
        Log.w("MFR", "onAdLoaded");
    }
    @Override
    public void e() {
        Log.w("MFR", "onAdOpened");
    }
    @Override
    public void l() {
        Log.w("MFR", "onAdClicked");
    }
    @Override
    public void a() {
        Log.w("MFR", "");
        // Request a new interstitial ad
        d_2 adRequest = (new d_2.a_2()).a();
        // This is a static access, so MainActivity.adMobInterstitial must already be assigned or
        // this throws NullPointerException.
        MainActivity.adMobInterstitial.a_5.a(adRequest.a);
    }
}
