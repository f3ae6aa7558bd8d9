/*
 * Wraps an f_2 delegate for a d_2. Every method passes straight through to the delegate except i.
 * i casts the value to Unit, replaces the given callback with a kind-1 SemaphoreCancelHandler and,
 * when the delegate returns a non-null symbol, sets d_2.g on the semaphore to null.
 */
package sync.semaphore;

import kotlin.jvm.functions.Function1;
import I2.f_2;
import I2.p0_2;
import N2.t_2;
import Q2.d_2;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;

public final class SemaphoreContinuation implements I2.e_2, p0_2 {
    public final f_2 delegate;
    public final d_2 semaphore;

    public SemaphoreContinuation(d_2 semaphore, f_2 delegate) {
        this.semaphore = semaphore;
        this.delegate = delegate;
    }

    @Override
    public final void a(t_2 segment, int index) {
        this.delegate.a(segment, index);
    }

    @Override
    public final CoroutineContext f() {
        return this.delegate.p;
    }

    @Override
    public final void h(Object obj) {
        this.delegate.h(obj);
    }

    @Override
    public final J1.e_2 i(Object obj, Function1 resultCallback) {
        // The resultCallback argument is not passed on; the delegate always receives the handler
        // built here.
        J1.e_2 symbol = this.delegate.i((Unit) obj, new SemaphoreCancelHandler(this.semaphore, this, 1));
        if (symbol != null) {
            d_2.g.set(this.semaphore, null);
        }
        return symbol;
    }

    @Override
    public final void n(Object obj) {
        this.delegate.n(obj);
    }
}
