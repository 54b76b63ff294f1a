/*
 * The list adapter casts every element to this type: path, fileName and getUri feed status cards,
 * and isFbAd, checked before isAdMobAd, picks the ad row type.
 */
package app.status.model;

import android.net.Uri;

import c.c.b.b.a.n.j;

import com.facebook.ads.NativeAd;

public class StatusItem {

    public Uri uri;
    public String path;
    public String fileName;
    public Uri getUri() {
        return uri;
    }

    public NativeAd nativeAd;
    public boolean isFbAd = false;
    public j unifiedAd;
    public boolean isAdMobAd = false;

    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }
    public void setFbAd(boolean fbAd) {
        this.isFbAd = fbAd;
    }
}
