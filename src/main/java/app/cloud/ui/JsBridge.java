/*
 * Exposes methods that JavaScript in ContactServiceActivity's WebView can call. Each method logs
 * the call, then either acts at once or hands the work to the activity. WebView calls these
 * methods off the UI thread, so picker and close requests go through runOnUiThread, while
 * image-URL requests get a new Thread each. jumpSystemWeb parses a JSON payload and opens only
 * http or https links in an outside browser.
 */
package app.cloud.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.brivitor.cloud.ContactServiceActivity;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class JsBridge {
    public final ContactServiceActivity activity;

    public JsBridge(ContactServiceActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public final void jumpSystemWeb(String str) {
        // A null argument fails here, before anything is logged.
        Intrinsics.checkNotNullParameter(str, "data");
        Log.d("ContactService", "H5 call jumpSystemWeb(" + str + ")");
        ContactServiceActivity contactServiceActivity = this.activity;
        // When the raw payload is blank, the call is silently ignored.
        if (!StringsKt.isBlank(str)) {
            try {
                // optString returns "" when "url" is missing, so such a payload ends at the blank
                // check below and does nothing.
                String url = new JSONObject(str).optString("url");
                Intrinsics.checkNotNull(url);
                if (!StringsKt.isBlank(url)) {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // BROWSABLE limits the match to activities that accept links from a
                        // browser.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        contactServiceActivity.startActivity(intent);
                    } else {
                        Log.w("ContactService", "jumpSystemWeb unsupported scheme " + scheme);
                    }
                }
            } catch (JSONException e) {
                Log.w("ContactService", "jumpSystemWeb parse failed", e);
            } catch (Exception e) {
                Log.w("ContactService", "jumpSystemWeb open failed", e);
            }
        }
    }

    @JavascriptInterface
    public final void rfAccessPicture(String str) {
        Intrinsics.checkNotNullParameter(str, "imageUrl");
        Log.d("ContactService", "H5 call rfAccessPicture(" + str + ")");
        ContactServiceActivity contactServiceActivity = this.activity;
        if (!StringsKt.isBlank(str)) {
            // Each non-blank call starts its own thread; threads are never reused or joined here.
            new Thread(new ContactTask(str, contactServiceActivity)).start();
        }
    }

    @JavascriptInterface
    public final void rfCallNativePicture(String str) {
        Intrinsics.checkNotNullParameter(str, "data");
        Log.d("ContactService", "H5 call rfCallNativePicture(" + str + ")");
        ContactServiceActivity contactServiceActivity = this.activity;
        if (!StringsKt.isBlank(str)) {
            try {
                // The parsed config is stored before the UI task is queued. On a parse failure the
                // field keeps its earlier value, the failure tip is shown and no task runs.
                contactServiceActivity.pageConfig = new JSONObject(str);
            } catch (JSONException e) {
                Log.w("ContactService", "rfCallNativePicture parse failed", e);
                contactServiceActivity.showUploadFailedTip();
                return;
            }
            // Kind 0 is queued only after pageConfig has been set.
            contactServiceActivity.runOnUiThread(new ImagePickTask(contactServiceActivity, 0));
        }
    }

    @JavascriptInterface
    public final void rfCloseWebView() {
        Log.d("ContactService", "H5 call rfCloseWebView");
        ContactServiceActivity contactServiceActivity = this.activity;
        // Kind 1 takes no payload and is queued on every call.
        contactServiceActivity.runOnUiThread(new ImagePickTask(contactServiceActivity, 1));
    }
}
