// Stand-in for a bundled network type observer's receiver: on each connectivity change it reads the type again (DispatchTask case 6).
package app.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.render2.DispatchTask;

public class NetworkReceiver extends BroadcastReceiver {
    public final NetworkTypeObserver observer;

    public NetworkReceiver(int kind, NetworkTypeObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        observer.executor.execute(new DispatchTask(6, this, context));
    }
}
