// Stand-in for the capture library's shared state: pause flag and capture modes.
package w1;

public class SDKStates {
    public static boolean paused;
    public static int cameraMode;
    public static int micMode;
    public static int currentMode;

    public static void updateMode(int mode) {
        currentMode = mode;
    }
}
