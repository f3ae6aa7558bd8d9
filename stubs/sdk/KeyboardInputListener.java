// Stand-in for the play SDK's keyboard listener of a stream view.
package sdk;

public class KeyboardInputListener {
    public final CloudSdkView view;

    public KeyboardInputListener(CloudSdkView view) {
        this.view = view;
    }
}
