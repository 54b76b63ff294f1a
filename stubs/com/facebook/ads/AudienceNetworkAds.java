package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): there is no network to set up.
 */
public final class AudienceNetworkAds {
    /**
     * Does nothing here, unlike the SDK.
     */
    public static void initialize(Context context) {
    }
}
