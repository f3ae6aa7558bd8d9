// Stand-in for a bundled HLS chunk: the playlist url DispatchTask case 25 reads.
package app.hls;

import android.net.Uri;

public class PlaylistChunk {
    public final Uri playlistUrl;

    public PlaylistChunk(Uri playlistUrl) {
        this.playlistUrl = playlistUrl;
    }
}
