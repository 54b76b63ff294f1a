package app.libraries;

import c.c.c.f.e_2;
import c.c.c.f.i_2;

import java.util.Set;

/**
 * Factory which creates a {@link LibraryVersionContainer} from the {@link Library} components
 * found in the lookup, together with the {@link LibraryRegistry}.
 */
public final class LibraryVersionProvider implements i_2 {

  public static final LibraryVersionProvider INSTANCE = new LibraryVersionProvider();

  /**
   * Each call builds a new container from every Library in the lookup, paired with the
   * process-wide registry.
   */
  @Override
  public Object a(e_2 componentLookup) {
    Set<Library> libraries = componentLookup.b(Library.class);
    return new LibraryVersionContainer(libraries, LibraryRegistry.getInstance());
  }
}
