// Stand-in for a bundled network type observer: told each new network type.
package app.util;

import java.util.concurrent.Executor;

public class NetworkTypeObserver {
    public final Executor executor;

    public NetworkTypeObserver(Executor executor) {
        this.executor = executor;
    }

    public void updateNetworkType(int networkType) {
    }
}
