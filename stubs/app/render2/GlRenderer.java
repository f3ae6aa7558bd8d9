// Stand-in for a bundled GL renderer library class: only the members the render2 tasks use.
package app.render2;

import android.os.Handler;
import android.util.Log;

import com.baidu.armvm.mciwebrtc.EglBase;

import java.util.ArrayList;
import java.util.List;

public class GlRenderer {
    public final Object handlerLock = new Object();
    public Handler renderHandler;
    public EglBase eglBase;
    public RenderDrawer drawer = new RenderDrawer();
    public final RenderDrawer frameDrawer = new RenderDrawer();
    public final RenderDrawer framebuffer = new RenderDrawer();
    public final List<Object> listeners = new ArrayList<>();

    public void logDebug(String message) {
        Log.d("GlRenderer", message);
    }
}
