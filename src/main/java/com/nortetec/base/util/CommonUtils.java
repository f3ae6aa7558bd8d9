package com.nortetec.base.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class CommonUtils {
    /** Set by the play SDK when the cloud phone screen starts. */
    public static Application sApplication;

    /** Sets the window's own screen brightness (0..1; a negative value follows the system). */
    public static void setAppScreenBrightness(Window window, float brightness) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = brightness;
        window.setAttributes(params);
    }

    /** Only an activity has a window; any other context is left alone. */
    public static void setAppScreenBrightness(Context context, float brightness) {
        if (context instanceof Activity) setAppScreenBrightness(((Activity) context).getWindow(), brightness);
    }
}
