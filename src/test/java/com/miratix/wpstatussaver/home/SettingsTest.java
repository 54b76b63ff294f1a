/*
 * Robolectric tests of the settings tab and the language picker. settings() launches with storage
 * granted, opens the settings tab and keeps the activity in a field that click() uses, so
 * settings() must run before any click. Most rows are checked by the intent they start; the
 * privacy row is checked by the AlertDialog it shows. Rate-us is tested against intent resolution,
 * using handlers that addHandler registers. The language tests check that a choice changes the
 * resource locale and relaunches MainActivity in a cleared task.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.installApp;
import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.openTab;
import static com.miratix.wpstatussaver.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.fragments.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;

    private SettingsFragment settings() {
        activity = launch(true);
        openTab(activity, R.id.settings);
        return (SettingsFragment) activity.settingsFragment;
    }

    /**
     * Settles the window after the tap, then returns the next started activity, or null when the
     * row started none, as the privacy row does.
     */
    private Intent click(TextView row) {
        row.performClick();
        settle(activity.getWindow().getDecorView());
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Installs a package whose VIEW/DEFAULT filter accepts only the given URI scheme, so intents
     * with that scheme resolve to it.
     */
    private static void addHandler(String packageName, String scheme) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        installApp(packageName, filter);
    }

    @Test
    public void eachRowDoesItsJob() {
        SettingsFragment fragment = settings();

        // The default test configuration is English, and the version label must read exactly
        // Version 1.5.
        assertEquals("English", fragment.languageChoiceTv.getText().toString());
        assertEquals("Version 1.5", fragment.appVersionTv.getText().toString());
        assertEquals(LanguageChoice.class.getName(), click(fragment.languageChoiceTv).getComponent().getClassName());
        assertEquals(IntroActivity.class.getName(), click(fragment.howToUse).getComponent().getClassName());

        Intent mail = click(fragment.feedbackTv);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Only the prefix is fixed: the mailto URI must address developer_email and carry a query
        // part after the question mark.
        assertTrue(mail.getDataString().startsWith("mailto:" + activity.getString(R.string.developer_email) + "?"));

        // The recommend text is compared whole, so any change to its wording or to the store
        // address fails.
        Intent recommend = click(fragment.recommendToFriend);
        assertEquals(Intent.ACTION_SEND, recommend.getAction());
        assertEquals("text/plain", recommend.getType());
        assertEquals("Check out Status Saver App at: https://play.google.com/store/apps/details?id=com.miratix.wpstatussaver",
                recommend.getStringExtra(Intent.EXTRA_TEXT));

        // The privacy row starts no activity; its content is the latest AlertDialog, matched by
        // its title and message strings.
        assertNull(click(fragment.privacyPolicyTv));
        ShadowAlertDialog privacy = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.privacy_policy), privacy.getTitle().toString());
        assertEquals(activity.getString(R.string.privacy_message), privacy.getMessage().toString());
    }

    @Test
    public void rateUsOpensTheStoreAppOrElseTheStorePage() {
        SettingsFragment fragment = settings();
        // checkActivities(true) makes starting an intent that no installed package resolves throw
        // ActivityNotFoundException, as on a device, so the rate-us fallback is reached.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        addHandler("com.browser", "https");

        // With only an https handler installed, the market URI cannot resolve, so the web store
        // page is opened instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.miratix.wpstatussaver",
                click(fragment.rateUsTv).getDataString());

        // Once a market handler exists, the store app's URI is used.
        addHandler("com.store", "market");
        assertEquals("market://details?id=com.miratix.wpstatussaver", click(fragment.rateUsTv).getDataString());
    }

    @Test
    public void exitAsksThenCloses() {
        SettingsFragment fragment = settings();

        // Exit, like back on the home screen, finishes the activity only after the dialog's
        // confirm button is pressed.
        fragment.btnExit.performClick();

        assertFalse(activity.isFinishing());
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void languageChoiceMarksEnglishAndATapAppliesALanguageAndRelaunches() {
        LanguageChoice choice = Robolectric.buildActivity(LanguageChoice.class).setup().get();
        // The current language is marked by a drawable in the right-hand compound slot, index 2,
        // and the other language's slot is empty.
        assertNotNull(choice.englishTextView.getCompoundDrawables()[2]);
        assertNull(choice.germanTextView.getCompoundDrawables()[2]);

        choice.germanTextView.performClick();

        // The tap switches this activity's resource configuration to de and starts MainActivity
        // with exactly CLEAR_TOP and NEW_TASK, with no other flags.
        assertEquals("de", choice.getResources().getConfiguration().locale.getLanguage());
        Intent relaunch = shadowOf(choice).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, relaunch.getFlags());
        // Building MainActivity from the relaunch intent shows the new locale reaching the bottom
        // bar, whose settings title is now German.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, relaunch).setup().get();
        assertEquals("Einstellungen", home.bottomNavigationView.getMenu().findItem(R.id.settings).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void theCurrentLanguageIsNamedAndMarked() {
        // Under the de qualifier, German is the marked choice, and the settings row names it
        // through R.string.deutsch.
        LanguageChoice choice = Robolectric.buildActivity(LanguageChoice.class).setup().get();
        assertNotNull(choice.germanTextView.getCompoundDrawables()[2]);
        assertNull(choice.englishTextView.getCompoundDrawables()[2]);

        assertEquals(choice.getString(R.string.deutsch), settings().languageChoiceTv.getText().toString());
    }
}
