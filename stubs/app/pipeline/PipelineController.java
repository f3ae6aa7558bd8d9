// Stand-in for a bundled pipeline controller: builds a result from a helper and its config and keeps the current one.
package app.pipeline;

import app.lock.LockHelper;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

public class PipelineController {
    public final AtomicReference<Object> currentResult = new AtomicReference<>();
    public final Object config;

    public PipelineController(Object config) {
        this.config = config;
    }

    public Object build(LockHelper helper, Object config, int attempt) {
        return Arrays.asList(helper, config, attempt);
    }
}
