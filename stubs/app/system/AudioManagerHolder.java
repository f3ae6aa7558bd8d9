// Stand-in for a bundled library's shared audio manager slot.
package app.system;

import android.media.AudioManager;

public final class AudioManagerHolder {
    public static AudioManager audioManager;
}
