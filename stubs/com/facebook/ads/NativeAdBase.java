package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK (not served here): the base of native ads.
 */
public abstract class NativeAdBase implements Ad {
    /**
     * Only ALL here; the SDK also has NONE.
     */
    public enum MediaCacheFlag {
        ALL
    }
}
