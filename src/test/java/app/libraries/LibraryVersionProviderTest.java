/*
 * Checks that LibraryVersionProvider builds a LibraryVersionContainer from the Library set that a
 * components lookup returns, writing each pair as name/version and joining the pairs with spaces.
 * It also checks that LibraryVersion equality takes both name and version into account. The lookup
 * is a stub that answers only for Library.class.
 */
package app.libraries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import c.c.c.f.e_2;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class LibraryVersionProviderTest {

    /** A components runtime's lookup that holds the given libraries. */
    private static e_2 lookupOf(Set<Library> libraries) {
        // For any type other than Library the stub returns an empty set, so the provider sees no
        // other components.
        return new e_2() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> Set<T> b(Class<T> type) {
                return type == Library.class ? (Set<T>) libraries : Collections.emptySet();
            }
        };
    }

    @Test
    public void theContainerReadsNameVersionPairsJoinedBySpaces() {
        // LinkedHashSet keeps insertion order, which fixes the order of the joined string.
        Set<Library> libraries = new LinkedHashSet<>(Arrays.asList(
                new LibraryVersion("a", "1.0"), new LibraryVersion("b", "2.1")));

        LibraryVersionContainer container =
                (LibraryVersionContainer) LibraryVersionProvider.INSTANCE.a(lookupOf(libraries));

        assertEquals("a/1.0 b/2.1", container.libraries);
        assertSame(LibraryRegistry.getInstance(), container.registry);
        // An empty set gives an empty string, with no stray separator.
        assertEquals("", ((LibraryVersionContainer) LibraryVersionProvider.INSTANCE
                .a(lookupOf(Collections.emptySet()))).libraries);
    }

    @Test
    public void equalNameAndVersionCountOnceInASet() {
        // HashSet relies on equals and hashCode, so the two sizes show whether the version takes
        // part in both.
        Set<Library> same = new HashSet<>(Arrays.asList(
                new LibraryVersion("a", "1.0"), new LibraryVersion("a", "1.0")));
        Set<Library> differing = new HashSet<>(Arrays.asList(
                new LibraryVersion("a", "1.0"), new LibraryVersion("a", "1.1")));

        assertEquals(1, same.size());
        assertEquals(2, differing.size());
    }
}
