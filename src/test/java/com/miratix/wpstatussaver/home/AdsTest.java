/*
 * Checks the ad paths of the statuses list, the saved list and the interstitials. With no ad, the
 * lists keep only content rows (type 0). Ads placed by insertAdsIntoItems and insertGoogleAds
 * become type 2 rows, and entries flagged as Facebook ads become type 1. Facebook loads that
 * finish after the activity is destroyed leave the AdMob loaders as they were. maybeShowAd shows a
 * loaded interstitial when the stored adViewCount is a multiple of three. Each test launches
 * MainActivity through TestApp with storage permission.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.file;
import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.row;
import static com.miratix.wpstatussaver.TestApp.savedFolder;
import static com.miratix.wpstatussaver.TestApp.settle;
import static com.miratix.wpstatussaver.TestApp.start;
import static com.miratix.wpstatussaver.TestApp.statusFolder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.ads.Prefs;
import app.gallery.GalleryFragment;
import app.status.model.StatusEntry;
import app.status.model.StatusItem;

import c.c.b.b.a.c_2;

import com.facebook.ads.NativeAdBase;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.TestApp.TestAd;
import com.miratix.wpstatussaver.home.fragments.StoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One timestamp per test. Files are stamped now minus i minutes, so index 0 is the newest and
     * leads each list.
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void bothListsFallBackToAdMobAndEndWithoutAdRowsWhenNoAdComes() throws Exception {
        for (int i = 0; i < 6; i++) {
            // Six files in each folder, one minute apart.
            file(statusFolder(), "s" + i + ".jpg", now - i * 60_000);
            file(savedFolder(), "g" + i + ".jpg", now - i * 60_000);
        }
        MainActivity activity = launch(true);
        StoryFragment statuses = (StoryFragment) activity.storyFragment;
        GalleryFragment saved = (GalleryFragment) activity.galleryFragment;

        // With no ad set up, both fragments still hold an AdMob loader, which the test name calls
        // the fallback.
        assertNotNull(statuses.adLoader);
        assertFalse(statuses.adLoader.a());
        assertNotNull(saved.adLoader);
        assertFalse(saved.adLoader.a());
        for (int i = 0; i < 6; i++) {
            // No ad row is mixed in, so the row counts equal the file counts.
            assertEquals(0, statuses.adapter.getItemViewType(i));
            assertEquals(0, saved.adapter.getItemViewType(i));
        }
        assertEquals(6, statuses.adapter.getItemCount());
        assertEquals(6, saved.adapter.getItemCount());

        // Downloading the newest status copies it into the saved folder, and the saved list grows
        // from 6 to 7 rows without a manual refresh.
        row(statuses.mainRecyclerView, 0).findViewById(R.id.downloadID).performClick();
        assertEquals(activity.getString(R.string.file_download_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(7, saved.adapter.getItemCount());
    }

    @Test
    public void aFacebookErrorThatComesAfterTheTabsAreGoneIsDropped() {
        ActivityController<MainActivity> controller = start(true);
        StoryFragment statuses = (StoryFragment) controller.get().storyFragment;
        GalleryFragment saved = (GalleryFragment) controller.get().galleryFragment;
        c_2 statusesLoader = statuses.adLoader;
        c_2 savedLoader = saved.adLoader;
        // The activity is destroyed first, so the loadAds calls below finish on fragments whose
        // views are gone.
        controller.pause().stop().destroy();

        statuses.nativeAdsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
        saved.adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);

        // The same loader instances show that the late Facebook callbacks did not build
        // replacement AdMob loaders.
        assertSame(statusesLoader, statuses.adLoader);
        assertSame(savedLoader, saved.adLoader);
    }

    @Test
    public void theStatusesListPlacesAdsEveryFifthSlotAndBindsThem() throws Exception {
        // Twelve statuses with one ad every fifth slot: ads go to index 4 and index 9 (content
        // 0-3, ad, 5-8, ad, 10-13), giving 14 rows. The third ad stays unplaced.
        for (int i = 0; i < 12; i++) {
            file(statusFolder(), "s" + i + ".jpg", now - i * 60_000);
        }
        MainActivity activity = launch(true);
        StoryFragment statuses = (StoryFragment) activity.storyFragment;
        TestAd first = new TestAd();
        statuses.unifiedAds.add(first);
        statuses.unifiedAds.add(new TestAd());
        statuses.unifiedAds.add(new TestAd());

        // Called directly because the ads were put into unifiedAds by hand, not by a loader.
        statuses.insertAdsIntoItems();
        settle(activity.getWindow().getDecorView());

        assertEquals(14, statuses.items.size());
        assertSame(first, ((StatusItem) statuses.items.get(4)).unifiedAd);
        assertEquals(2, statuses.adapter.getItemViewType(4));
        assertEquals(2, statuses.adapter.getItemViewType(9));
        assertEquals(0, statuses.adapter.getItemViewType(5));
        // The row must be scrolled into view so that its holder is bound, since row() returns null
        // for unbound positions.
        statuses.mainRecyclerView.scrollToPosition(4);
        settle(activity.getWindow().getDecorView());
        // "Headline" is what TestAd.d() returns, bound into the ad row's headline view.
        assertEquals("Headline", ((TextView) row(statuses.mainRecyclerView, 4).findViewById(R.id.ad_headline)).getText().toString());

        // A StatusItem flagged as a Facebook ad gets type 1 without any unifiedAd attached.
        StatusItem facebookAd = new StatusItem();
        facebookAd.setFbAd(true);
        statuses.items.add(facebookAd);
        assertEquals(1, statuses.adapter.getItemViewType(14));

        // An empty list gets no ad, so an ad never stands alone.
        statuses.items.clear();
        statuses.insertAdsIntoItems();
        assertTrue(statuses.items.isEmpty());
    }

    @Test
    public void theSavedListAppendsOneAdToAShortListAsAnAdMobRow() throws Exception {
        // Three saved files make a short list, which gets one ad appended after its last row at
        // index 3. The second ad stays unused.
        for (int i = 0; i < 3; i++) {
            file(savedFolder(), "g" + i + ".jpg", now - i * 60_000);
        }
        GalleryFragment saved = (GalleryFragment) launch(true).galleryFragment;
        TestAd first = new TestAd();
        saved.googleAds.add(first);
        saved.googleAds.add(new TestAd());

        saved.insertGoogleAds();

        assertEquals(4, saved.items.size());
        assertSame(first, saved.items.get(3).unifiedAd);
        assertEquals(2, saved.adapter.getItemViewType(3));
        StatusEntry facebookAd = new StatusEntry();
        facebookAd.setFbAd(true);
        saved.items.add(facebookAd);
        assertEquals(1, saved.adapter.getItemViewType(4));
    }

    @Test
    public void everyThirdSaveCountShowsALoadedInterstitial() {
        launch(true);

        assertFacebookShown(0, true);
        assertFacebookShown(1, false);
        assertFacebookShown(2, false);
        assertFacebookShown(3, true);
        assertFacebookShown(4, false);
        assertFacebookShown(6, true);

        // assertFacebookShown left the Facebook interstitial unloaded, so at count 3 the AdMob
        // interstitial is shown instead.
        Prefs.prefs.edit().putInt("adViewCount", 3).commit();
        MainActivity.adMobInterstitial.a_5.setLoaded(true);
        MainActivity.maybeShowAd();
        assertEquals(1, MainActivity.adMobInterstitial.a_5.getShownCount());
    }

    /**
     * Resets Facebook to unloaded after each check, so one step's loaded state cannot satisfy the
     * next step.
     */
    private static void assertFacebookShown(int count, boolean shown) {
        Prefs.prefs.edit().putInt("adViewCount", count).commit();
        MainActivity.interstitialAd.setLoaded(true);
        int before = MainActivity.interstitialAd.getShownCount();

        MainActivity.maybeShowAd();

        // The count in the message tells which step failed.
        assertEquals("count " + count, shown ? before + 1 : before, MainActivity.interstitialAd.getShownCount());
        MainActivity.interstitialAd.setLoaded(false);
    }
}
