// Stand-in for a bundled library's argument check: a null argument throws, naming it.
package app.checks;

public final class ArgChecks {
    public static void requireArg(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
