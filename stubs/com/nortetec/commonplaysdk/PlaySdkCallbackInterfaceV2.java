// Stand-in for the play SDK's callback type: the events a connection reports to the app.
package com.nortetec.commonplaysdk;

public abstract class PlaySdkCallbackInterfaceV2 {
    public abstract void onConnected();

    public abstract void onDisconnected(int code);

    public abstract void onDisconnected(int code, String msg);

    public abstract void onInit(int code, String msg);

    public abstract void onPlayInfo(String info);

    public abstract void onRenderedFirstFrame(int width, int height);
}
