/*
 * Failure callback for StoryFragment's Google ad loader: it logs the error code and, when
 * fragment.adLoader.a() returns false, has the fragment insert its ads into its items.
 */
package app.gallery;

import android.util.Log;

import c.c.b.b.a.b_2;

import com.miratix.wpstatussaver.home.fragments.StoryFragment;

public class StoryAdListener extends b_2 {

    public final StoryFragment fragment;

    public StoryAdListener(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorCode) {
        // Handle the failure by logging, altering the UI, and so on.
        Log.e("nativeAds", "Admob: The previous native ad failed to load. Attempting to load another."+errorCode);
        if (!fragment.adLoader.a()) {
            fragment.insertAdsIntoItems();
        }
    }

}
