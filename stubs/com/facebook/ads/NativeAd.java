package com.facebook.ads;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): a native ad. The stand-in
 * network never delivers one; an ad made here has no assets.
 */
public class NativeAd extends NativeAdBase {
    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getSponsoredTranslation() {
        return null;
    }

    /**
     * This tracks no clicks or impressions, unlike the SDK's.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
