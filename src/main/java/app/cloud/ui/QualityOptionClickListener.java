/*
 * Click handler for one quality option. It dismisses the dialog, maps the label to one of four
 * fixed NativeQualityConfig presets, stores the preset as the activity's streamConfig, refits the
 * view and updates the hint text. The preset is applied at once if the first frame has been drawn,
 * and otherwise left in pendingQuality.
 */
package app.cloud.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/*
 * QualityOptionClickListener
 * pick quality by label and apply it now, or keep it until the first frame is rendered
 */
public final class QualityOptionClickListener implements View.OnClickListener {

	public final Dialog dialog;
	public final BgsCloudPhoneActivity activity;
	public final String quality;

	public QualityOptionClickListener(Dialog dialog, BgsCloudPhoneActivity activity, String quality) {
		this.dialog = dialog;
		this.activity = activity;
		this.quality = quality;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();

		String quality = this.quality;
		NativeQualityConfig nativeQualityConfig = null;

		// Only "240P", "360P", "480P" and "720P" match, exactly and case-sensitively; any other
		// label leaves the config null.
		switch (quality) {
			case "240P":
				nativeQualityConfig = new NativeQualityConfig(quality, 240, 426, 512, 30);
				break;
			case "360P":
				nativeQualityConfig = new NativeQualityConfig(quality, 360, 640, 1024, 30);
				break;
			case "480P":
				nativeQualityConfig = new NativeQualityConfig(quality, 480, 854, 2048, 30);
				break;
			case "720P":
				nativeQualityConfig = new NativeQualityConfig(quality, 720, 1280, 4096, 30);
				break;
		}

		// Unknown labels stop here, after the dialog is already dismissed, so no setting, hint or
		// toast changes.
		if (nativeQualityConfig == null) {
			return;
		}

		BgsCloudPhoneActivity activity = this.activity;

		activity.streamConfig = nativeQualityConfig;
		activity.fitSdkViewToContainer();

		// hintView may be absent, in which case only the hint update is skipped.
		TextView textView = activity.hintView;
		if (textView != null) {
			Pair pair = new Pair("quality", nativeQualityConfig.level);
			textView.setText(activity.formatTemplate("qualityLabel",
					MapsKt.mapOf(pair),
					"画质 {quality}"));
		}

		// Before the first frame the choice is only stored in pendingQuality. After it, the choice is
		// applied at once.
		if (activity.firstFrameRendered) {
			activity.applyQuality(nativeQualityConfig);
		} else {
			activity.pendingQuality = nativeQualityConfig;
		}

		activity.showToast(activity.formatTemplate("qualitySwitched",
				MapsKt.mapOf(new Pair("quality", quality)),
				"画质已切换至 {quality}"));
	}
}
