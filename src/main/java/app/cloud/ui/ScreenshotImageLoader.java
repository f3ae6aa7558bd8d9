package app.cloud.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import java.io.InputStream;
import java.net.URL;

import app.render2.DispatchTask;

/*
 * ScreenshotImageLoader
 * load screenshot bitmap from url and set it on the ImageView;
 * on failure log it and show a toast
 */
public final class ScreenshotImageLoader implements B2.a_2 {

	public final String url;
	public final BgsCloudPhoneActivity activity;
	public final ImageView imageView;

	public ScreenshotImageLoader(String str, BgsCloudPhoneActivity activity, ImageView imageView) {
		this.url = str;
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final Object c() {
		String str = this.url;
		BgsCloudPhoneActivity activity = this.activity;
		ImageView imageView = this.imageView;
		// Any exception from URL parsing, openStream or decoding ends in a warning log and the
		// failure toast.
		try {
			InputStream open = new URL(str).openStream();
			Bitmap decodeStream;
			try {
				// decodeStream returns null for data it cannot decode. That null is passed on as
				// the bitmap, not treated as a failure.
				decodeStream = BitmapFactory.decodeStream(open);
			} catch (Throwable th) {
				try {
					throw th;
				} catch (Throwable th2) {
					s2.q.a(open, th);
					throw th2;
				}
			}
			// The stream is handed on in both paths: with the error on failure, with null on
			// success.
			s2.q.a(open, null);

			// Views are touched only through runOnUiThread.
			activity.runOnUiThread(new DispatchTask(12, imageView, decodeStream));
		} catch (Exception e) {
			Log.w("BgsCloudPhoneActivity", "load screenshot failed", e);
			activity.runOnUiThread(new CloudPhoneTask(activity, 1));
		}

		return r2.g_2.a;
	}
}
