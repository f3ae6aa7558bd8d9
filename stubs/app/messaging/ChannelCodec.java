// Stand-in for a bundled message codec: only its type is passed on.
package app.messaging;

public class ChannelCodec {
}
