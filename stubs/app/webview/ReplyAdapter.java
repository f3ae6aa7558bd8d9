// Stand-in for a bundled web view plugin's reply handler: the callback a reply goes to.
package app.webview;

public class ReplyAdapter {
    private final ReplyCallback callback;

    public ReplyAdapter(int kind, ReplyCallback callback) {
        this.callback = callback;
    }
}
