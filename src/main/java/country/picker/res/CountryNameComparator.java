package country.picker.res;

import java.util.Comparator;

/**
 * Orders countries by name, ignoring case. Elements that are not Country throw ClassCastException.
 */
public final class CountryNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        Country c1 = (Country) o1;
        Country c2 = (Country) o2;
        return (c1.name.compareToIgnoreCase(c2.name));
    }
}
