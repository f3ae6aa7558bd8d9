package sync.semaphore;

import B2.l_2;
import C2.i_2;
import Q2.d_2;
import r2.g_2;

public final class SemaphoreCancelHandler extends i_2 implements l_2 {
    public final d_2 semaphore;
    public final int kind;

    public SemaphoreCancelHandler(d_2 semaphore, SemaphoreContinuation semaphoreContinuation, int kind) {
        super(1);
        this.kind = kind;
        this.semaphore = semaphore;
    }

    @Override
    public final Object a(Object obj) {
        // kind 0 only calls e(null). Every other kind first clears d_2.g for this semaphore, so
        // that slot is already null when e runs.
        switch (this.kind) {
            case 0:
                this.semaphore.e(null);
                return g_2.a;
            default:
                d_2.g.set(this.semaphore, null);
                this.semaphore.e(null);
                return g_2.a;
        }
    }
}
