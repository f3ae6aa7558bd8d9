// Stand-in for a bundled network type observer: keeps the network type last reported.
package app.util;

import java.util.concurrent.Executor;

public class NetworkTypeObserver {
    public final Executor executor;
    private int networkType;

    public NetworkTypeObserver(Executor executor) {
        this.executor = executor;
    }

    public void updateNetworkType(int networkType) {
        this.networkType = networkType;
    }
}
