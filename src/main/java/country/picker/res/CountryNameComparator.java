package country.picker.res;

import java.util.Comparator;

/**
 * Orders countries by name, ignoring case. Elements that are not Country throw ClassCastException.
 */
public final class CountryNameComparator implements Comparator<Country> {
    @Override
    public int compare(Country c1, Country c2) {
        return (c1.name.compareToIgnoreCase(c2.name));
    }
}
