/*
 * Binds each entry of the picker dialog's list to a row and applies the picker's name, phone-code,
 * typeface and colour settings on every bind. A null entry is drawn as a bare divider, which is
 * the marker CountryPickerDialog puts between preferred and other countries. Row views are reused
 * through a ViewHolder kept in the view's tag.
 */
package country.picker.res;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.c.b.b.d.q.d_2;

import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import java.util.List;

public class CountryAdapter extends ArrayAdapter<Country> {
    public final CountryCodePicker picker;

    public CountryAdapter(Context context, List<Country> objects, CountryCodePicker picker) {
        // getView inflates its own row layout, so no layout resource is given to ArrayAdapter.
        super(context, 0, objects);
        this.picker = picker;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Country country = getItem(position);
        ViewHolder viewHolder;
        // Views are looked up only for a newly inflated row; reused rows get them back from the
        // tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext())
                    .inflate(CountryLayoutIds.country_code_picker_item_country, parent, false);

            viewHolder.nameView = convertView.findViewById(CountryViewIds.country_name_tv);
            viewHolder.codeView = convertView.findViewById(CountryViewIds.code_tv);
            viewHolder.flagView = convertView.findViewById(CountryViewIds.flag_imv);
            viewHolder.flagHolder = convertView.findViewById(CountryViewIds.flag_holder_lly);
            viewHolder.dividerView = convertView.findViewById(CountryViewIds.preference_divider_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider marker from the filtered list.
        if (country == null) {
            viewHolder.dividerView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setVisibility(View.GONE);
            viewHolder.codeView.setVisibility(View.GONE);
            viewHolder.flagHolder.setVisibility(View.GONE);
        } else {
            // Each visibility is reset because a reused row may last have been a divider or had
            // its code hidden.
            viewHolder.dividerView.setVisibility(View.GONE);
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.codeView.setVisibility(View.VISIBLE);
            viewHolder.flagHolder.setVisibility(View.VISIBLE);

            Context context = viewHolder.nameView.getContext();
            String countryName = country.name;
            String countryIso = country.getIsoCode().toUpperCase();
            // When picker.isHideNameCode() is false, the name is formatted together with the
            // upper-cased ISO code.
            String finalCountryName = (!picker.isHideNameCode()) ? context.getString(CountryResourceIds.country_name_and_code, countryName, countryIso) : countryName;

            viewHolder.nameView.setText(finalCountryName);
            if (picker.isHidePhoneCode()) {
                viewHolder.codeView.setVisibility(View.GONE);
            } else {
                // Formats the dial code through the phone_code string.
                viewHolder.codeView.setText(context.getString(CountryResourceIds.phone_code, country.dialCode));
            }

            Typeface typeFace = picker.getTypeFace();
            if (typeFace != null) {
                viewHolder.codeView.setTypeface(typeFace);
                viewHolder.nameView.setTypeface(typeFace);
            }
            viewHolder.flagView.setImageResource(d_2.a(country));

            int dialogTextColor = picker.getDialogTextColor();
            // The colour is set only when it differs from the picker's default; otherwise the
            // layout's own colour stays.
            if (dialogTextColor != picker.getDefaultContentColor()) {
                viewHolder.codeView.setTextColor(dialogTextColor);
                viewHolder.nameView.setTextColor(dialogTextColor);
            }
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView nameView, codeView;
        public ImageView flagView;
        public LinearLayout flagHolder;
        public View dividerView;
    }

}
