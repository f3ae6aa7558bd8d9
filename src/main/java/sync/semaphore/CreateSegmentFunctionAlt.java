/*
 * Works like CreateSegmentFunction: a singleton two-argument function object whose invoke reads
 * the first argument as a long id and returns new j_2(id, second argument cast to j_2, 0).
 */
package sync.semaphore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import Q2.j_2;

public final class CreateSegmentFunctionAlt extends FunctionReferenceImpl implements Function2 {
    /**
     * Carries the same owner, name and signature strings as the other createSegment reference.
     */
    public static final CreateSegmentFunctionAlt createSegment = new CreateSegmentFunctionAlt(2, SemaphoreConstants.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public CreateSegmentFunctionAlt(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        long id = ((Number) obj).longValue();
        int maxSpinCycles = SemaphoreConstants.maxSpinCycles;
        return new j_2(id, (j_2) obj2, 0);
    }
}
