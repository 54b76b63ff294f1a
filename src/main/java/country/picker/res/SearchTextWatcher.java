/*
 * Runs the dialog's filter again on each text change, shows the no-result text only when the
 * result is empty, and asks the adapter to redraw.
 */
package country.picker.res;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class SearchTextWatcher implements TextWatcher {
    public final CountryPickerDialog dialog;

    public SearchTextWatcher(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String filter = s.toString();

        dialog.noResultView.setVisibility(View.GONE);
        filter = filter.toLowerCase();
        // Example: "+91" becomes "91" before matching.
        if (filter.length() > 0) {
            /*
            To prevent case where user types '+' in search bar.
             */
            if (filter.charAt(0) == '+')
                filter = filter.substring(1);
        }

        dialog.filteredCountries = dialog.filterCountries(filter);

        // Empty only when nothing matched at all, since the divider is added only after a
        // preferred match.
        if (dialog.filteredCountries.size() == 0) {
            dialog.noResultView.setVisibility(View.VISIBLE);
        }

        dialog.adapter.notifyDataSetChanged();
    }

}
