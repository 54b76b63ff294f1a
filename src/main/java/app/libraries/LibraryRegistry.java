package app.libraries;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A registry which collects info on libraries.
 */
public class LibraryRegistry {

  public volatile static LibraryRegistry instance;
  public final Set<Library> libraries = new HashSet<>();

  /**
   * Double-checked locking. The lock ensures only one instance is created, and volatile makes that
   * fully built instance visible to threads that skip the lock.
   */
  public static LibraryRegistry getInstance() {
    if (instance == null) {
      synchronized (LibraryRegistry.class) {
        if (instance == null) {
          instance = new LibraryRegistry();
        }
      }
    }
    return instance;
  }

  /**
   * Returns the set of known (registered) libraries.
   */
  public Set<Library> getLibraries() {
    synchronized (libraries) {
      // Returns a read-only view backed by the registry's set, not a copy.
      return Collections.unmodifiableSet(libraries);
    }
  }

}
