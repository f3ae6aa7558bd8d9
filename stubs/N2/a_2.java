// Stand-in for a bundled coroutine library's system property reader.
package N2;

public final class a_2 {
    /** The int system property of that name, or the default when unset. */
    public static int j(int defaultValue, int defaultsMask, String name) {
        return Integer.getInteger(name, defaultValue);
    }
}
