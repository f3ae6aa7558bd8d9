// Stand-in for the play SDK's preload listener: the outcome of loading the SDK's runtime.
package com.nortetec.commonplaysdk;

public interface PreLoadListener {
    void onLoad(int code, String message);
}
