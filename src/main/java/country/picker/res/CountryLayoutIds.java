package country.picker.res;

import com.miratix.wpstatussaver.R;

/**
 * Layout resource ids used by the country picker.
 */
public final class CountryLayoutIds {
  /**
   * Each field repeats the app's R value under the same name. Renaming a layout breaks this file.
   */
  public static final int country_code_picker_layout_picker_dialog = R.layout.country_code_picker_layout_picker_dialog;
  public static final int country_code_picker_item_country = R.layout.country_code_picker_item_country;
}
