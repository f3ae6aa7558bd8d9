/*
 * Routes a system back gesture to one of two activity back handlers, chosen by the kind code given
 * at construction.
 */
package app.cloud.ui;

import android.app.Activity;
import android.window.OnBackInvokedCallback;

import com.brivitor.cloud.ContactServiceActivity;

import base.BaseActivity;

public final class BackCallback implements OnBackInvokedCallback {
    public final int kind;
    public final Activity activity;

    public BackCallback(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        // Kind 0 requires a ContactServiceActivity and calls its goBackOrFinish. Any other kind
        // casts to BaseActivity, so a mismatched activity throws ClassCastException when back is
        // invoked.
        switch (kind) {
            case 0:
                ((ContactServiceActivity) activity).goBackOrFinish();
                return;
            default:
                ((BaseActivity) activity).onBackPressed();
                return;
        }
    }
}
