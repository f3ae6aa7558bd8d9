// Stand-in for a bundled coroutine library's waiter interface: cancellation tied to a segment slot.
package I2;

import N2.t_2;

public interface p0_2 {
    void a(t_2 segment, int index);
}
