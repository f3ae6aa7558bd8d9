/*
 * Drives the app end to end with a local HTTP server in front of it. A solid-colour PNG is made
 * first, then the server is started, and it is stopped in a finally block once run returns or
 * throws. run first plays the Dart end: it registers a handler for the app's calls and then sends
 * `open`. It then takes the intent MainActivity started, builds that activity with it, and reads
 * the resulting views. The base URL is passed into run so that the arguments and the screenshot
 * answer both point at the same server.
 */
package com.brivitor.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric is the Android host. This launches MainActivity, plays the Flutter side
 * (calls `open` on the channel named by -Dchannel, cloud or contact, with the JSON object of -Dargs,
 * where "{server}" stands for this run's server on 127.0.0.1, and answers the app's own calls),
 * starts the screen MainActivity opened, prints what it shows and saves a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartExample {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, so the base URL is built from the port the
        // server actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The PNG is rendered once, before the server starts, so every request for /screenshot.png
        // gets the same bytes.
        byte[] png = screenshotPng();
        server.createContext("/screenshot.png", exchange -> reply(exchange, "image/png", png));
        // HttpServer picks the context with the longest matching path prefix, so any path other
        // than /screenshot.png falls through to this HTML page.
        server.createContext("/", exchange -> reply(exchange, "text/html; charset=utf-8",
                "<html><body><h1>Customer service</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
        server.start();
        try {
            run(base);
        } finally {
            // A zero delay drops open exchanges at once; in the finally block, it frees the port
            // even when run throws.
            server.stop(0);
        }
    }

    private void run(String base) throws Exception {
        // Any value other than "contact" selects the cloud phone channel.
        String channel = System.getProperty("channel", "cloud");
        Map<String, Object> args = toMap(new JSONObject(System.getProperty("args", "{}").replace("{server}", base)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the launch posted to the main looper before the cached engine is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        BinaryMessenger dart = FlutterEngineCache.getInstance().get(MainActivity.MAIN_ENGINE_ID).getDartExecutor().getDartMessenger();
        // Calls the app sends on the cloud phone channel arrive here as if Dart had received them.
        // The contact channel gets no handler.
        dart.setMethodCallHandler(MainActivity.CLOUD_PHONE_CHANNEL, (call, result) -> {
            System.out.println("Flutter side: " + call.method + " " + call.arguments);
            if (call.method.equals("takeScreenshot")) {
                // The URL points at this run's server, so a screen that loads the image receives
                // the blue PNG.
                result.success(Map.of("url", base + "/screenshot.png"));
            } else if (call.method.equals("rebootPad")) {
                result.success(Map.of("status", "SUCCESS"));
            } else {
                result.notImplemented();
            }
        });

        String name = channel.equals("contact") ? MainActivity.CONTACT_SERVICE_CHANNEL : MainActivity.CLOUD_PHONE_CHANNEL;
        System.out.println("open on " + name + " with " + args);
        // The reply callbacks only print, so the run continues whether `open` succeeds, fails or
        // is unknown.
        dart.send(name, new MethodCall("open", args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("open answered: success " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("open answered: error " + code + " " + message);
            }

            @Override
            public void notImplemented() {
                System.out.println("open answered: not implemented");
            }
        });

        // Pops the intent MainActivity started; it is null when handling `open` started no
        // activity.
        Intent intent = shadowOf(main).getNextStartedActivity();
        if (intent == null) {
            System.out.println("No screen was opened.");
            return;
        }
        // The class is loaded by its component name so that whichever screen was started gets
        // built, and the intent is passed along so its extras reach it.
        Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Drains work the screen posted during setup, such as dialogs or toasts, before anything
        // is printed.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + screenClass.getSimpleName() + (screen.isFinishing() ? " (finished)" : ""));
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The latest dialog may have been created at any point in the run, so it is printed only
        // while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor view is not
        // saved.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // One file per channel; the target directory must already exist, or FileOutputStream
            // throws.
            File file = new File("target/start-" + channel + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + file.getAbsolutePath());
        }
    }

    /**
     * Walks depth first; an INVISIBLE or GONE view hides its whole subtree, and TextViews with
     * empty text, buttons included, print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /**
     * Nested JSONObjects become nested maps, so {"a":{"b":1}} gives {a={b=1}}. Arrays and
     * JSONObject.NULL are passed on unchanged, and key order is not kept.
     */
    private static Map<String, Object> toMap(JSONObject json) throws Exception {
        Map<String, Object> map = new HashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = json.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }

    /**
     * A 90×160 image in one solid colour; PNG is lossless, so the quality argument has no effect.
     */
    private static byte[] screenshotPng() {
        Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x33, 0x70, 0xFF));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void reply(com.sun.net.httpserver.HttpExchange exchange, String type, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // The body length is sent as a fixed Content-Length, and closing the body stream below
        // completes the exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
