/*
 * Runnable that performs one of three actions for a ContactServiceActivity, chosen by kind: open a
 * URL in an external viewer, evaluate a script string in the activity's WebView, or download and
 * decode a bitmap and hand it to the UI thread. Kind 2 opens a network stream, which throws on
 * Android's main thread, so it belongs on a background thread. If that download or decode fails,
 * the task reposts itself as kind 0 on the UI thread, so the same URL opens externally instead.
 */
package app.cloud.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.brivitor.cloud.ContactServiceActivity;

import java.io.InputStream;
import java.net.URL;

import app.render2.DispatchTask;
import kotlin.io.CloseableKt;

public final class ContactTask implements Runnable {
    public final int kind;
    public final ContactServiceActivity activity;
    public final String url;

    public ContactTask(ContactServiceActivity activity, String url, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ContactServiceActivity contactServiceActivity = this.activity;
        String str = this.url;
        switch (kind) {
            case 0:
                try {
                    // ACTION_VIEW lets the system pick an app for the URI. If none can handle it,
                    // startActivity throws and the failure is only logged.
                    contactServiceActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(str)));
                    return;
                } catch (Exception e) {
                    Log.w("ContactService", "open image externally failed", e);
                    return;
                }
            case 1:
                WebView contactWebView = contactServiceActivity.webView;
                if (contactWebView != null) {
                    // The string gets a javascript: prefix and is evaluated without a result
                    // callback. A null webView makes this branch a no-op.
                    contactWebView.evaluateJavascript("javascript:" + str, null);
                    return;
                }
                return;
            default:
                try {
                    InputStream openStream = new URL(str).openStream();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(openStream);
                    } catch (Throwable th) {
                        // closeFinally closes the stream and attaches any close error to the
                        // decode error as suppressed before the rethrow, so the outer catch sees
                        // the decode failure.
                        CloseableKt.closeFinally(openStream, th);
                        throw th;
                    }
                    CloseableKt.closeFinally(openStream, null);
                    // decodeStream returns null for data it cannot decode, so the DispatchTask
                    // built with kind 14 can receive a null bitmap rather than reaching the
                    // fallback.
                    contactServiceActivity.runOnUiThread(new DispatchTask(14, bitmap, contactServiceActivity));
                    return;
                } catch (Exception e2) {
                    Log.w("ContactService", "show image failed", e2);
                }
                // Fall back to opening the image in an external viewer
                contactServiceActivity.runOnUiThread(new ContactTask(contactServiceActivity, str, 0));
                return;
        }
    }

    /**
     * Shortcut that fixes kind to 2, the download path. Its arguments come url first, then
     * activity, the reverse of the general constructor.
     */
    public ContactTask(String url, ContactServiceActivity activity) {
        this.kind = 2;
        this.url = url;
        this.activity = activity;
    }
}
