// Stand-in for a bundled pipeline gate: its lock, and the step it lets through.
package app.pipeline;

public class PipelineGate {
    public final Object lock = new Object();

    public void advance() {
    }
}
