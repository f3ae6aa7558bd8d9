/*
 * Logs WebView page-load timing against a time supplied at construction. onPageStarted stores the
 * start time and logs how long after that time the page began. onPageFinished logs the page's own
 * duration and the total since construction. onReceivedError logs the failing request and its
 * error. Each override passes the call on to WebViewClient after logging.
 */
package app.cloud.ui;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageTimingClient extends WebViewClient {
    public final long createdTime;
    /**
     * Stays 0 until the first onPageStarted, so a finish reported before any start logs pageCost
     * as the full current epoch time.
     */
    public long startTime;

    public PageTimingClient(long createdTime) {
        this.createdTime = createdTime;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        // For example, created at 1000, started at 1300 and finished at 1800 logs pageCost=500ms
        // and total=800ms.
        Log.d("ContactService", "webView page finished url=" + url + ", pageCost=" + (System.currentTimeMillis() - this.startTime) + "ms, total=" + (System.currentTimeMillis() - this.createdTime) + "ms");
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        long now = System.currentTimeMillis();
        this.startTime = now;
        // Using the example times above, this logs activityCost=300ms.
        Log.d("ContactService", "webView page started url=" + url + ", activityCost=" + (now - this.createdTime) + "ms");
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // Each argument may be null; the log then shows "null" for the matching field instead of
        // throwing.
        Uri url = webResourceRequest != null ? webResourceRequest.getUrl() : null;
        Integer errorCode = webResourceError != null ? Integer.valueOf(webResourceError.getErrorCode()) : null;
        CharSequence description = webResourceError != null ? webResourceError.getDescription() : null;
        Log.w("ContactService", "webView error url=" + url + ", code=" + errorCode + ", desc=" + description);
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
