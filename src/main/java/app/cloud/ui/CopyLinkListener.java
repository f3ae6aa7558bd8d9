/*
 * Each click replaces the clipboard's primary clip with the URL as plain text labelled
 * "screenshot", then toasts the activity's "linkCopied" label.
 */
package app.cloud.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.brivitor.cloud.BgsCloudPhoneActivity;

/**
 * Copies the screenshot link to the clipboard and confirms with a toast.
 */
public final class CopyLinkListener implements View.OnClickListener {
    public final BgsCloudPhoneActivity activity;
    public final String url;

    public CopyLinkListener(BgsCloudPhoneActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("screenshot", url));
        // The second argument is the text shown when no "linkCopied" label was given, as the
        // screenshot test expects.
        activity.showToast(activity.getLabel("linkCopied", "链接已复制"));
    }
}
