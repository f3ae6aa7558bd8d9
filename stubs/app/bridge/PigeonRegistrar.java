// Stand-in for a bundled web view plugin's registrar: its instances, messenger and codec.
package app.bridge;

import app.messaging.BinaryChannelMessenger;
import app.messaging.ChannelCodec;
import app.webview.InstanceRegistry;

public class PigeonRegistrar {
    public final InstanceRegistry instanceRegistry;
    public final BinaryChannelMessenger messenger;
    private final ChannelCodec codec = new ChannelCodec();

    public PigeonRegistrar(InstanceRegistry instanceRegistry, BinaryChannelMessenger messenger) {
        this.instanceRegistry = instanceRegistry;
        this.messenger = messenger;
    }

    public ChannelCodec getCodec() {
        return codec;
    }
}
