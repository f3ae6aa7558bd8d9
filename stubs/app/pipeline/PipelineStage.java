// Stand-in for a bundled pipeline stage: prepare is its one step; it holds nothing to prepare here.
package app.pipeline;

public class PipelineStage {
    public void prepare() {
    }
}
