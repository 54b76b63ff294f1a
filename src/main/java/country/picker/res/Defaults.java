/*
 * Holds two fixed int constants, named for the default background and text colours.
 */
package country.picker.res;

public final class Defaults {
    public static final int defaultBackgroundColor = 2131034206;
    public static final int defaultTextColor = 2131034207;
}
