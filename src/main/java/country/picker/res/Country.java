/*
 * A country record (ISO code, dial code, name) whose matches() drives the picker search.
 */
package country.picker.res;

public class Country {
    public final String isoCode;
    public final String dialCode;
    public final String name;

    public Country(String isoCode, String dialCode, String name) {
        this.isoCode = isoCode;
        this.dialCode = dialCode;
        this.name = name;
    }

    public String getIsoCode() {
        return isoCode;
    }

    /**
     * Case-insensitive substring test on all three fields; an empty filter matches every country,
     * and a null one throws.
     */
    public boolean matches(String filter) {
        filter = filter.toLowerCase();

        return name.toLowerCase().contains(filter) ||
                isoCode.toLowerCase().contains(filter) ||
                dialCode.toLowerCase().contains(filter);
    }

}
