// Stand-in for a bundled player's audio sink holder: holds one sink.
package app.holder;

import app.audio.AudioOutputSink;

public class SinkHolder {
    public final AudioOutputSink sink;

    public SinkHolder(AudioOutputSink sink) {
        this.sink = sink;
    }
}
