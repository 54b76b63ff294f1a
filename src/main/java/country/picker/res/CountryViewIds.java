/*
 * Gives the country picker's code its own names for the app's view ids, so the picker reads the
 * ids from here and not from the app's R class directly. Each value is the matching app id.
 */
package country.picker.res;

import com.miratix.wpstatussaver.R;

/**
 * View ids used by the country picker's dialog and rows.
 */
public final class CountryViewIds {
  public static final int dialog_rly = R.id.dialog_rly;
  public static final int title_tv = R.id.title_tv;
  public static final int search_edt = R.id.search_edt;
  public static final int country_dialog_lv = R.id.country_dialog_lv;
  public static final int no_result_tv = R.id.no_result_tv;
  public static final int flag_holder_lly = R.id.flag_holder_lly;
  public static final int flag_imv = R.id.flag_imv;
  public static final int country_name_tv = R.id.country_name_tv;
  public static final int code_tv = R.id.code_tv;
  public static final int preference_divider_view = R.id.preference_divider_view;
}
