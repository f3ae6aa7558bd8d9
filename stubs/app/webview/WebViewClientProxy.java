// Stand-in for a bundled web view plugin's client proxy: its api.
package app.webview;

public class WebViewClientProxy {
    public final WebViewClientApi api;

    public WebViewClientProxy(WebViewClientApi api) {
        this.api = api;
    }
}
