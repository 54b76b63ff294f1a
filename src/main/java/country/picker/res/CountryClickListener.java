package country.picker.res;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a country row makes it the picker's selected country and closes the dialog. The
 * divider row, a null item, does nothing.
 */
public class CountryClickListener implements AdapterView.OnItemClickListener {
    public final CountryPickerDialog dialog;

    public CountryClickListener(CountryPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count rows of the filtered list, so they change as the search text changes.
        Country country = dialog.adapter.getItem(position);
        if (country == null) {
            return;
        }
        dialog.picker.setSelectedCountry(country);
        dialog.dismiss();
    }
}
