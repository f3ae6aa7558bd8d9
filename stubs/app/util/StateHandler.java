// Stand-in for a bundled library's state holder: its state and the handler its updates are posted on.
package app.util;

public class StateHandler {
    public Object state;
    public final HandlerHolder handlerHolder;

    public StateHandler(Object state, HandlerHolder handlerHolder) {
        this.state = state;
        this.handlerHolder = handlerHolder;
    }
}
