package base;

import android.app.Activity;

/** Base of the app's plain activities; BackCallback's other kind sends the platform back to it. */
public abstract class BaseActivity extends Activity {
}
