// Stand-in for a bundled coroutine library's cancellable continuation interface: the members SemaphoreContinuation forwards.
package I2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public interface e_2 {
    CoroutineContext f();

    void h(Object result);

    J1.e_2 i(Object value, Function1 onCancellation);

    void n(Object token);
}
