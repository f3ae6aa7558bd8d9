package app.cloud.ui;

import com.nortetec.commonplaysdk.PreLoadListener;

import preload.PreloadState;

public final class PreloadCallback implements PreLoadListener {
    @Override
    public final void onLoad(int code, String message) {
        PreloadState.attempted = true;
        // Only code 0 counts as success. attempted is set even when loading fails.
        PreloadState.succeeded = code == 0;
        PreloadState.code = code;
        // A null message is stored as "", so readers need no null check.
        PreloadState.message = message == null ? "" : message;
    }
}
