/*
 * Listens to a Facebook interstitial ad and logs each event under the "MFR" tag. Dismissal is the
 * only event with an effect: it calls loadAd on the shared MainActivity.interstitialAd so another
 * ad starts loading.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.miratix.wpstatussaver.home.MainActivity;

public class InterstitialLogger implements InterstitialAdListener {
    public InterstitialLogger(MainActivity activity) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.d("MFR", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("MFR", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("MFR", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("MFR", "Interstitial ad dismissed.");
        // Reloading right after dismissal prepares the next ad; MainActivity.interstitialAd must
        // be non-null when this runs.
        MainActivity.interstitialAd.loadAd();
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.d("MFR", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d("MFR", "Interstitial ad impression logged!");
    }
}
