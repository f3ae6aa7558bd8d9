// Stand-in for a bundled coroutine library's cancellable continuation: resumes once.
package I2;

import N2.t_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public class f_2 implements e_2, p0_2 {
    private static final J1.e_2 RESUME_TOKEN = new J1.e_2("RESUME_TOKEN", 1);

    public final CoroutineContext p;
    private boolean resumed;

    public f_2(CoroutineContext context) {
        this.p = context;
    }

    @Override
    public CoroutineContext f() {
        return p;
    }

    @Override
    public void a(t_2 segment, int index) {
    }

    @Override
    public synchronized void h(Object result) {
        resumed = true;
    }

    /** Resumes with the value when not yet resumed, and returns a token; null otherwise. */
    @Override
    public synchronized J1.e_2 i(Object value, Function1 onCancellation) {
        if (resumed) {
            return null;
        }
        resumed = true;
        return RESUME_TOKEN;
    }

    @Override
    public void n(Object token) {
    }
}
