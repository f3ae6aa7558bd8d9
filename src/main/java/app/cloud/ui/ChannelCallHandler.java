/*
 * Answers Flutter method-channel calls by launching an Android activity from the stored
 * MainActivity. onMethodCall branches on the kind fixed at construction and accepts only the
 * method "open". It copies the call's named arguments into Intent extras, using a default for each
 * missing one, starts the activity and then replies success(null). The contact branch also
 * requires a non-blank url; when it is blank, it replies with an error and launches nothing. Both
 * fields are final, so one instance always serves the same branch.
 */
package app.cloud.ui;

import android.content.Intent;
import android.util.Log;

import com.brivitor.cloud.BgsCloudPhoneActivity;
import com.brivitor.cloud.ContactServiceActivity;
import com.brivitor.cloud.MainActivity;

import java.util.Map;

import org.json.JSONObject;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * kind 0 serves the cloud-phone channel and opens BgsCloudPhoneActivity. Every other kind opens
 * ContactServiceActivity. Any method other than "open" is answered with methodResult.notImplemented().
 */
public final class ChannelCallHandler implements MethodChannel.MethodCallHandler {
    /**
     * Selects the branch in onMethodCall: 0 gives the cloud-phone launch, and any other value,
     * negative ones included, gives the contact launch.
     */
    public final int kind;
    /**
     * Serves both as the Intent context and as the caller of startActivity for every launch.
     */
    public final MainActivity activity;

