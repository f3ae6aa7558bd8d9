// Stand-in for the play SDK's local camera preview layer.
package preview;

import android.content.Context;
import android.view.View;

public class SdkPreviewView extends View {
    public SdkPreviewView(Context context) {
        super(context);
    }
}
