// Stand-in for the play SDK's view setup task: once attached, the stream view is shown.
package sdk;

import android.view.View;

public class SdkViewSetup implements Runnable {
    public final CloudSdkView view;

    public SdkViewSetup(CloudSdkView view, int kind) {
        this.view = view;
    }

    @Override
    public void run() {
        view.glView.setVisibility(View.VISIBLE);
    }
}
