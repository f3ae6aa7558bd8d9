// Stand-in for a bundled binary messenger: delivers a message on a named channel.
package app.messaging;

import app.webview.ReplyAdapter;

public interface BinaryChannelMessenger {
    void send(String channel, Object message, ReplyAdapter reply);
}
