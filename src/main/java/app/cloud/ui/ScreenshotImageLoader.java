/*
 * Runs on a background thread: it opens the URL, decodes its bytes into a Bitmap, then posts a
 * DispatchTask holding the ImageView and the bitmap to the UI thread. Any Exception along the way
 * is logged and turns into CloudPhoneTask 1, the image-load-failed toast.
 */
package app.cloud.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import java.io.InputStream;
import java.net.URL;

import app.render2.DispatchTask;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;

/*
 * ScreenshotImageLoader
 * load screenshot bitmap from url and set it on the ImageView;
 * on failure log it and show a toast
 */
public final class ScreenshotImageLoader implements Function0<Unit> {

	public final String url;
	public final BgsCloudPhoneActivity activity;
	public final ImageView imageView;

	public ScreenshotImageLoader(String url, BgsCloudPhoneActivity activity, ImageView imageView) {
		this.url = url;
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final Unit invoke() {
		try {
			InputStream open = new URL(url).openStream();
			Bitmap decodeStream;
			try {
				decodeStream = BitmapFactory.decodeStream(open);
			} catch (Throwable th) {
				// Closes the stream whether or not decoding throws; an Exception thrown there is
				// rethrown into the outer catch.
				CloseableKt.closeFinally(open, th);
				throw th;
			}
			CloseableKt.closeFinally(open, null);

			activity.runOnUiThread(new DispatchTask(12, imageView, decodeStream));
		} catch (Exception e) {
			Log.w("BgsCloudPhoneActivity", "load screenshot failed", e);
			activity.runOnUiThread(new CloudPhoneTask(activity, 1));
		}

		return Unit.INSTANCE;
	}
}
