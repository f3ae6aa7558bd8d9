// Stand-in for the capture library's callback to the play SDK: asks for a missing permission.
package w1;

public interface IAVCallback {
    void onRequestPermission(String permission);
}
