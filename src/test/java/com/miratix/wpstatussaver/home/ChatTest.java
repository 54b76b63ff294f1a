/*
 * Tests the chat tab end to end. It opens the country picker from WhatsappChatFragment and checks
 * the dialog's list: the preferred country, a null divider, then all countries by name. It checks
 * search by name, ISO code or dial code, and that a tap picks a country while a tap on the divider
 * does nothing. It also checks the chat intent the button sends and how an empty number and a
 * missing WhatsApp are handled. Each test launches a fresh MainActivity with storage permission
 * and switches to the tab whose id is Dates.
 */
package com.miratix.wpstatussaver.home;

import static com.miratix.wpstatussaver.TestApp.launch;
import static com.miratix.wpstatussaver.TestApp.openTab;
import static com.miratix.wpstatussaver.TestApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.miratix.wpstatussaver.R;
import com.miratix.wpstatussaver.home.fragments.WhatsappChatFragment;

import country.picker.res.Country;
import country.picker.res.CountryNameComparator;
import country.picker.res.CountryPickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private MainActivity activity;

    /**
     * Also stores the activity, which openPicker and the intent checks read later.
     */
    private WhatsappChatFragment chat() {
        activity = launch(true);
        openTab(activity, R.id.Dates);
        return (WhatsappChatFragment) activity.whatsappChatFragment;
    }

    private CountryPickerDialog openPicker(WhatsappChatFragment fragment) {
        // The click asks for the dialog. settle runs the posted work so that getLatestDialog
        // returns the shown dialog.
        fragment.countryCodePicker.performClick();
        settle(activity.getWindow().getDecorView());
        return (CountryPickerDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Skips null entries (the divider row) and returns -1 when the code is not listed.
     */
    private static int indexOf(List<Country> countries, String isoCode) {
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i) != null && countries.get(i).isoCode.equals(isoCode)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void theDialogListsThePreferredCountryADividerAndEveryCountry() {
        CountryPickerDialog dialog = openPicker(chat());

        assertTrue(dialog.isShowing());
        List<Country> shown = dialog.filteredCountries;
        // One preferred country, one divider and 242 countries.
        assertEquals(1 + 1 + 242, dialog.countryList.getAdapter().getCount());
        // The preferred country is "us", which matches the +1 the picker shows before any choice.
        assertEquals("us", shown.get(0).isoCode);
        assertNull(shown.get(1));
        assertEquals("Afghanistan", shown.get(2).name);
        assertEquals("93", shown.get(2).dialCode);
        assertEquals("Zimbabwe", shown.get(shown.size() - 1).name);
    }

    @Test
    public void searchFindsByNameIsoOrDialCodeAndSaysWhenNothingMatches() {
        CountryPickerDialog dialog = openPicker(chat());

        // Setting the text filters at once, and "germ" matches Germany alone.
        dialog.searchEdit.setText("germ");
        assertEquals("Germany", dialog.filteredCountries.get(0).name);
        assertEquals(1, dialog.filteredCountries.size());

        // Upper-case "DE" still finds ISO code "de", so the match ignores case.
        dialog.searchEdit.setText("DE");
        assertTrue(indexOf(dialog.filteredCountries, "de") >= 0);

        // Dial codes are held without a plus, such as "93" below, yet "+49" still matches them.
        // Every remaining country has 49 in its dial code.
        dialog.searchEdit.setText("+49");
        assertTrue(indexOf(dialog.filteredCountries, "de") >= 0);
        for (Country country : dialog.filteredCountries) {
            assertTrue(country.dialCode.contains("49"));
        }
        // While there are matches, the no-result view stays hidden.
        assertEquals(View.GONE, dialog.noResultView.getVisibility());

        dialog.searchEdit.setText("xyzzy");
        // A failed search shows no row at all, not even the preferred country or the divider.
        assertEquals(0, dialog.countryList.getAdapter().getCount());
        assertEquals(View.VISIBLE, dialog.noResultView.getVisibility());
    }

    @Test
    public void aTapPicksTheCountryAndClosesTheDialogButTheDividerDoesNothing() {
        WhatsappChatFragment fragment = chat();
        assertEquals("+1", fragment.countryCodePicker.getText().toString());
        CountryPickerDialog dialog = openPicker(fragment);

        // Position 1 is the divider. Its null item leaves the dialog open and the selection
        // unchanged.
        dialog.countryList.performItemClick(null, 1, 1);
        assertTrue(dialog.isShowing());

        dialog.searchEdit.setText("+49");
        // Adapter positions follow filteredCountries, so indexOf gives the row to tap after
        // filtering.
        dialog.countryList.performItemClick(null, indexOf(dialog.filteredCountries, "de"), 0);

        assertFalse(dialog.isShowing());
        assertEquals("Germany", fragment.countryCodePicker.getSelectedCountry().name);
        // The picker's text shows the chosen dial code with a plus.
        assertEquals("+49", fragment.countryCodePicker.getText().toString());
    }

    @Test
    public void theButtonOpensAChatWithTheFullNumber() {
        WhatsappChatFragment fragment = chat();
        CountryPickerDialog dialog = openPicker(fragment);
        dialog.searchEdit.setText("germany");
        // "germany" leaves a single row, so position 0 is Germany.
        dialog.countryList.performItemClick(null, 0, 0);

        // Spaces are dropped, so 49 and 1512345678 join to 491512345678.
        fragment.phoneNumberEt.setText("151 2345 678");
        fragment.getView().findViewById(R.id.open_chat_btn).performClick();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        assertEquals("https://api.whatsapp.com/send?phone=491512345678", chat.getDataString());
    }

    @Test
    public void anEmptyNumberIsRefusedAndAMissingWhatsAppToasts() {
        WhatsappChatFragment fragment = chat();
        View button = fragment.getView().findViewById(R.id.open_chat_btn);

        // With an empty field, the error is set and no activity is started.
        button.performClick();
        assertEquals(activity.getString(R.string.enter_phone_number), fragment.phoneNumberEt.getError().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // no registered activity answers. No WhatsApp is registered here, so the toast appears.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        fragment.phoneNumberEt.setText("5551234");
        button.performClick();
        assertEquals(activity.getString(R.string.install_wp), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countriesMatchIgnoringCaseAndSortByName() {
        Country germany = new Country("de", "49", "Germany");

        assertTrue(germany.matches("GERM"));
        assertTrue(germany.matches("De"));
        assertTrue(germany.matches("9"));
        // An empty query matches any country.
        assertTrue(germany.matches(""));
        assertFalse(germany.matches("france"));

        CountryNameComparator byName = new CountryNameComparator();
        // The comparison ignores case, so lower-case "albania" sorts before "Germany" and
        // "GERMANY" equals it.
        assertTrue(byName.compare(new Country("al", "355", "albania"), germany) < 0);
        assertEquals(0, byName.compare(new Country("x", "1", "GERMANY"), germany));
    }
}
