/*
 * Callback for two native commands, picked by action: 0 treats the result as a screenshot, and 1
 * or any other value treats it as a reboot. Both branches check the error first and toast its
 * message, then read one key from a result that must be a Map. The screenshot branch builds and
 * shows a dialog with a placeholder image, then starts a background thread running
 * ScreenshotImageLoader, which later fills that same ImageView.
 */
package app.cloud.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;

/*
 * CommandResultHandler
 * action 0 => handle takeScreenshot callback and open screenshot dialog
 * other actions => handle rebootPad callback and show toast
 */
public final class CommandResultHandler implements Function2<Object, NativeMethodError, Unit> {

	public final int action;
	public final BgsCloudPhoneActivity activity;

	public CommandResultHandler(BgsCloudPhoneActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final Unit invoke(Object result, NativeMethodError error) {
		return handleResult(this.action, this.activity, result, error);
	}

	private static Unit handleResult(int action, BgsCloudPhoneActivity activity, Object result, NativeMethodError error) {
		switch (action) {
			case 0: {
				// An error wins even if a result is also present; a null message becomes an empty
				// string in the {error} slot.
				if (error != null) {
					String message = error.message;
					activity.showToast(activity.formatTemplate(
							"screenshotFailed",
							MapsKt.mapOf(new Pair(
									"error",
									message != null ? message : ""
							)),
							"截图失败：{error}"));
					return Unit.INSTANCE;
				}

				// A non-Map result, a Map without "url" or a null value all end as "", so each
				// reaches the no-image toast below. Example: result {"url": 42} gives "42", which
				// is non-empty and opens the dialog.
				Map<?, ?> map = result instanceof Map ? (Map<?, ?>) result : null;
				String str = null;
				if (map != null) {
					Object url = map.get("url");
					if (url != null) {
						str = url.toString();
					}
				}
				if (str == null) {
					str = "";
				}

				if (str.length() == 0) {
					activity.showToast(activity.getLabel("screenshotFailedNoImage", "截图失败：未获取到图片"));
					return Unit.INSTANCE;
				}

				// ---- 弹窗 ----
				Dialog dialog = new Dialog(activity);

				LinearLayout rootLayout = new LinearLayout(activity);
				rootLayout.setOrientation(LinearLayout.VERTICAL);
				rootLayout.setBackground(activity.roundedBackground(12f, Color.WHITE));

				ImageView iv = new ImageView(activity);
				// Black fills the space FIT_CENTER leaves around the image.
				iv.setBackgroundColor(Color.BLACK);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setAdjustViewBounds(true);
				// The stock gallery icon stays in place until the loader's bitmap arrives.
				iv.setImageResource(android.R.drawable.ic_menu_gallery);

				rootLayout.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, activity.dpIntToPx(360)));

				LinearLayout buttonRow = new LinearLayout(activity);
				buttonRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
				buttonRow.setPadding(activity.dpIntToPx(12), activity.dpIntToPx(12),
						activity.dpIntToPx(12), activity.dpIntToPx(12));

				TextView copyBtn = new TextView(activity);
				copyBtn.setText(activity.getLabel("copyLink", "复制链接"));
				copyBtn.setTextSize(14f);
				copyBtn.setTextColor(BgsCloudPhoneActivity.COLOR_BLUE);
				copyBtn.setPadding(activity.dpIntToPx(12), activity.dpIntToPx(8),
						activity.dpIntToPx(12), activity.dpIntToPx(8));

				// The copy button gets the same URL string that the loader fetches.
				copyBtn.setOnClickListener(new CopyLinkListener(activity, str));
				buttonRow.addView(copyBtn);

				TextView closeBtn = new TextView(activity);
				closeBtn.setText(activity.getLabel("close", "关闭"));
				closeBtn.setTextSize(14f);
				closeBtn.setTextColor(Color.WHITE);
				closeBtn.setPadding(activity.dpIntToPx(16), activity.dpIntToPx(8),
						activity.dpIntToPx(16), activity.dpIntToPx(8));

				closeBtn.setBackground(activity.roundedBackground(8f,
						BgsCloudPhoneActivity.COLOR_BLUE));
				// Type 1 of DialogDismissClickListener dismisses this dialog.
				closeBtn.setOnClickListener(new DialogDismissClickListener(1, dialog));

				buttonRow.addView(closeBtn);
				rootLayout.addView(buttonRow);

				dialog.setContentView(rootLayout);

				Window window = dialog.getWindow();
				if (window != null) {
					// A transparent window background lets rootLayout's rounded white corners show
					// instead of the default dialog frame.
					window.setBackgroundDrawableResource(android.R.color.transparent);
				}

				dialog.show();

				Window window2 = dialog.getWindow();
				if (window2 != null) {
					// Set after show(): 340dp wide, height wrapping the content.
					window2.setLayout(activity.dpIntToPx(340), ViewGroup.LayoutParams.WRAP_CONTENT);
				}

				// ---- 异步加载 ----
				ScreenshotImageLoader loader = new ScreenshotImageLoader(str, activity, iv);
				// The fetch runs off the main thread, as Android forbids network access there; the
				// loader returns to the UI thread itself to touch the image view.
				new Thread(loader::invoke).start();

				return Unit.INSTANCE;
			}

			default: {
				if (error != null) {
					String message = error.message;
					activity.showToast(activity.formatTemplate(
							"rebootFailed",
							MapsKt.mapOf(new Pair(
									"error",
									message != null ? message : ""
							)),
							"重启失败：{error}"));
					return Unit.INSTANCE;
				}

				Map<?, ?> map2 = result instanceof Map ? (Map<?, ?>) result : null;
				String str2 = null;
				if (map2 != null) {
					Object status = map2.get("status");
					if (status != null) {
						str2 = status.toString();
					}
				}
				if (str2 == null) {
					str2 = "";
				}

				// The match is exact and case-sensitive, so "success" goes to the else branch.
				// Example: {"status":"PENDING"} shows the result template with PENDING, while a
				// missing status or a non-Map result shows UNKNOWN.
				if (str2.equals("SUCCESS")) {
					activity.showToast(activity.getLabel("rebootSuccess", "重启成功"));
				} else {
					activity.showToast(activity.formatTemplate(
							"rebootResult",
							MapsKt.mapOf(new Pair(
									"status",
									str2.length() == 0 ? "UNKNOWN" : str2
							)),
							"重启结果：{status}"));
				}

				return Unit.INSTANCE;
			}
		}
	}
}
