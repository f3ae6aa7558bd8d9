/*
 * Handler for the options dialog: each kind first dismisses the dialog. Kinds 1, 2 and any other
 * kind then run clipboard sync, screenshot or reboot on the activity. Kind 0 instead swaps the
 * floating ball for a vertical side menu of seven nav items, each wired to a FloatingMenuAction
 * code from 2 to 8. The new menu is stored in the activity's toolbar field and added to rootView,
 * which FloatingMenuAction 2 later reverses.
 */
package app.cloud.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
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
		BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
		switch (this.kind) {
			case 0: {
				// The dialog is dismissed before the side menu is built, so it is gone whichever
				// branch runs.
				dialog.dismiss();
				View view = bgsCloudPhoneActivity.floatingBall;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("floatingBall");
					throw null;
				}
				// The ball is GONE, so it takes no space. FloatingMenuAction 2 makes it visible
				// again.
				view.setVisibility(View.GONE);

				LinearLayout linearLayout = bgsCloudPhoneActivity.toolbar;
				// An already open menu is removed first; without this, opening twice would leave
				// two menus stacked in rootView.
				if (linearLayout != null) {
					ViewGroup viewGroup = bgsCloudPhoneActivity.rootView;
					if (viewGroup == null) {
						Intrinsics.throwUninitializedPropertyAccessException("rootView");
						throw null;
					}
					viewGroup.removeView(linearLayout);
				}

				// Items are added top to bottom in the order below, centred in the column.
				LinearLayout linearLayout2 = new LinearLayout(bgsCloudPhoneActivity);
				linearLayout2.setOrientation(LinearLayout.VERTICAL);
				linearLayout2.setGravity(Gravity.CENTER);
				linearLayout2.setBackground(bgsCloudPhoneActivity.cornerBackground(Color.parseColor("#CC1A1F2E"), 16.0f, 16.0f));

				// The first item, code 2, closes this menu and restores the ball; codes 3 to 8
				// follow as volume up, volume down, clipboard, screenshot, reboot and exit.
				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_floating_ball,
								bgsCloudPhoneActivity.getLabel("floatingBall", "悬浮球"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 2)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_volume_up,
								bgsCloudPhoneActivity.getLabel("volumeUpLabel", "音量+"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 3)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_volume_down,
								bgsCloudPhoneActivity.getLabel("volumeDownLabel", "音量-"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 4)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_clipboard,
								bgsCloudPhoneActivity.getLabel("clipboard", "剪贴"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 5)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_screenshot,
								bgsCloudPhoneActivity.getLabel("screenshot", "截图"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 6)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_reboot,
								bgsCloudPhoneActivity.getLabel("reboot", "重启"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 7)));

				linearLayout2.addView(
						bgsCloudPhoneActivity.createNavItem(
								R.drawable.ic_exit,
								bgsCloudPhoneActivity.getLabel("exit", "退出"),
								new FloatingMenuAction(bgsCloudPhoneActivity, 8)));

				// Stored before attaching so that FloatingMenuAction 2, and a later open here, can
				// find and remove it.
				bgsCloudPhoneActivity.toolbar = linearLayout2;

				ViewGroup viewGroup2 = bgsCloudPhoneActivity.rootView;
				if (viewGroup2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("rootView");
					throw null;
				}

				// 66dp wide, full height, pinned to the end edge.
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						bgsCloudPhoneActivity.dpIntToPx(66),
						ViewGroup.LayoutParams.MATCH_PARENT,
						Gravity.END);

				// The 56dp bottom margin keeps the column's lower end clear of that much space at
				// the bottom of rootView.
				lp.bottomMargin = bgsCloudPhoneActivity.dpIntToPx(56);
				viewGroup2.addView(linearLayout2, lp);

				return Unit.INSTANCE;
			}
			case 1:
				dialog.dismiss();
				bgsCloudPhoneActivity.syncClipboardToCloud();
				return Unit.INSTANCE;
			case 2:
				dialog.dismiss();
				bgsCloudPhoneActivity.takeScreenshot();
				return Unit.INSTANCE;
			// Any kind other than 0, 1 or 2 reboots, so an unexpected value still dismisses the
			// dialog and then calls rebootPad.
			default:
				dialog.dismiss();
				bgsCloudPhoneActivity.rebootPad();
				return Unit.INSTANCE;
		}
	}
}
