/*
 * Holds a status's name, URI and path, plus an optional NativeAd or j value with flags marking
 * which kind it carries; each setter only assigns its field.
 */
package app.status.model;

import android.net.Uri;

import c.c.b.b.a.n.j;

import com.facebook.ads.NativeAd;

/**
 * One status entry with an optional ad. Both isFbAd and isAdMobAd start false.
 */
public class StatusEntry {

    public String name;
    public Uri uri;
    public String path;
    public NativeAd nativeAd;
    public j unifiedAd;
    public boolean isFbAd = false;
    /**
     * No setter exists for isAdMobAd, so it is set through the public field.
     */
    public boolean isAdMobAd = false;


    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUnifiedAd(j ad) {
        this.unifiedAd = ad;
    }

    public void setFbAd(boolean fbAd) {
        this.isFbAd = fbAd;
    }
}
