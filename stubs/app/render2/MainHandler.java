// Stand-in for the play SDK's main-thread handler of a stream view.
package app.render2;

import android.os.Handler;
import android.os.Looper;

import sdk.CloudSdkView;

public class MainHandler extends Handler {
    public final CloudSdkView view;

    public MainHandler(CloudSdkView view, Looper looper, int kind) {
        super(looper);
        this.view = view;
    }
}
