package app.cloud.ui;

import android.content.Intent;
import android.util.Log;

import com.brivitor.cloud.BgsCloudPhoneActivity;
import com.brivitor.cloud.ContactServiceActivity;
import com.brivitor.cloud.MainActivity;

import java.util.Map;

import org.json.JSONObject;

import C2.h_2;
import H2.i_2;
import d2.j_2;
import e2.n_2;
import P1.f_2;

/**
 * kind 0 serves the cloud-phone channel and opens BgsCloudPhoneActivity. Every other kind opens
 * ContactServiceActivity. Any method other than "open" is answered with methodResult.b().
 */
public final class ChannelCallHandler implements n_2 {
    public final int kind;
    public final MainActivity activity;

    public ChannelCallHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void D(j_2 methodCall, f_2 methodResult) {
        ChannelCallHandler channelCallHandler = this;
        int kind = channelCallHandler.kind;
        MainActivity mainActivity = channelCallHandler.activity;
        switch (kind) {
            case 0:
                int stateFlag = MainActivity.stateFlag;
                h_2.e("call", methodCall);
                if (h_2.a((String) methodCall.b, "open")) {
                    Intent intent = new Intent(mainActivity, BgsCloudPhoneActivity.class);
                    // Missing string arguments become "", so the started activity always receives
                    // every extra.
                    String deviceInfo = (String) methodCall.s("deviceInfo");
                    if (deviceInfo == null) {
                        deviceInfo = "";
                    }
                    intent.putExtra("deviceInfo", deviceInfo);
                    String padId = (String) methodCall.s("padId");
                    if (padId == null) {
                        padId = "";
                    }
                    intent.putExtra("padId", padId);
                    String padName = (String) methodCall.s("padName");
                    if (padName == null) {
                        padName = "";
                    }
                    intent.putExtra("padName", padName);
                    String uuid = (String) methodCall.s("uuid");
                    intent.putExtra("uuid", uuid != null ? uuid : "");
                    // Missing numbers default to 720x1280, bitrate 4096 and fps 30. A value that
                    // is present but not an Integer throws ClassCastException out of D.
                    Integer width = (Integer) methodCall.s("width");
                    intent.putExtra("width", width != null ? width.intValue() : 720);
                    Integer height = (Integer) methodCall.s("height");
                    intent.putExtra("height", height != null ? height.intValue() : 1280);
                    Integer bitrate = (Integer) methodCall.s("bitrate");
                    intent.putExtra("bitrate", bitrate != null ? bitrate.intValue() : 4096);
                    Integer fps = (Integer) methodCall.s("fps");
                    intent.putExtra("fps", fps != null ? fps.intValue() : 30);
                    // Each label is logged individually. The map is passed on as a JSON string,
                    // and only when it is present, so the activity sees no "labels" extra at all
                    // when it is absent.
                    Map labels = (Map) methodCall.s("labels");
                    String toolbox = labels != null ? (String) labels.get("toolbox") : null;
                    String floatingBall = labels != null ? (String) labels.get("floatingBall") : null;
                    String reboot = labels != null ? (String) labels.get("reboot") : null;
                    StringBuilder sb = new StringBuilder("open labels toolbox=");
                    sb.append(toolbox);
                    sb.append(", floatingBall=");
                    sb.append(floatingBall);
                    sb.append(", reboot=");
                    sb.append(reboot);
                    Log.d("BgsCloudPhoneActivity", sb.toString());
                    if (labels != null) {
                        intent.putExtra("labels", new JSONObject(labels).toString());
                    }
                    mainActivity.startActivity(intent);
                    // Success is reported once startActivity returns. That does not mean the
                    // activity has been shown yet.
                    methodResult.d(null);
                    break;
                } else {
                    methodResult.b();
                    break;
                }
            default:
                int contactStateFlag = MainActivity.stateFlag;
                h_2.e("call", methodCall);
                if (h_2.a((String) methodCall.b, "open")) {
                    // The measured cost covers reading the arguments and calling startActivity.
                    // startActivity returns before the new screen appears.
                    long startTime = System.currentTimeMillis();
                    String url = (String) methodCall.s("url");
                    if (url == null) {
                        url = "";
                    }
                    String userId = (String) methodCall.s("userId");
                    if (userId == null) {
                        userId = "";
                    }
                    String userName = (String) methodCall.s("userName");
                    if (userName == null) {
                        userName = "";
                    }
                    String authCode = (String) methodCall.s("authCode");
                    if (authCode == null) {
                        authCode = "";
                    }
                    String versionName = (String) methodCall.s("versionName");
                    if (versionName == null) {
                        versionName = "";
                    }
                    String languageType = (String) methodCall.s("languageType");
                    if (languageType == null) {
                        languageType = "";
                    }
                    StringBuilder receivedLog = new StringBuilder("channel open received url=");
                    receivedLog.append(url);
                    receivedLog.append(", userId=");
                    receivedLog.append(userId);
                    // For userName and authCode only their presence is logged, never the values.
                    receivedLog.append(", hasUserName=");
                    receivedLog.append(userName.length() > 0);
                    receivedLog.append(", hasAuthCode=");
                    receivedLog.append(authCode.length() > 0);
                    receivedLog.append(", version=");
                    receivedLog.append(versionName);
                    receivedLog.append(", languageType=");
                    receivedLog.append(languageType);
                    Log.d("ContactService", receivedLog.toString());
                    // When url fails i_2.j0, the call ends with error "invalid_url" and no
                    // activity is started.
                    if (i_2.j0(url)) {
                        Log.w("ContactService", "channel open invalid url");
                        methodResult.a("invalid_url", "url is empty", null);
                        break;
                    } else {
                        Intent contactIntent = new Intent(mainActivity, ContactServiceActivity.class);
                        contactIntent.putExtra("url", url);
                        // title is optional and defaults to "". It is read only after the url
                        // check passes.
                        String title = (String) methodCall.s("title");
                        contactIntent.putExtra("title", title != null ? title : "");
                        contactIntent.putExtra("userId", userId);
                        contactIntent.putExtra("userName", userName);
                        contactIntent.putExtra("authCode", authCode);
                        contactIntent.putExtra("versionName", versionName);
                        contactIntent.putExtra("languageType", languageType);
                        mainActivity.startActivity(contactIntent);
                        long endTime = System.currentTimeMillis();
                        StringBuilder costLog = new StringBuilder("startActivity done cost=");
                        costLog.append(endTime - startTime);
                        costLog.append("ms");
                        Log.d("ContactService", costLog.toString());
                        methodResult.d(null);
                        break;
                    }
                } else {
                    methodResult.b();
                    break;
                }
        }
    }
}
