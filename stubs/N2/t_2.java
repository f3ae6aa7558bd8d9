// Stand-in for a bundled coroutine library's segment base class.
package N2;

public abstract class t_2 {
    private final long id;

    protected t_2(long id) {
        this.id = id;
    }
}
