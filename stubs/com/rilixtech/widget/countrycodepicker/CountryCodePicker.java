package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import country.picker.res.Country;
import country.picker.res.CountryNameComparator;
import country.picker.res.CountryPickerDialog;
import country.picker.res.CountryResourceIds;
import country.picker.res.Defaults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the country code picker view (the served versions lack the members the app calls):
 * shows the selected country's dial code and opens CountryPickerDialog when tapped. The countries
 * come from the country_*_code, _name and _number strings that CountryResourceIds names; the
 * device's own country is the preferred one and the first selected.
 */
public class CountryCodePicker extends TextView {
    private static List<Country> allCountries;

    private final List<Country> preferredCountries = new ArrayList<>();
    private Country selectedCountry;

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAllCountries();
        loadPreferredCountries();
        setSelectedCountry(preferredCountries.isEmpty() ? allCountries.get(0) : preferredCountries.get(0));
        setOnClickListener(view -> new CountryPickerDialog(this).show());
    }

    /** Loads every country once, sorted by name. */
    public void loadAllCountries() {
        if (allCountries != null) {
            return;
        }
        Resources res = getContext().getResources();
        List<Country> countries = new ArrayList<>();
        try {
            for (Field field : CountryResourceIds.class.getFields()) {
                String name = field.getName();
                if (!name.startsWith("country_") || !name.endsWith("_code")) {
                    continue;
                }
                String key = name.substring(0, name.length() - "_code".length());
                Field nameField;
                Field numberField;
                try {
                    nameField = CountryResourceIds.class.getField(key + "_name");
                    numberField = CountryResourceIds.class.getField(key + "_number");
                } catch (NoSuchFieldException e) {
                    continue; // a format string such as country_name_and_code
                }
                countries.add(new Country(res.getString(field.getInt(null)),
                        res.getString(numberField.getInt(null)), res.getString(nameField.getInt(null))));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(countries, new CountryNameComparator());
        allCountries = Collections.unmodifiableList(countries);
    }

    /** Builds the preferred list: the country of the device's locale. */
    public void loadPreferredCountries() {
        preferredCountries.clear();
        String iso = Locale.getDefault().getCountry();
        for (Country country : getAllCountries(this)) {
            if (country.getIsoCode().equalsIgnoreCase(iso)) {
                preferredCountries.add(country);
            }
        }
    }

    public List<Country> getAllCountries(CountryCodePicker picker) {
        picker.loadAllCountries();
        return allCountries;
    }

    public List<Country> getPreferredCountries() {
        return preferredCountries;
    }

    public Country getSelectedCountry() {
        return selectedCountry;
    }

    public void setSelectedCountry(Country country) {
        selectedCountry = country;
        setText(getContext().getString(CountryResourceIds.phone_code, country.dialCode));
    }

    public Typeface getTypeFace() {
        return null;
    }

    public int getDialogTextColor() {
        return getDefaultContentColor();
    }

    public int getDefaultContentColor() {
        return ContextCompat.getColor(getContext(), Defaults.defaultTextColor);
    }

    public int getBackgroundColor() {
        return getDefaultBackgroundColor();
    }

    public int getDefaultBackgroundColor() {
        return ContextCompat.getColor(getContext(), Defaults.defaultBackgroundColor);
    }

    /** Whether the list shows names without their ISO code. */
    public boolean isHideNameCode() {
        // Always false here, as are the two below; the library's picker takes these from its
        // layout attributes.
        return false;
    }

    /** Whether the list hides the dial codes. */
    public boolean isHidePhoneCode() {
        return false;
    }

    /** Whether the keyboard opens with the search box. */
    public boolean isKeyboardAutoPopOnSearch() {
        return false;
    }

    /** Whether the dialog has a search box. */
    public boolean isSelectionDialogShowSearch() {
        // Always true here; the library reads it from a layout attribute.
        return true;
    }
}
