/*
 * A one-argument callback bound to a d_2. Kind 0 only calls e(null) on it. Any other kind first
 * sets d_2.g on it to null and then calls e(null). The argument passed to invoke is ignored, and
 * every call returns Unit.
 */
package sync.semaphore;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import Q2.d_2;
import kotlin.Unit;

public final class SemaphoreCancelHandler extends Lambda implements Function1 {
    public final d_2 semaphore;
    /**
     * Picks the branch in invoke; SemaphoreContinuation builds this handler with kind 1.
     */
    public final int kind;

    public SemaphoreCancelHandler(d_2 semaphore, SemaphoreContinuation semaphoreContinuation, int kind) {
        super(1);
        this.kind = kind;
        this.semaphore = semaphore;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                this.semaphore.e(null);
                return Unit.INSTANCE;
            default:
                d_2.g.set(this.semaphore, null);
                this.semaphore.e(null);
                return Unit.INSTANCE;
        }
    }
}
