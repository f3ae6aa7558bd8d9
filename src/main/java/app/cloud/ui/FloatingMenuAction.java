/*
 * Action run by floating-menu entries, chosen by an int code against the activity. Codes 2 to 8
 * are the side-menu items FloatingMenuBuilder creates. Codes 0 and 3 do the same volume-up key
 * plus toast, and 1 and 4 do the same for volume down. Codes 9, 10 and any other code send back,
 * home or recents. Code 2 closes the side menu and brings the floating ball back, sharing the
 * activity's toolbar, rootView and floatingBall fields with FloatingMenuBuilder.
 */
package app.cloud.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/*
 * FloatingMenuAction
 * action 0 => sendKey("volumeUp") + toast
 * action 1 => sendKey("volumeDown") + toast
 * action 2 => remove toolbar and restore floating ball
 * action 9 => sendKey("back")
 * action 10 => sendKey("home")
 * other actions => sendKey("recents")
 * action 3 => sendKey("volumeUp") + toast
 * action 4 => sendKey("volumeDown") + toast
 * action 5 => syncClipboardToCloud()
 * action 6 => takeScreenshot()
 * action 7 => rebootPad()
 * action 8 => finish()
 */
public final class FloatingMenuAction implements Function0<Unit> {

	public final int action;
	public final BgsCloudPhoneActivity activity;

	public FloatingMenuAction(BgsCloudPhoneActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final Unit invoke() {
		BgsCloudPhoneActivity bgsCloudPhoneActivity = this.activity;
		switch (this.action) {
			case 0: {
				bgsCloudPhoneActivity.sendKey("volumeUp");
				bgsCloudPhoneActivity.showToast(bgsCloudPhoneActivity.getLabel("volumeUpLabel", "音量+"));
				return Unit.INSTANCE;
			}
			case 1: {
				bgsCloudPhoneActivity.sendKey("volumeDown");
				bgsCloudPhoneActivity.showToast(bgsCloudPhoneActivity.getLabel("volumeDownLabel", "音量-"));
				return Unit.INSTANCE;
			}
			case 2: {
				// With no toolbar open there is nothing to remove, and rootView is not checked.
				LinearLayout linearLayout = bgsCloudPhoneActivity.toolbar;
				if (linearLayout != null) {
					ViewGroup viewGroup = bgsCloudPhoneActivity.rootView;
					if (viewGroup == null) {
						// rootView is a late-initialised field; Kotlin's helper throws
						// UninitializedPropertyAccessException, so the throw null after it is
						// never reached.
						Intrinsics.throwUninitializedPropertyAccessException("rootView");
						throw null;
					}
					viewGroup.removeView(linearLayout);
				}

				// Cleared so the activity no longer holds a menu that is off screen.
				bgsCloudPhoneActivity.toolbar = null;

				// floatingBall must be set by now, or this throws in the same way as rootView
				// above.
				View view = bgsCloudPhoneActivity.floatingBall;
				if (view == null) {
					Intrinsics.throwUninitializedPropertyAccessException("floatingBall");
					throw null;
				}
				// Undoes the GONE set when the toolbar opened.
				view.setVisibility(View.VISIBLE);
				return Unit.INSTANCE;
			}
			case 3: {
				bgsCloudPhoneActivity.sendKey("volumeUp");
				bgsCloudPhoneActivity.showToast(bgsCloudPhoneActivity.getLabel("volumeUpLabel", "音量+"));
				return Unit.INSTANCE;
			}
			case 4: {
				bgsCloudPhoneActivity.sendKey("volumeDown");
				bgsCloudPhoneActivity.showToast(bgsCloudPhoneActivity.getLabel("volumeDownLabel", "音量-"));
				return Unit.INSTANCE;
			}
			case 5: {
				bgsCloudPhoneActivity.syncClipboardToCloud();
				return Unit.INSTANCE;
			}
			case 6: {
				bgsCloudPhoneActivity.takeScreenshot();
				return Unit.INSTANCE;
			}
			case 7: {
				bgsCloudPhoneActivity.rebootPad();
				return Unit.INSTANCE;
			}
			case 8: {
				bgsCloudPhoneActivity.finish();
				return Unit.INSTANCE;
			}
			case 9: {
				bgsCloudPhoneActivity.sendKey("back");
				return Unit.INSTANCE;
			}
			case 10: {
				bgsCloudPhoneActivity.sendKey("home");
				return Unit.INSTANCE;
			}
			// Any code outside 0–10 lands here, so an unknown value sends the recents key rather
			// than doing nothing.
			default: {
				bgsCloudPhoneActivity.sendKey("recents");
				return Unit.INSTANCE;
			}
		}
	}
}
