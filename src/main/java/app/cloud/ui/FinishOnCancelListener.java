/*
 * Closes the whole activity when the dialog it is set on is cancelled, for example by a back
 * press.
 */
package app.cloud.ui;

import android.content.DialogInterface;

import com.brivitor.cloud.BgsCloudPhoneActivity;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	public final BgsCloudPhoneActivity activity;

	public FinishOnCancelListener(BgsCloudPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
