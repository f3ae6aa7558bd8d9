// Stand-in for a bundled coroutine library's named marker symbol.
package J1;

public final class e_2 {
    private final String name;

    public e_2(String name, int kind) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
