/*
 * Exposes createSegment as a two-argument function object through the static singleton. invoke
 * turns the first argument into a long id via Number and returns new j_2(id, second argument cast
 * to j_2, 0).
 */
package sync.semaphore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import Q2.j_2;

public final class CreateSegmentFunction extends FunctionReferenceImpl implements Function2 {
    /**
     * The signature string describes createSegment as taking a long and a SemaphoreSegment and
     * returning a SemaphoreSegment.
     */
    public static final CreateSegmentFunction createSegment = new CreateSegmentFunction(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long id = ((Number) obj).longValue();
        int maxSpinCycles = SemaphoreConstants.maxSpinCycles;
        return new j_2(id, (j_2) obj2, 0);
    }
}
