// Stand-in for a bundled loader's callback holder: holds one callback.
package app.loader;

public class CallbackHolder {
    public final Object callback;

    public CallbackHolder(Object callback) {
        this.callback = callback;
    }
}
