// Stand-in for the play SDK's local keyboard helper: it ties the input field to its listener.
package com.nortetec.play.localinput;

import sdk.KeyboardInputListener;

public class LocalKeyboardHelper {
    public final DeviceInputEditText editText;
    public final KeyboardInputListener listener;

    public LocalKeyboardHelper(DeviceInputEditText editText, KeyboardInputListener listener) {
        this.editText = editText;
        this.listener = listener;
    }
}
