package app.cloud.ui;

import android.view.View;

/*
 * ActionClickListener
 * every type => runs the given action
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int type;
	public final B2.a_2 listener;

	public ActionClickListener(B2.a_2 listener, int type) {
		this.type = type;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// type never changes behaviour: every value calls listener.c() exactly once per click.
		int type = this.type;
		B2.a_2 listener = this.listener;
		switch (type) {
			case 0:
				listener.c();
				return;
			case 1:
				listener.c();
				return;
			default:
				listener.c();
				return;
		}
	}
}
