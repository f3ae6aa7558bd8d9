// Stand-in for a bundled message channel: sends on its messenger, and holds the audio routing parts DispatchTask cases 23 and 24 read.
package app.channel;

import android.os.Handler;

import app.audio.RoutingChangeListener;
import app.holder.SinkHolder;
import app.messaging.BinaryChannelMessenger;
import app.messaging.ChannelCodec;
import app.webview.ReplyAdapter;

public class MessageChannel {
    public RoutingChangeListener routingListener;
    public SinkHolder sinkHolder;
    public Handler handler;
    private final BinaryChannelMessenger messenger;
    private final String name;

    public MessageChannel(BinaryChannelMessenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, ReplyAdapter reply) {
        messenger.send(name, message, reply);
    }
}
