package com.brivitor.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortetec.commonplaysdk.PlaySdkCallbackInterfaceV2;
import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import preload.PreloadState;

/** The cloud phone screen, opened by the Flutter side's `open` on the play SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BgsCloudPhoneActivityTest {
    private static final String TOKEN = "{\"padCode\":\"P1\",\"userId\":7,\"connectToken\":{\"t\":\"x\"}}";
    private MainActivity main;
    private ActivityController<BgsCloudPhoneActivity> controller;
    private BgsCloudPhoneActivity screen;
    private final List<String> flutterCalls = new ArrayList<>();
    private final Map<String, Object> flutterReplies = new HashMap<>();
    private HttpServer server;

    @Before
    public void launch() throws Exception {
        PreloadState.attempted = false;
        ShadowLog.clear();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        dart().setMethodCallHandler(MainActivity.CLOUD_PHONE_CHANNEL, (call, result) -> {
            flutterCalls.add(call.method + " " + call.arguments);
            Object reply = flutterReplies.get(call.method);
            if (reply instanceof Exception) {
                result.error("E", ((Exception) reply).getMessage(), null);
            } else {
                result.success(reply);
            }
        });
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/shot.png", exchange -> {
            byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_quality.png"));
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private BinaryMessenger dart() {
        return FlutterEngineCache.getInstance().get(MainActivity.MAIN_ENGINE_ID).getDartExecutor().getDartMessenger();
    }

    private BgsCloudPhoneActivity open(Object... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put((String) keyValues[i], keyValues[i + 1]);
        }
        dart().send(MainActivity.CLOUD_PHONE_CHANNEL, new MethodCall("open", args), new MethodChannel.Result() {
            public void success(Object result) {
            }

            public void error(String code, String message, Object details) {
            }

            public void notImplemented() {
            }
        });
        controller = Robolectric.buildActivity(BgsCloudPhoneActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return screen = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> sdkLog() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlaySdk")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private PlaySdkCallbackInterfaceV2 sdkCallback() {
        return screen.playManager.callback;
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest clickable view holding the text. */
    private static void click(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void openToolbox() {
        screen.floatingBall.performClick();
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void startHandsTheMergedTokenToThePlaySdkAndPlays() {
        open("deviceInfo", TOKEN, "uuid", "u1", "width", 480, "height", 854, "bitrate", 2048, "fps", 25);

        assertTrue(sdkLog().contains("init uuid=u1 size=480x854 bitrate=2048 fps=25 token={\"t\":\"x\",\"padCode\":\"P1\",\"userId\":7}"));
        assertTrue(sdkLog().contains("play 480x854"));
        assertTrue(screen.firstFrameRendered);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void failedPreloadShowsTheLabelledErrorWhoseButtonFinishes() {
        PreloadState.attempted = true;
        PreloadState.succeeded = false;
        PreloadState.code = 3;
        PreloadState.message = "";
        open("deviceInfo", TOKEN, "labels", Map.of("connectionError", "Oops", "confirm", "Leave"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Oops", shadowOf(dialog).getTitle().toString());
        assertEquals("云手机 SDK 预加载失败：3", shadowOf(dialog).getMessage().toString());
        assertEquals("Leave", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertNull(screen.playManager);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyDeviceInfoShowsAnErrorWhoseCancelFinishes() {
        open();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接信息为空", shadowOf(dialog).getMessage().toString());
        dialog.cancel();
        idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedTokenShowsOneErrorOnly() {
        open("deviceInfo", "not a token");

        assertEquals("初始化失败：invalid connect token", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        sdkCallback().onDisconnected(5, "");
        idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disconnectShowsAnError() {
        open("deviceInfo", TOKEN);
        sdkCallback().onDisconnected(5, "");
        idle();

        assertEquals("连接断开：5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void playInfoUpdatesTheLatencyLine() {
        open("deviceInfo", TOKEN);
        openToolbox();
        assertEquals(BgsCloudPhoneActivity.COLOR_GREEN, screen.statusView.getCurrentTextColor());

        sdkCallback().onPlayInfo("{\"delayTime\":250}");
        idle();
        assertEquals(Integer.valueOf(250), screen.latencyMs);
        assertEquals("● 网络 250ms", screen.statusView.getText().toString());
        assertEquals(BgsCloudPhoneActivity.COLOR_ORANGE, screen.statusView.getCurrentTextColor());
        sdkCallback().onPlayInfo("{\"delayTime\":251}");
        idle();
        assertEquals(BgsCloudPhoneActivity.COLOR_RED, screen.statusView.getCurrentTextColor());
    }

    @Test
    public void bottomBarSendsBackHomeAndRecents() {
        open("deviceInfo", TOKEN);
        click(screen.rootView, "‹");
        click(screen.rootView, "○");
        click(screen.rootView, "□");

        assertTrue(sdkLog().containsAll(Arrays.asList(
                "sendKeyEvent action=-1 keyCode=158", "sendKeyEvent action=-1 keyCode=172", "sendKeyEvent action=-1 keyCode=139")));
    }

    @Test
    public void toolboxVolumeCloseAndExit() {
        open("deviceInfo", TOKEN, "labels", Map.of("toolbox", "Tools"));
        openToolbox();
        assertNotNull(findText(dialogView(), "Tools"));
        assertNotNull(findText(dialogView(), "画质 720P"));
        click(dialogView(), "音量+");
        assertEquals("音量+", toast());
        click(dialogView(), "音量-");
        assertTrue(sdkLog().containsAll(Arrays.asList("sendKeyEvent action=-1 keyCode=115", "sendKeyEvent action=-1 keyCode=114")));
        click(dialogView(), "×");
        assertFalse(screen.dialog.isShowing());

        openToolbox();
        click(dialogView(), "退出云手机");
        assertFalse(screen.dialog.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void qualityPickedAfterTheFirstFrameIsSentAtOnce() {
        open("deviceInfo", TOKEN);
        openToolbox();
        click(dialogView(), "画质 720P");
        assertNotNull(findText(dialogView(), "720P    ✓"));
        click(dialogView(), "480P");

        assertTrue(sdkLog().contains("setStreamConfig 480x854 bitrate=2048 fps=30"));
        assertEquals("画质已切换至 480P", toast());
        assertEquals("画质 480P", screen.hintView.getText().toString());
        ViewGroup.LayoutParams fitted = screen.sdkView.getLayoutParams();
        assertEquals((int) (fitted.height * 480f / 854f), fitted.width, 1);
        click(screen.hintView, "画质 480P");
        assertNotNull(findText(dialogView(), "480P    ✓"));
    }

    @Test
    public void qualityPickedBeforeTheFirstFrameWaitsForIt() {
        open("deviceInfo", TOKEN);
        screen.firstFrameRendered = false;
        openToolbox();
        click(dialogView(), "画质 720P");
        click(dialogView(), "360P");
        assertFalse(sdkLog().contains("setStreamConfig 360x640 bitrate=1024 fps=30"));

        sdkCallback().onRenderedFirstFrame(720, 1280);
        assertTrue(sdkLog().contains("setStreamConfig 360x640 bitrate=1024 fps=30"));
        assertNull(screen.pendingQuality);
    }

    @Test
    public void professionalModeToolbarReplacesTheSideButton() {
        open("deviceInfo", TOKEN, "padId", "P1");
        int children = screen.rootView.getChildCount();
        openToolbox();
        click(dialogView(), "专业模式");
        openToolbox();
        click(dialogView(), "专业模式");
        assertEquals(View.GONE, screen.floatingBall.getVisibility());
        assertEquals(children + 1, screen.rootView.getChildCount());
        assertEquals(7, screen.toolbar.getChildCount());

        click(screen.toolbar, "音量+");
        click(screen.toolbar, "音量-");
        assertTrue(sdkLog().containsAll(Arrays.asList("sendKeyEvent action=-1 keyCode=115", "sendKeyEvent action=-1 keyCode=114")));
        click(screen.toolbar, "剪贴");
        assertEquals("系统剪贴板为空", toast());
        click(screen.toolbar, "截图");
        click(screen.toolbar, "重启");
        assertEquals(Arrays.asList("takeScreenshot {padId=P1}", "rebootPad {padId=P1}"), flutterCalls);
        View toolbar = screen.toolbar;
        click(toolbar, "悬浮球");
        assertNull(screen.toolbar);
        assertEquals(children, screen.rootView.getChildCount());
        assertEquals(View.VISIBLE, screen.floatingBall.getVisibility());
        click(toolbar, "退出");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void clipboardGoesToTheCloudAsZeroTerminatedUtf8() {
        open("deviceInfo", TOKEN);
        openToolbox();
        click(dialogView(), "剪贴板");
        assertEquals("系统剪贴板为空", toast());

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("t", "你好"));
        openToolbox();
        click(dialogView(), "剪贴板");
        assertTrue(sdkLog().contains("copyToRemote clipboard=true bytes="
                + Arrays.toString("你好\u0000".getBytes(StandardCharsets.UTF_8))));
        assertEquals("已同步剪贴板到云手机 (2字)", toast());
        assertEquals(1, sdkLog().stream().filter(m -> m.startsWith("copyToRemote")).count());
    }

    @Test
    public void screenshotDialogLoadsTheImageAndCopiesItsLink() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/shot.png";
        flutterReplies.put("takeScreenshot", Map.of("url", url));
        open("deviceInfo", TOKEN, "padId", "P1");
        openToolbox();
        click(dialogView(), "本地截图");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) ((ViewGroup) findText(dialog.getWindow().getDecorView(), "复制链接").getParent().getParent()).getChildAt(0);
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        click(dialogView(), "复制链接");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", toast());
        click(dialogView(), "关闭");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void screenshotFailuresEachToast() throws Exception {
        open("deviceInfo", TOKEN);
        screen.takeScreenshot();
        assertEquals("该设备暂无 padId", toast());
        assertTrue(flutterCalls.isEmpty());

        open("deviceInfo", TOKEN, "padId", "P1");
        flutterReplies.put("takeScreenshot", new Exception("boom"));
        screen.takeScreenshot();
        assertEquals("截图失败：boom", toast());
        flutterReplies.put("takeScreenshot", Map.of());
        screen.takeScreenshot();
        assertEquals("截图失败：未获取到图片", toast());
        flutterReplies.put("takeScreenshot", Map.of("url", "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png"));
        screen.takeScreenshot();
        waitFor(() -> "图片加载失败".equals(toast()));
    }

    @Test
    public void rebootReportsEachOutcome() {
        open("deviceInfo", TOKEN);
        screen.rebootPad();
        assertEquals("该设备暂无 padId", toast());
        assertTrue(flutterCalls.isEmpty());

        open("deviceInfo", TOKEN, "padId", "P1");
        flutterReplies.put("rebootPad", Map.of("status", "SUCCESS"));
        screen.rebootPad();
        assertEquals("重启成功", toast());
        flutterReplies.put("rebootPad", Map.of("status", "QUEUED"));
        screen.rebootPad();
        assertEquals("重启结果：QUEUED", toast());
        flutterReplies.put("rebootPad", new Exception("denied"));
        screen.rebootPad();
        assertEquals("重启失败：denied", toast());
    }

    @Test
    public void lifecycleReachesThePlaySdkAndNoErrorFollowsDestroy() {
        open("deviceInfo", TOKEN);
        PlaySdkCallbackInterfaceV2 callback = sdkCallback();
        controller.pause().resume().pause().stop().destroy();

        assertTrue(sdkLog().containsAll(Arrays.asList("pause", "resume", "stop")));
        callback.onDisconnected(1);
        idle();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }
}
