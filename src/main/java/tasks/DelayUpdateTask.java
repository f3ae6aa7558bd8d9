package tasks;

import android.widget.TextView;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Refreshes the toolbox latency line with a new delay, using the text and colour rule of the
 * toolbox dialog: below 100 green, above 250 red, orange between. Nothing happens while no
 * toolbox has been shown. kind 1 is the only kind.
 */
public final class DelayUpdateTask implements Runnable {
    public final int delayMs;
    public final BgsCloudPhoneActivity activity;

    public DelayUpdateTask(int delayMs, int kind, BgsCloudPhoneActivity activity) {
        this.delayMs = delayMs;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TextView statusView = activity.statusView;
        if (statusView == null) {
            return;
        }
        statusView.setText("● ".concat(activity.formatTemplate("networkLatency", MapsKt.mapOf(new Pair("ms", String.valueOf(delayMs))), "网络 {ms}ms")));
        int color = BgsCloudPhoneActivity.COLOR_ORANGE;
        if (delayMs < 100) {
            color = BgsCloudPhoneActivity.COLOR_GREEN;
        } else if (delayMs > 250) {
            color = BgsCloudPhoneActivity.COLOR_RED;
        }
        statusView.setTextColor(color);
    }
}
