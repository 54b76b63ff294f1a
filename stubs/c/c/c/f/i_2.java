package c.c.c.f;

/**
 * Stand-in for a Firebase components interface under the shrunk name the app implements: a
 * factory that makes a component from the lookup the components runtime hands in.
 */
public interface i_2 {
    Object a(e_2 lookup);
}
