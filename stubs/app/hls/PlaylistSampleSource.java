// Stand-in for a bundled HLS sample source: the callback holder DispatchTask case 25 reads.
package app.hls;

import app.loader.CallbackHolder;

public class PlaylistSampleSource {
    public final CallbackHolder callbackHolder;

    public PlaylistSampleSource(CallbackHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }
}
