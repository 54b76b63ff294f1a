/*
 * An immutable pair of library name and version, compared by value, so equal pairs collapse to one
 * entry in a HashSet.
 */
package app.libraries;

/**
 * A value class which represents a known library along with its version.
 */
public final class LibraryVersion extends Library {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    // Both fields reject null here, so equals, hashCode and toString can use them without checks.
    if (libraryName == null) {
      throw new NullPointerException("Null libraryName");
    }
    this.libraryName = libraryName;
    if (version == null) {
      throw new NullPointerException("Null version");
    }
    this.version = version;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Library) {
      LibraryVersion that = (LibraryVersion) o;
      return libraryName.equals(that.libraryName)
          && version.equals(that.version);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes both field hashes with the multiplier 1000003, consistent with equals, which compares
    // the same two fields.
    return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
  }

  @Override
  public String toString() {
    return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
  }
}
