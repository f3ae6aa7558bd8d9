package preload;

/**
 * Outcome of the play SDK's preload, written by PreloadCallback and read when the cloud phone
 * screen starts. attempted stays false until the preload has answered.
 */
public final class PreloadState {
    public static boolean attempted;
    public static boolean succeeded;
    public static int code;
    public static String message = "";
}
