/*
 * Robolectric tests of the home screen: the tab shown first, how the bottom bar switches among the
 * four tab fragments, the one-time intro and its stored flag, keeping the tabs through recreation,
 * the buttons that open WhatsApp or ask to install it, and the confirmation dialog on back. Each
 * test builds a fresh MainActivity, either through Robolectric directly or through the shared
 * TestApp helpers. It then checks the activity's public fragment and view fields. installWhatsApp
 * registers a launchable package, so the same buttons are tested both before and after the app
 * exists.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.grantStorage;
import static com.miratix.wpstatussaver.TestApp.installApp;
import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.openTab;
import static com.miratix.wpstatussaver.TestApp.settle;
import static com.miratix.wpstatussaver.TestApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.view.Menu;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.fragments.StoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void opensOnTheStatusesTabWithFourTabsAndTheIntroOnTheFirstRun() {
        // Storage is granted before the build so the launch takes the permitted path; the denied
        // case is covered in StatusesTest.
        grantStorage();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // With no stored AppIntro flag, the first launch starts IntroActivity; the next test shows
        // that the stored flag suppresses it.
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.storyFragment.isVisible());
        assertFalse(activity.galleryFragment.isVisible());
        assertFalse(activity.whatsappChatFragment.isVisible());
        assertFalse(activity.settingsFragment.isVisible());
        Menu tabs = activity.bottomNavigationView.getMenu();
        // The loop compares ids position by position, so the tab order is checked: reordering the
        // menu fails here even if all four ids remain.
        int[] ids = {R.id.discover, R.id.Prospects, R.id.Dates, R.id.settings};
        assertEquals(ids.length, tabs.size());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], tabs.getItem(i).getItemId());
        }
    }

    @Test
    public void theIntroButtonStoresTheFlagSoTheNextLaunchSkipsTheIntro() {
        grantStorage();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();

        // The getBoolean default of true below means the assertion passes only if the click
        // actually wrote AppIntro=false into the PREFS file.
        intro.findViewById(R.id.intro_done_btn).performClick();

        assertTrue(intro.isFinishing());
        assertFalse(intro.getSharedPreferences("PREFS", 0).getBoolean("AppIntro", true));
        // A MainActivity built in the same test reads the same preferences, so a null next
        // activity shows that the flag is read at launch.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theBottomBarSwitchesTheShownTab() {
        MainActivity activity = launch(true);

        // Each switch checks both the new tab and the one shown before, so a tab added without
        // hiding the previous one fails.
        openTab(activity, R.id.Dates);
        assertTrue(activity.whatsappChatFragment.isVisible());
        assertFalse(activity.storyFragment.isVisible());

        openTab(activity, R.id.settings);
        assertTrue(activity.settingsFragment.isVisible());
        assertFalse(activity.whatsappChatFragment.isVisible());
    }

    @Test
    public void aRecreatedHomeKeepsItsFourTabsAndTheOpenOne() {
        ActivityController<MainActivity> controller = start(true);
        openTab(controller.get(), R.id.settings);

        // recreate() runs the full destroy-and-rebuild cycle of a configuration change, and the
        // fragment manager restores its fragments during it.
        controller.recreate();
        MainActivity activity = controller.get();
        settle(activity.getWindow().getDecorView());

        // Counting fragments in home_frg_container catches duplicates: if a second set of four
        // were added on top of the restored set, the count would be 8, not 4.
        int tabs = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            tabs += fragment.getId() == R.id.home_frg_container ? 1 : 0;
        }
        assertEquals(4, tabs);
        assertEquals(R.id.settings, activity.bottomNavigationView.getSelectedItemId());
        assertTrue(activity.settingsFragment.isVisible());
        assertFalse(activity.storyFragment.isVisible());
        // Switching back after recreation checks that the activity's fragment fields point at the
        // restored instances, since showing and hiding act on those fields.
        openTab(activity, R.id.discover);
        assertTrue(activity.storyFragment.isVisible());
        assertFalse(activity.settingsFragment.isVisible());
    }

    @Test
    public void theWhatsAppButtonsOpenWhatsAppOrAskToInstallIt() {
        MainActivity activity = launch(true);
        StoryFragment statuses = (StoryFragment) activity.storyFragment;

        // Nothing is installed yet, so the toolbar item shows the install_wp toast and the
        // activity stays open.
        shadowOf(activity).clickMenuItem(R.id.ic_whatapp);
        assertEquals(activity.getString(R.string.install_wp), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Clearing the toast record makes the next install_wp check prove that the list button
        // toasted by itself.
        ShadowToast.reset();
        statuses.rootView.findViewById(R.id.open_whatsapp).performClick();
        assertEquals(activity.getString(R.string.install_wp), ShadowToast.getTextOfLatestToast());

        // Once a launcher for com.whatsapp exists, both entry points start it, and the menu item
        // also finishes the home activity.
        installWhatsApp();
        settle(activity.getWindow().getDecorView());
        statuses.rootView.findViewById(R.id.open_whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        shadowOf(activity).clickMenuItem(R.id.ic_whatapp);
        assertEquals("com.whatsapp", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity activity = launch(true);

        // Back does not finish the activity directly; only the dialog's confirm button ends it.
        activity.onBackPressed();

        assertFalse(activity.isFinishing());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Registers com.whatsapp with a MAIN filter in the LAUNCHER category, which is what a lookup
     * for a package's launch intent matches on Android.
     */
    static void installWhatsApp() {
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installApp("com.whatsapp", launcher);
    }
}
