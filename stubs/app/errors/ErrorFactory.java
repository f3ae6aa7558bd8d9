// Stand-in for a bundled web view plugin's error builder.
package app.errors;

public final class ErrorFactory {
    public static IllegalStateException createError(String code, String message, String details) {
        return new IllegalStateException(code + ": " + message + " " + details);
    }
}
