/*
 * Hosts the main screen: four tab fragments share one container and are switched from a bottom
 * navigation bar, and two interstitial ads are kept in static fields. onCreate may first start an
 * intro screen, binds the navigation view, then either adds the fragments under tags "1" to "4"
 * with only the first shown or, when the activity is recreated, finds them again by tag. selectTab
 * hides the current fragment, shows the chosen one and keeps currentFragment in step, and the
 * refresh methods find fragments by the same tags. maybeShowAd reads both static ads, so it needs
 * an onCreate to have assigned them first.
 */
package com.miratix.wpstatussaver.home;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ads.AdMobListener;
import app.ads.InterstitialLogger;
import app.ads.Prefs;
import app.gallery.GalleryFragment;

import c.c.b.b.a.d_2;
import c.c.b.b.a.i_2;
import c.c.b.b.h.a.y32;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.fragments.SettingsFragment;
import com.miratix.wpstatussaver.home.fragments.StoryFragment;
import com.miratix.wpstatussaver.home.fragments.WhatsappChatFragment;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    /**
     * Static so the static maybeShowAd can reach it; each onCreate assigns a new ad and onDestroy
     * destroys it.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Assigned in onCreate; maybeShowAd turns to it when the facebook ad is not ready.
     */
    public static i_2 adMobInterstitial;

    @BindView(R.id.navigation)
    public BottomNavigationView bottomNavigationView;

    /**
     * These new instances are used only on a first creation; on re-creation onCreate replaces all
     * four with the ones the fragment manager kept.
     */
    public Fragment storyFragment = new StoryFragment();
    public Fragment galleryFragment = new GalleryFragment();
    public Fragment whatsappChatFragment = new WhatsappChatFragment();
    public Fragment settingsFragment = new SettingsFragment();
    public FragmentManager fragmentManager;
    /**
     * Tells selectTab which fragment to hide; it starts as storyFragment, the only fragment added
     * without being hidden.
     */
    public Fragment currentFragment = storyFragment;

    public Unbinder unbinder;

    /**
     * Reads the view counter and, on every third count, shows a facebook or admob ad
     */
    public static void maybeShowAd() {
        // The counter is only read here, never increased; counts such as 0, 3 and 6 pass the
        // check, while 4 or 5 show nothing.
        int adCount = Prefs.getPrefInt("adViewCount");
        if (adCount % 3 == 0) {
            // prefer a loaded, still valid facebook ad, else fall back to admob
            if (interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                interstitialAd.show();
            } else {
                if (adMobInterstitial.a_5.b()) {
                    adMobInterstitial.a_5.c();
                }
            }
        }
    }

    public void refreshStoryFragment() {
        // Tag "1" is the story fragment's tag from onCreate; requireNonNull throws a
        // NullPointerException if no fragment carries it.
        StoryFragment fragment =
                (StoryFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("1"));
        // Reloads the native ads and then the status files.
        fragment.loadFacebookNativeAds();
        fragment.loadStatusFiles();
    }

    /**
     * Called by the statuses list after a new save, so the saved tab lists the new file.
     */
    public void onAdapterCallback() {
        refreshGalleryFragment();
    }

    public void refreshGalleryFragment() {
        // Tag "2" is the gallery fragment's tag from onCreate, looked up the same way as in
        // refreshStoryFragment.
        GalleryFragment fragment =
                (GalleryFragment) Objects.requireNonNull(getSupportFragmentManager().findFragmentByTag("2"));
        fragment.loadFacebookAds();
        fragment.loadFiles();
    }

    @Override
    public void onBackPressed() {
        // Back opens a confirmation dialog instead of leaving at once; cancel only dismisses it,
        // so the activity stays.
        new SweetAlertDialog(this,
                SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.exit))
                .setContentText(getString(R.string.are_you_sure_exit))
                .setConfirmText(getString(R.string.ok))
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismissWithAnimation();
                    // Inside the lambda, super refers to the activity's parent class, so only a
                    // confirmed dialog leads to the default back behaviour.
                    super.onBackPressed();
                })
                .setCancelButton(getString(R.string.cancel), SweetAlertDialog::dismissWithAnimation)
                .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The "AppIntro" key defaults to true, so the intro opens on every launch until false is
        // stored under it; the rest of onCreate still runs behind the intro.
        SharedPreferences introPref = getSharedPreferences("PREFS", MODE_PRIVATE);
        boolean introStatus = introPref.getBoolean("AppIntro", true);
        if (introStatus) {
            startActivity(new Intent(MainActivity.this, IntroActivity.class));
        }

        // Must come after setContentView so the navigation view exists; it fills
        // bottomNavigationView, which the listener setup below uses.
        unbinder = ButterKnife.bind(this);

        fragmentManager = getSupportFragmentManager();

        // A recreated activity (after a rotation, say) gets its four fragments back from the
        // fragment manager, the open tab shown and the others hidden: they are taken up by tag,
        // not added again, and the open tab stays.
        if (savedInstanceState != null) {
            storyFragment = fragmentManager.findFragmentByTag("1");
            galleryFragment = fragmentManager.findFragmentByTag("2");
            whatsappChatFragment = fragmentManager.findFragmentByTag("3");
            settingsFragment = fragmentManager.findFragmentByTag("4");
            // The loop keeps the last fragment that is not hidden, which is the tab that was open
            // before re-creation.
            for (Fragment fragment : new Fragment[]{storyFragment, galleryFragment, whatsappChatFragment, settingsFragment}) {
                if (!fragment.isHidden())
                    currentFragment = fragment;
            }
        } else {
            // Each fragment goes into the same container in its own transaction; tags "1" to "4"
            // are what re-creation and the refresh methods look them up by.
            FragmentTransaction storyTransaction = fragmentManager.beginTransaction();
            storyTransaction.add(R.id.home_frg_container, storyFragment, "1");
            storyTransaction.commit();

            FragmentTransaction galleryTransaction = fragmentManager.beginTransaction();
            galleryTransaction.add(R.id.home_frg_container, galleryFragment, "2");
            galleryTransaction.hide(galleryFragment);
            galleryTransaction.commit();

            FragmentTransaction chatTransaction = fragmentManager.beginTransaction();
            chatTransaction.add(R.id.home_frg_container, whatsappChatFragment, "3");
            chatTransaction.hide(whatsappChatFragment);
            chatTransaction.commit();

            FragmentTransaction settingsTransaction = fragmentManager.beginTransaction();
            settingsTransaction.add(R.id.home_frg_container, settingsFragment, "4");
            settingsTransaction.hide(settingsFragment);
            settingsTransaction.commit();

            // Sets currentFragment to storyFragment, the one fragment left shown.
            selectTab(0);
        }

        /**
         * Facebook interstitial ad
         */
        AudienceNetworkAds.initialize(this);
        // Replaces the static ad from any earlier instance; loading finishes later, so maybeShowAd
        // can find it not yet loaded and then takes the other branch.
        interstitialAd = new InterstitialAd(this, getString(R.string.FACEBOOK_FULLSCREEN_AD_UNIT));
        interstitialAd.setAdListener(new InterstitialLogger(this));
        interstitialAd.loadAd();

        /**
         * AdMob interstitial ad
         */
        y32.a().a(this, getString(R.string.ADMOB_APP_ID), null);
        adMobInterstitial = new i_2(this);
        adMobInterstitial.a(getString(R.string.ADMOB_FULLSCREEN_ID));
        d_2 adRequest = new d_2.a_2().a();
        adMobInterstitial.a_5.a(adRequest.a);
        adMobInterstitial.a(new AdMobListener(this));

        // Gives Prefs the default shared preferences, taken from the application context rather
        // than this activity.
        Prefs.prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        /// Bottom Navigation
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Menu ids map to tabs: discover to 0 (story), Prospects to 1 (gallery), Dates to 2
            // (chat), settings to 3; returning true marks the item as selected.
            switch (item.getItemId()) {
                case R.id.discover:
                    selectTab(0);
                    return true;

                case R.id.Prospects:
                    selectTab(1);
                    return true;

                case R.id.Dates:
                    selectTab(2);
                    return true;

                case R.id.settings:
                    selectTab(3);
                    return true;

            }
            // An unknown item id returns false, so the bar does not select it.
            return false;
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Releases the facebook ad held in the static field; the next instance creates a new one
        // in its onCreate.
        if (interstitialAd != null)
            interstitialAd.destroy();

        // Clears bottomNavigationView; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The launch intent is null when WhatsApp is not installed; the NullPointerException that
        // startActivity then raises is caught to show the install message, and finish runs only
        // after a successful start.
        if (id == R.id.ic_whatapp) {
            try {
                startActivity(getPackageManager().getLaunchIntentForPackage("com.whatsapp"));
                finish();
            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(),
                        getString(R.string.install_wp), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Hides currentFragment and shows the target in one commit, then updates currentFragment; for
     * example, on the gallery tab selectTab(2) hides gallery and shows chat. Indices outside 0 to
     * 3 do nothing.
     */
    public final void selectTab(int i) {
        switch (i) {
            case 0:
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(storyFragment)
                        .commit();
                currentFragment = storyFragment;
                break;
            case 1:
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(galleryFragment)
                        .commit();
                currentFragment = galleryFragment;
                break;
            case 2:
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(whatsappChatFragment)
                        .commit();
                currentFragment = whatsappChatFragment;
                break;
            case 3:
                fragmentManager.beginTransaction()
                        .hide(currentFragment)
                        .show(settingsFragment)
                        .commit();
                currentFragment = settingsFragment;
                break;
        }
    }
}
