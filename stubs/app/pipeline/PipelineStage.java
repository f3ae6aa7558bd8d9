// Stand-in for a bundled pipeline stage: prepared once asked.
package app.pipeline;

public class PipelineStage {
    private boolean prepared;

    public void prepare() {
        prepared = true;
    }
}
