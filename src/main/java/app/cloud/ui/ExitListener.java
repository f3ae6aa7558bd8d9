package app.cloud.ui;

import android.app.Dialog;
import android.view.View;

import com.brivitor.cloud.BgsCloudPhoneActivity;

/**
 * Exit button of the toolbox: closes the dialog, then the cloud phone screen.
 */
public final class ExitListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BgsCloudPhoneActivity activity;

    public ExitListener(Dialog dialog, BgsCloudPhoneActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
