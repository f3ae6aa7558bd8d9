// Stand-in for a bundled pipeline gate: counts the steps it lets through, under its lock.
package app.pipeline;

public class PipelineGate {
    public final Object lock = new Object();
    private int passed;

    public void advance() {
        passed++;
    }
}
