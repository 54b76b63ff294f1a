package app.libraries;

/**
 * Marker interface for objects that describe the included libraries.
 */
public interface LibraryInfo {

}
