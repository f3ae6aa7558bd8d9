// Stand-in for a bundled HLS playlist tracker: its playlists by url.
package app.hls;

import android.net.Uri;

import app.playlist.PlaylistBundle;

import java.util.HashMap;
import java.util.Map;

public class PlaylistTracker {
    public final Map<Uri, PlaylistBundle> playlistBundles = new HashMap<>();
}
