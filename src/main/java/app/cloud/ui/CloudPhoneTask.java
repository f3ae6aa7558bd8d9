/*
 * Runnable meant for the UI thread that acts on the activity by one code: 0 refits the SDK view to
 * its container, and every nonzero code shows the image-load-failed toast, which
 * ScreenshotImageLoader posts with code 1.
 */
package app.cloud.ui;

import com.brivitor.cloud.BgsCloudPhoneActivity;

/*
 * CloudPhoneTask
 * action 0 => fitSdkViewToContainer()
 * other actions => show image load failed toast
 */
public final class CloudPhoneTask implements Runnable {

	public final int action;
	public final BgsCloudPhoneActivity activity;

	public CloudPhoneTask(BgsCloudPhoneActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		int action = this.action;
		BgsCloudPhoneActivity activity = this.activity;
		if (action != 0) {
			activity.showToast(activity.getLabel("imageLoadFailed", "图片加载失败"));
		} else {
			activity.fitSdkViewToContainer();
		}
	}
}
