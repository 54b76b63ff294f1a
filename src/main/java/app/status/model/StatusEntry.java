package app.status.model;

import android.net.Uri;

import c.c.b.b.a.n.j;

import com.facebook.ads.NativeAd;

/**
 * One status entry with an optional ad. Both selected and checked start false.
 */
public class StatusEntry {

    public String name;
    public Uri uri;
    public String path;
    public NativeAd ad;
    public j adLoader;
    public boolean selected = false;
    public boolean checked = false;


    public void setAd(NativeAd ad) {
        this.ad = ad;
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

    public void setAdLoader(j adLoader) {
        this.adLoader = adLoader;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
