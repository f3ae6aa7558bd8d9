// Stand-in for a bundled player's audio capabilities receiver: keeps the routed device and the capabilities last reported.
package app.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;

public class CapabilitiesReceiver {
    public final Context context;
    public final AudioAttributes audioAttributes;
    public AudioDeviceInfo routedDevice;
    private OutputCapabilities capabilities;

    public CapabilitiesReceiver(Context context, AudioAttributes audioAttributes) {
        this.context = context;
        this.audioAttributes = audioAttributes;
    }

    public void onCapabilitiesChanged(OutputCapabilities capabilities) {
        this.capabilities = capabilities;
    }
}
