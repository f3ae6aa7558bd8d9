// Stand-in for a bundled pipeline step: the stage and gate DispatchTask case 27 uses.
package app.pipeline;

public class PipelineTask {
    public final PipelineStage stage;
    public final PipelineGate gate;

    public PipelineTask(PipelineStage stage, PipelineGate gate) {
        this.stage = stage;
        this.gate = gate;
    }
}
