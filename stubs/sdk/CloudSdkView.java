// Stand-in for the play SDK's stream view: a frame holding the views the app hands it.
package sdk;

import android.content.Context;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.render.CloudGLSurfaceView;
import app.render2.MainHandler;
import com.nortetec.play.localinput.DeviceInputEditText;
import com.nortetec.play.localinput.LocalKeyboardHelper;
import preview.SdkPreviewView;

/**
 * Holds video, surface and display sizes, offsets and child views as public fields; nothing here
 * sets them or adds the views to the frame.
 */
public class CloudSdkView extends FrameLayout {
    public int videoWidth;
    public int videoHeight;
    public int surfaceWidth;
    public int surfaceHeight;
    public int displayWidth;
    public int displayHeight;
    public int offsetX;
    public int offsetY;
    public SdkPreviewView previewView;
    public CloudGLSurfaceView glView;
    public TextureView previewTextureView;
    public DeviceInputEditText inputEditText;
    public LocalKeyboardHelper keyboardHelper;
    public MainHandler mainHandler;

    public CloudSdkView(Context context) {
        super(context);
    }
}
