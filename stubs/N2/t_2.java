// Stand-in for a bundled coroutine library's segment base class.
package N2;

public abstract class t_2 {
    protected t_2(long id) {
    }
}
