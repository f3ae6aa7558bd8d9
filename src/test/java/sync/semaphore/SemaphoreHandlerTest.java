/*
 * Checks two things: a kind 1 SemaphoreCancelHandler clears the mutex owner before it unlocks, and
 * a SemaphoreContinuation passes its own cancel handler to the delegate and clears the owner only
 * when the resume succeeds. The mutex subclass records the owner slot at each unlock, and the
 * delegate subclass records each cancellation handler it receives.
 */
package sync.semaphore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import I2.f_2;
import Q2.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class SemaphoreHandlerTest {
    /**
     * The owner slot as it stood when each unlock started, before super.e cleared it.
     */
    private final List<Object> ownerAtUnlock = new ArrayList<>();
    /**
     * Built locked, so e does not throw on the not-locked check.
     */
    private final d_2 mutex = new d_2(true) {
        @Override
        public synchronized void e(Object owner) {
            ownerAtUnlock.add(g.get(this));
            super.e(owner);
        }
    };

    @Test
    public void cancelHandlerOfKindOneClearsTheOwnerBeforeUnlocking() {
        d_2.g.set(mutex, "holder");
        new SemaphoreCancelHandler(mutex, null, 1).invoke(new CancellationException());
        assertEquals(1, ownerAtUnlock.size());
        // A single null entry means unlock ran once, after the handler had already cleared
        // "holder".
        assertNull(ownerAtUnlock.get(0));
    }

    @Test
    public void continuationInstallsItsOwnCancelHandlerAndClearsTheOwnerWhenResumed() {
        List<Function1> handlers = new ArrayList<>();
        f_2 delegate = new f_2(EmptyCoroutineContext.INSTANCE) {
            @Override
            public synchronized J1.e_2 i(Object value, Function1 onCancellation) {
                handlers.add(onCancellation);
                return super.i(value, onCancellation);
            }
        };
        SemaphoreContinuation continuation = new SemaphoreContinuation(mutex, delegate);
        Function1<Object, Unit> callersHandler = cause -> Unit.INSTANCE;
        d_2.g.set(mutex, "holder");
        // A successful resume returns a token.
        assertNotNull(continuation.i(Unit.INSTANCE, callersHandler));
        assertNull(d_2.g.get(mutex));
        // The cast succeeds only if the continuation handed the delegate a SemaphoreCancelHandler
        // in place of callersHandler.
        SemaphoreCancelHandler installed = (SemaphoreCancelHandler) handlers.get(0);
        assertSame(mutex, installed.semaphore);
        assertEquals(1, installed.kind);
        // A resume that fails leaves the owner as it is.
        d_2.g.set(mutex, "next");
        // The delegate has already resumed, so i returns null.
        assertNull(continuation.i(Unit.INSTANCE, callersHandler));
        assertEquals("next", d_2.g.get(mutex));
    }
}
