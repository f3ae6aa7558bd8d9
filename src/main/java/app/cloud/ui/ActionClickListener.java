package app.cloud.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * ActionClickListener
 * every type => runs the given action
 */
public final class ActionClickListener implements View.OnClickListener {

	public final int type;
	public final Function0<Unit> listener;

	public ActionClickListener(Function0<Unit> listener, int type) {
		this.type = type;
		this.listener = listener;
	}

	@Override
	public final void onClick(View v) {
		// type never changes behaviour: every value calls listener.invoke() exactly once per click.
		switch (type) {
			case 0:
				listener.invoke();
				return;
			case 1:
				listener.invoke();
				return;
			default:
				listener.invoke();
				return;
		}
	}
}
