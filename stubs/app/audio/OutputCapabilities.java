// Stand-in for a bundled player's audio output capabilities: the encodings the routed device supports.
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public final class OutputCapabilities {
    private final int[] encodings;

    private OutputCapabilities(int[] encodings) {
        this.encodings = encodings;
    }

    public static OutputCapabilities resolve(Context context, AudioAttributes audioAttributes, AudioDeviceInfo device) {
        return new OutputCapabilities(device.getEncodings());
    }
}
