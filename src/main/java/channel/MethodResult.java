package channel;

import android.app.Activity;

import app.cloud.ui.NativeMethodError;
import app.render2.DispatchTask;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Hands a Flutter reply to callback(result, error) on the activity's UI thread. An error and a
 * not-implemented reply both arrive as a NativeMethodError with a null result.
 */
public final class MethodResult implements MethodChannel.Result {
    public final Activity activity;
    public final Function2<Object, NativeMethodError, Unit> callback;

    public MethodResult(Activity activity, Function2<Object, NativeMethodError, Unit> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void success(Object result) {
        activity.runOnUiThread(new DispatchTask(13, callback, result));
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        NativeMethodError error = new NativeMethodError(errorCode, errorMessage, errorDetails);
        activity.runOnUiThread(() -> callback.invoke(null, error));
    }

    @Override
    public final void notImplemented() {
        NativeMethodError error = new NativeMethodError("not_implemented", "Method is not implemented on the Flutter side", null);
        activity.runOnUiThread(() -> callback.invoke(null, error));
    }
}
