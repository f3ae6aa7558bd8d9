// Stand-in for a bundled HLS media playlist bundle: loads its playlist now or marks the load pending.
package app.playlist;

import android.net.Uri;

public class PlaylistBundle {
    public boolean loadPending;
    private final Uri url;

    public PlaylistBundle(Uri url) {
        this.url = url;
    }

    public void refresh(boolean immediately) {
        if (immediately) {
            loadPlaylistImmediately(url);
        } else {
            loadPending = true;
        }
    }

    public void loadPlaylistImmediately(Uri url) {
    }
}