    public ChannelCallHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result methodResult) {
        MainActivity mainActivity = this.activity;
        switch (kind) {
            case 0:
                // A null call fails here, before any argument is read or any result is sent.
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (Intrinsics.areEqual(methodCall.method, "open")) {
                    Intent intent = new Intent(mainActivity, BgsCloudPhoneActivity.class);
                    // Null string arguments become "", so the launched activity always finds a
                    // non-null extra. A value that is present but not a String throws
                    // ClassCastException.
                    String deviceInfo = (String) methodCall.argument("deviceInfo");
                    if (deviceInfo == null) {
                        deviceInfo = "";
                    }
                    intent.putExtra("deviceInfo", deviceInfo);
                    String padId = (String) methodCall.argument("padId");
                    if (padId == null) {
                        padId = "";
                    }
                    intent.putExtra("padId", padId);
                    String padName = (String) methodCall.argument("padName");
                    if (padName == null) {
                        padName = "";
                    }
                    intent.putExtra("padName", padName);
                    String uuid = (String) methodCall.argument("uuid");
                    // uuid follows the same rule: absent or null gives "".
                    intent.putExtra("uuid", uuid != null ? uuid : "");
                    // Missing numbers default to 720x1280, bitrate 4096 and fps 30. A value that
                    // is present but not an Integer throws ClassCastException out of onMethodCall.
                    Integer width = (Integer) methodCall.argument("width");
                    // Each number falls back on its own. For example, a call with height 1080 and
                    // no width puts width=720 and height=1080.
                    intent.putExtra("width", width != null ? width.intValue() : 720);
                    Integer height = (Integer) methodCall.argument("height");
                    intent.putExtra("height", height != null ? height.intValue() : 1280);
                    Integer bitrate = (Integer) methodCall.argument("bitrate");
                    intent.putExtra("bitrate", bitrate != null ? bitrate.intValue() : 4096);
                    Integer fps = (Integer) methodCall.argument("fps");
                    intent.putExtra("fps", fps != null ? fps.intValue() : 30);
                    // labels is optional. Reading any of the three keys casts its value to String,
                    // so a non-string value there throws before the activity starts.
                    Map labels = (Map) methodCall.argument("labels");
                    String toolbox = labels != null ? (String) labels.get("toolbox") : null;
                    String floatingBall = labels != null ? (String) labels.get("floatingBall") : null;
                    String reboot = labels != null ? (String) labels.get("reboot") : null;
                    // The log writes "null" for any label that is missing or when no labels map
                    // was sent.
                    StringBuilder sb = new StringBuilder("open labels toolbox=");
                    sb.append(toolbox);
                    sb.append(", floatingBall=");
                    sb.append(floatingBall);
                    sb.append(", reboot=");
                    sb.append(reboot);
                    Log.d("BgsCloudPhoneActivity", sb.toString());
                    if (labels != null) {
                        // The whole map is sent as JSON text, including keys other than the three
                        // logged. Without labels, the "labels" extra is simply not set.
                        intent.putExtra("labels", new JSONObject(labels).toString());
                    }
                    mainActivity.startActivity(intent);
                    // success is sent only after startActivity returns. If startActivity throws,
                    // no result is sent from here.
                    methodResult.success(null);
                    break;
                } else {
                    // Only "open" is handled. Any other method name on this channel gets
                    // notImplemented.
                    methodResult.notImplemented();
                    break;
                }
            default:
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (Intrinsics.areEqual(methodCall.method, "open")) {
                    // Taken before the arguments are parsed, so the logged cost covers argument
                    // reading, logging and startActivity.
                    long startTime = System.currentTimeMillis();
                    String url = (String) methodCall.argument("url");
                    if (url == null) {
                        url = "";
                    }
                    String userId = (String) methodCall.argument("userId");
                    if (userId == null) {
                        userId = "";
                    }
                    String userName = (String) methodCall.argument("userName");
                    if (userName == null) {
                        userName = "";
                    }
                    String authCode = (String) methodCall.argument("authCode");
                    if (authCode == null) {
                        authCode = "";
                    }
                    String versionName = (String) methodCall.argument("versionName");
                    if (versionName == null) {
                        versionName = "";
                    }
                    String languageType = (String) methodCall.argument("languageType");
                    if (languageType == null) {
                        languageType = "";
                    }
                    StringBuilder receivedLog = new StringBuilder("channel open received url=");
                    receivedLog.append(url);
                    receivedLog.append(", userId=");
                    receivedLog.append(userId);
                    receivedLog.append(", hasUserName=");
                    // userName and authCode are logged only as presence flags (true when
                    // non-empty), while url and userId are logged in full.
                    receivedLog.append(userName.length() > 0);
                    receivedLog.append(", hasAuthCode=");
                    receivedLog.append(authCode.length() > 0);
                    receivedLog.append(", version=");
                    receivedLog.append(versionName);
                    receivedLog.append(", languageType=");
                    receivedLog.append(languageType);
                    Log.d("ContactService", receivedLog.toString());
                    // When url is blank, the call ends with error "invalid_url" and no
                    // activity is started.
                    if (StringsKt.isBlank(url)) {
                        Log.w("ContactService", "channel open invalid url");
                        // Error details are null. The log line above is the only other trace of
                        // the rejected call.
                        methodResult.error("invalid_url", "url is empty", null);
                        break;
                    } else {
                        Intent contactIntent = new Intent(mainActivity, ContactServiceActivity.class);
                        contactIntent.putExtra("url", url);
                        // title is read only on the valid-url path and, like the other strings,
                        // defaults to "".
                        String title = (String) methodCall.argument("title");
                        contactIntent.putExtra("title", title != null ? title : "");
                        contactIntent.putExtra("userId", userId);
                        contactIntent.putExtra("userName", userName);
                        contactIntent.putExtra("authCode", authCode);
                        contactIntent.putExtra("versionName", versionName);
                        contactIntent.putExtra("languageType", languageType);
                        mainActivity.startActivity(contactIntent);
                        long endTime = System.currentTimeMillis();
                        StringBuilder costLog = new StringBuilder("startActivity done cost=");
                        // Elapsed wall-clock milliseconds. For example, startTime 1000 and endTime
                        // 1035 log "startActivity done cost=35ms".
                        costLog.append(endTime - startTime);
                        costLog.append("ms");
                        Log.d("ContactService", costLog.toString());
                        methodResult.success(null);
                        break;
                    }
                } else {
                    // As in the cloud-phone branch, any method name other than "open" gets
                    // notImplemented.
                    methodResult.notImplemented();
                    break;
                }
        }
    }
}
