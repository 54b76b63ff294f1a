package c.c.c.f;

import java.util.Set;

/**
 * Stand-in for a Firebase components interface under the shrunk name the app calls: the lookup a
 * components runtime hands a factory; b(type) gives every registered component of that type.
 */
public interface e_2 {
    <T> Set<T> b(Class<T> type);
}
