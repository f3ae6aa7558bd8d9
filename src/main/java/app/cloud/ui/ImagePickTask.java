/*
 * Runnable posted for a ContactServiceActivity. Kind 0 launches a picker for any image type; every
 * other kind just finishes the activity.
 */
package app.cloud.ui;

import android.content.Intent;
import android.util.Log;

import com.brivitor.cloud.ContactServiceActivity;

public final class ImagePickTask implements Runnable {
    public final int kind;
    public final ContactServiceActivity activity;

    public ImagePickTask(ContactServiceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ContactServiceActivity contactServiceActivity = this.activity;
        switch (kind) {
            case 0:
                try {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // The picked image returns to the activity under REQUEST_CODE_PICK_IMAGE. If
                    // no picker app exists, the launch throws; this is logged and reported to the
                    // user through showUploadFailedTip.
                    contactServiceActivity.startActivityForResult(intent, ContactServiceActivity.REQUEST_CODE_PICK_IMAGE);
                    return;
                } catch (Exception e) {
                    Log.w("ContactService", "open image picker failed", e);
                    contactServiceActivity.showUploadFailedTip();
                    return;
                }
            default:
                contactServiceActivity.finish();
                return;
        }
    }
}
