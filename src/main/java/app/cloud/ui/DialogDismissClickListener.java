/*
 * Click listener whose ref type depends on type: 0 and 1 expect a Dialog and dismiss it, and any
 * other value expects a ContactServiceActivity and calls its goBackOrFinish.
 */
package app.cloud.ui;

import android.app.Dialog;
import android.view.View;

import com.brivitor.cloud.ContactServiceActivity;

/*
 * DialogDismissClickListener
 * type 0 => Dialog.dismiss()
 * type 1 => Dialog.dismiss()
 * other types => ContactServiceActivity.goBackOrFinish()
 */
public final class DialogDismissClickListener implements View.OnClickListener {

	public final int type;
	public final Object ref;

	public DialogDismissClickListener(int type, Object ref) {
		this.type = type;
		this.ref = ref;
	}

	@Override
	public final void onClick(View v) {
		int type = this.type;
		Object ref = this.ref;
		switch (type) {
			case 0:
				((Dialog) ref).dismiss();
				return;
			case 1:
				((Dialog) ref).dismiss();
				return;
			// A ref of the wrong class here or in the cases above fails the cast with
			// ClassCastException at click time.
			default:
				((ContactServiceActivity) ref).goBackOrFinish();
				return;
		}
	}
}
