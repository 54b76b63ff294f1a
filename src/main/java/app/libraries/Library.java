package app.libraries;

/**
 * Marker base class for library entries.
 */
public abstract class Library {
}
