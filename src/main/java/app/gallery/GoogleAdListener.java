package app.gallery;

import android.util.Log;

import c.c.b.b.a.b_2;

/**
 * Handles AdMob failures. Once adLoader.a() is false, the ads that did arrive are still inserted.
 */
public class GoogleAdListener extends b_2 {

    public final GalleryFragment fragment;

    public GoogleAdListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorCode) {
        // Handle the failure by logging, altering the UI, and so on.
        Log.e("nativeAds", "Admob: The previous native ad failed to load. Attempting to load another."+errorCode);
        if (!fragment.adLoader.a()) {
            fragment.insertGoogleAds();
        }
    }

}
