package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): a full-screen ad. Every load
 * answers no fill, so the ad is never loaded unless a test marks it loaded with setLoaded.
 */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;
    private int shownCount;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This always reports no fill and never calls onAdLoaded, unlike the SDK, which fetches an ad.
     */
    public void loadAd() {
        loaded = false;
        if (listener != null) {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /** For tests only: a network with an ad to give would set this. */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Counts a display of a loaded ad; nothing is drawn. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shownCount++;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }

    public int getShownCount() {
        return shownCount;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
