/*
 * Dialog button listener that dismisses the dialog and then finishes the BgsCloudPhoneActivity.
 * The button index is ignored, so any button wired to it exits.
 */
package app.cloud.ui;

import android.content.DialogInterface;

import com.brivitor.cloud.BgsCloudPhoneActivity;

public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final BgsCloudPhoneActivity activity;

    public ExitConfirmListener(BgsCloudPhoneActivity bgsCloudPhoneActivity) {
        this.activity = bgsCloudPhoneActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
        // Dismissing before finish keeps a shown dialog from outliving its activity's window.
        dialogInterface.dismiss();
        bgsCloudPhoneActivity.finish();
    }
}
