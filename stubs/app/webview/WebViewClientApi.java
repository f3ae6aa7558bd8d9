// Stand-in for a bundled web view plugin's client api: its registrar.
package app.webview;

import app.bridge.PigeonRegistrar;

public class WebViewClientApi {
    public final PigeonRegistrar registrar;

    public WebViewClientApi(PigeonRegistrar registrar) {
        this.registrar = registrar;
    }
}
