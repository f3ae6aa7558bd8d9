package app.cloud.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brivitor.cloud.BgsCloudPhoneActivity;
import com.brivitor.cloud.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/*
 * FloatingMenuBuilder
 * kind 0 => dismiss + hide floating ball and show the side menu
 * kind 1 => dismiss + syncClipboardToCloud()
 * kind 2 => dismiss + takeScreenshot()
 * other kinds => dismiss + rebootPad()
 */
public final class FloatingMenuBuilder implements Function0<Unit> {

	public final int kind;
	public final Dialog dialog;
	public final BgsCloudPhoneActivity activity;

	public FloatingMenuBuilder(Dialog dialog, BgsCloudPhoneActivity activity, int kind) {
		this.kind = kind;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		int kind = this.kind;
		Dialog dialog = this.dialog;
		BgsCloudPhoneActivity bgsCloudPhoneActivity2 = activity;
		Dialog dialog2 = dialog;
		switch (kind) {
			case 0: {
				dialog2.dismiss();
				View view = bgsCloudPhoneActivity2.floatingBall;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("floatingBall");
					throw null;
				}
				// 8 is GONE, so the ball takes no space. FloatingMenuAction 2 makes it visible
				// again.
				view.setVisibility(8);

				LinearLayout linearLayout = bgsCloudPhoneActivity2.toolbar;
				// An existing toolbar is removed first, so repeating kind 0 never stacks two
				// toolbars in rootView.
				if (linearLayout != null) {
					ViewGroup viewGroup = bgsCloudPhoneActivity2.rootView;
					if (viewGroup == null) {
						Intrinsics.throwUninitializedPropertyAccessException("rootView");
						throw null;
					}
					viewGroup.removeView(linearLayout);
				}

				LinearLayout linearLayout2 = new LinearLayout(bgsCloudPhoneActivity2);
				linearLayout2.setOrientation(1);
				linearLayout2.setGravity(17);
				// The colour is AARRGGBB, so alpha 0xCC (204/255) makes it about 80% opaque.
				linearLayout2.setBackground(bgsCloudPhoneActivity2.cornerBackground(Color.parseColor("#CC1A1F2E"), 16.0f, 16.0f));

				// Items run top to bottom. Codes 2 to 8 are FloatingMenuAction cases: 2 closes the
				// toolbar and restores the ball, and 8 finishes the activity.
				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_floating_ball,
								bgsCloudPhoneActivity2.getLabel("floatingBall", "悬浮球"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 2)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_volume_up,
								bgsCloudPhoneActivity2.getLabel("volumeUpLabel", "音量+"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 3)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_volume_down,
								bgsCloudPhoneActivity2.getLabel("volumeDownLabel", "音量-"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 4)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_clipboard,
								bgsCloudPhoneActivity2.getLabel("clipboard", "剪贴"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 5)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_screenshot,
								bgsCloudPhoneActivity2.getLabel("screenshot", "截图"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 6)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_reboot,
								bgsCloudPhoneActivity2.getLabel("reboot", "重启"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 7)));

				linearLayout2.addView(
						bgsCloudPhoneActivity2.createNavItem(
								R.drawable.ic_exit,
								bgsCloudPhoneActivity2.getLabel("exit", "退出"),
								new FloatingMenuAction(bgsCloudPhoneActivity2, 8)));

				// Kept on the activity so FloatingMenuAction 2 and the next kind 0 can find and
				// remove it.
				bgsCloudPhoneActivity2.toolbar = linearLayout2;

				ViewGroup viewGroup2 = bgsCloudPhoneActivity2.rootView;
				if (viewGroup2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("rootView");
					throw null;
				}

				// 66dp wide and full height (-1). 8388613 is Gravity.END, which pins the toolbar
				// to the end edge.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						bgsCloudPhoneActivity2.dpIntToPx(66),
						-1,
						8388613);

				// Leaves 56dp clear below the toolbar.
				lp.bottomMargin = bgsCloudPhoneActivity2.dpIntToPx(56);
				viewGroup2.addView(linearLayout2, lp);

				return Unit.INSTANCE;
			}
			case 1:
				dialog2.dismiss();
				bgsCloudPhoneActivity2.syncClipboardToCloud();
				return Unit.INSTANCE;
			case 2:
				dialog2.dismiss();
				bgsCloudPhoneActivity2.takeScreenshot();
				return Unit.INSTANCE;
			default:
				dialog2.dismiss();
				bgsCloudPhoneActivity2.rebootPad();
				return Unit.INSTANCE;
		}
	}
}
