// Stand-in for a bundled web view plugin's empty reply callback.
package app.webview;

public class ReplyCallback {
    public ReplyCallback(int kind) {
    }
}
