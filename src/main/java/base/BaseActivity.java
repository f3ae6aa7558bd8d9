package base;

import android.app.Activity;

/** The activity that BackCallback's other kind sends the platform back to. */
public abstract class BaseActivity extends Activity {
}
