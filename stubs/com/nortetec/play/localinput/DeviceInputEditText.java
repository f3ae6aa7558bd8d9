// Stand-in for the play SDK's text field for typing into the remote phone.
package com.nortetec.play.localinput;

import android.content.Context;
import android.widget.EditText;

public class DeviceInputEditText extends EditText {
    public DeviceInputEditText(Context context) {
        super(context);
    }
}
