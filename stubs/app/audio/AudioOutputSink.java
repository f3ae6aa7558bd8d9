// Stand-in for a bundled player's audio sink: the capabilities receiver DispatchTask case 23 reads.
package app.audio;

public class AudioOutputSink {
    public final CapabilitiesReceiver capabilitiesReceiver;

    public AudioOutputSink(CapabilitiesReceiver capabilitiesReceiver) {
        this.capabilitiesReceiver = capabilitiesReceiver;
    }
}
