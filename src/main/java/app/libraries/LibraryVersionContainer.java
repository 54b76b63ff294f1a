/*
 * Turns a set of libraries into one string of name/version pairs, built once in the constructor,
 * and keeps the registry it is given.
 */
package app.libraries;

import java.util.Iterator;
import java.util.Set;

/**
 * An instance of {@link LibraryInfo} which holds the given {@link Library} entries formatted as
 * space-separated "name/version" pairs.
 */
public class LibraryVersionContainer implements LibraryInfo {

  public final String libraries;
  public final LibraryRegistry registry;


  public LibraryVersionContainer(Set<Library> libraries, LibraryRegistry registry) {
    this.libraries = formatLibraries(libraries);
    this.registry = registry;
  }

  /**
   * Each element is cast to LibraryVersion, so another Library subclass throws ClassCastException.
   * For example, {a/1, b/2} gives "a/1 b/2" in the set's iteration order, and an empty set gives
   * "".
   */
  public static String formatLibraries(Set<Library> libraries) {
    StringBuilder stringBuilder = new StringBuilder();
    Iterator<Library> iterator = libraries.iterator();
    while (iterator.hasNext()) {
      LibraryVersion library = (LibraryVersion) iterator.next();
      stringBuilder.append(library.libraryName)
          .append('/')
          .append(library.version);
      if (iterator.hasNext()) {
        stringBuilder.append(' ');
      }
    }
    return stringBuilder.toString();
  }

}
