/*
 * Searchable country selection dialog for a CountryCodePicker. onCreate applies the picker's
 * typeface and colours and has the picker load all and preferred countries. It then shows the
 * unfiltered list through CountryAdapter. filterCountries builds the shown list: matching
 * preferred countries, a null divider entry, then every matching country. SearchTextWatcher calls
 * it on each edit, and item clicks go to CountryClickListener.
 */
package country.picker.res;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.ArrayList;
import java.util.List;

public class CountryPickerDialog extends Dialog {
    public CountryCodePicker picker;
    public TextView titleView;
    public TextView noResultView;
    public List<Country> allCountries;
    public CountryAdapter adapter;
    public RelativeLayout dialogLayout;
    public InputMethodManager inputManager;
    public EditText searchEdit;
    public ListView countryList;
    public List<Country> preferredFiltered;
    public List<Country> filteredCountries;

    public CountryPickerDialog(CountryCodePicker picker) {
        // Uses the picker's context for the dialog and, later, for its input method service.
        super(picker.getContext());
        this.picker = picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView; Android throws if content has already been
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(CountryLayoutIds.country_code_picker_layout_picker_dialog);

        dialogLayout = findViewById(CountryViewIds.dialog_rly);
        countryList = findViewById(CountryViewIds.country_dialog_lv);
        titleView = findViewById(CountryViewIds.title_tv);
        searchEdit = findViewById(CountryViewIds.search_edt);
        noResultView = findViewById(CountryViewIds.no_result_tv);

        if (picker.getTypeFace() != null) {
            Typeface typeFace = picker.getTypeFace();
            titleView.setTypeface(typeFace);
            searchEdit.setTypeface(typeFace);
            noResultView.setTypeface(typeFace);
        }

        // Background and text colours are applied only when they differ from the picker's
        // defaults.
        if (picker.getBackgroundColor() != picker.getDefaultBackgroundColor()) {
            dialogLayout.setBackgroundColor(picker.getBackgroundColor());
        }

        if (picker.getDialogTextColor() != picker.getDefaultContentColor()) {
            int color = picker.getDialogTextColor();
            titleView.setTextColor(color);
            noResultView.setTextColor(color);
            searchEdit.setTextColor(color);
            // The hint uses the text colour at 70% alpha: an alpha of 255 becomes round(178.5) =
            // 179.
            searchEdit.setHintTextColor(Color.argb(Math.round(Color.alpha(color) * 0.7f), Color.red(color), Color.green(color), Color.blue(color)));
        }

        // Both lists must be loaded before getAllCountries and filterCountries read them.
        picker.loadAllCountries();

        picker.loadPreferredCountries();

        allCountries = picker.getAllCountries(picker);

        // An empty filter matches every country, so the first view shows all preferred countries,
        // the divider, then all countries.
        filteredCountries = filterCountries("");

        adapter = new CountryAdapter(getContext(), filteredCountries, picker);

        final ListView listView = countryList;
        // When picker.isSelectionDialogShowSearch() is false the search box is hidden and the list
        // wraps its content.
        if (!picker.isSelectionDialogShowSearch()) {
            // Assumes the list sits in a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            listView.setLayoutParams(params);
        }

        listView.setOnItemClickListener(new CountryClickListener(this));
        listView.setAdapter(adapter);

        inputManager = (InputMethodManager) picker.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);

        if (picker.isSelectionDialogShowSearch()) {
            if (searchEdit != null) {
                searchEdit.addTextChangedListener(new SearchTextWatcher(this));
                // The keyboard is forced open only when picker.isKeyboardAutoPopOnSearch() is also
                // true.
                if (picker.isKeyboardAutoPopOnSearch()) {
                    if (inputManager != null) {
                        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        } else {
            searchEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Returns preferred matches, then a null divider if any matched, then all matches from
     * allCountries. The same preferredFiltered list is cleared, refilled and returned on every
     * call, so the list handed to the adapter in onCreate is the one later searches change. For
     * example, filter "ind" with preferred India gives India, null, then each match in
     * allCountries.
     */
    public final List<Country> filterCountries(String filter) {
        if (preferredFiltered == null) {
            preferredFiltered = new ArrayList<>();
        } else {
            preferredFiltered.clear();
        }

        List<Country> preferredCountries = picker.getPreferredCountries();
        if (preferredCountries != null && preferredCountries.size() > 0) {
            for (Country country : preferredCountries) {
                if (country.matches(filter)) {
                    preferredFiltered.add(country);
                }
            }

            if (preferredFiltered.size() > 0) {
                // Added only after at least one preferred match, so a search with no preferred hit
                // shows no lone divider.
                preferredFiltered.add(null);
            }
        }

        for (Country data : allCountries) {
            if (data.matches(filter)) {
                preferredFiltered.add(data);
            }
        }

        return preferredFiltered;
    }


}
