/*
 * Checks how ContactServiceActivity builds its page URL, handles back navigation and answers calls
 * from its web page, using Robolectric and a loopback HTTP server started fresh for each test.
 * Every test first calls open(), which acts as the Flutter side: it sends an "open" call on the
 * contact channel through the cached main engine, then builds the screen from the intent that call
 * started. Bridge calls run on a separate thread through fromPage, as they would from the page.
 * Results come back either as started intents or as javascript: URLs, which nextScript reads from
 * the shadow WebView by waiting for something other than the "-" marker. The server keeps the
 * uploaded file part in uploadedFile, so the upload tests can compare it with the bytes the
 * content resolver handed out.
 */
package com.brivitor.cloud;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.cloud.ui.JsBridge;

import com.sun.net.httpserver.HttpServer;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ContactServiceActivityTest {
    /**
     * Bytes served at /img.png and registered as the picked file's content; the upload tests
     * expect the server to receive exactly these bytes back.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);
    private HttpServer server;
    /**
     * Loopback host plus the port the OS picked; every URL given to the screen or the server
     * starts with it.
     */
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile; it stays
     * null until a multipart request arrives, then holds the last file part received.
     */
    private volatile byte[] uploadedFile;
    private ContactServiceActivity screen;
    private JsBridge bridge;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // A single handler serves every path: it records any multipart upload, then picks status
        // and body from the path alone, so the upload's answer depends only on the URL the page
        // supplied.
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data; boundary=")) {
                // the file part: after its headers, up to the next boundary
                String text = new String(body, ISO_8859_1);
                // Each boundary after the first is preceded by CR LF and two dashes, so searching
                // for this ends the part exactly where its content ends; a header ending in
                // boundary=xyz gives CR LF then --xyz.
                String boundary = "\r\n--" + type.substring(type.indexOf('=') + 1);
                // Finds the blank line that ends the headers of the part named file; the + 4 steps
                // past that CR LF CR LF.
                int start = text.indexOf("\r\n\r\n", text.indexOf("name=\"file\"")) + 4;
                uploadedFile = text.substring(start, text.indexOf(boundary, start)).getBytes(ISO_8859_1);
            }
            // /missing.png answers 404 so the picture test reaches its outside-browser path, /fail
            // answers 500, and every other path answers 200.
            int code = path.equals("/missing.png") ? 404 : path.equals("/fail") ? 500 : 200;
            // /upload answers a JSON array holding one URL, and /upload-text answers a bare quoted
            // URL with a leading space and a trailing newline; the upload test expects the screen
            // to offer the URL from both.
            byte[] out = path.equals("/img.png") ? PNG
                    : path.equals("/upload") ? ("[\"" + base + "/img.png\"]").getBytes()
                    : path.equals("/upload-text") ? (" \"" + base + "/a.png\"\n").getBytes()
                    : new byte[0];
            // A length of -1 tells HttpServer that no body follows, so /blank and the other
            // status-only paths answer with nothing.
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 frees the port at once.
        server.stop(0);
    }

    /** Plays Dart: `open` on the contact channel, then starts the screen it opened. */
    private void open(String... keyValues) {
        Map<String, Object> args = new HashMap<>();
        // Arguments come as alternating key and value, so their count must be even.
        for (int i = 0; i < keyValues.length; i += 2) args.put(keyValues[i], keyValues[i + 1]);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An array lets the anonymous Result write to it. It stays "none" if no reply arrives
        // before send returns or if notImplemented is called, and it holds the error code on
        // error.
        String[] reply = {"none"};
        FlutterEngineCache.getInstance().get(MainActivity.MAIN_ENGINE_ID).getDartExecutor().getDartMessenger()
                .send(MainActivity.CONTACT_SERVICE_CHANNEL, new MethodCall("open", args), new MethodChannel.Result() {
                    public void success(Object r) { reply[0] = "ok"; }
                    public void error(String code, String m, Object d) { reply[0] = code; }
                    public void notImplemented() {}
                });
        // The reply has to arrive synchronously, because it is checked right after send.
        assertEquals("ok", reply[0]);
        Intent started = shadowOf(main).getNextStartedActivity();
        shadowOf(main).getNextStartedActivityForResult(); // the same start, listed there too
        // The screen is built from the very intent the channel call started, so its extras are the
        // ones the open arguments produced.
        screen = Robolectric.buildActivity(ContactServiceActivity.class, started).setup().get();
        // The page reaches the bridge under the name "Android"; the lookup gives null if nothing
        // is registered there, which the first test checks.
        bridge = (JsBridge) web().getJavascriptInterface("Android");
        screen.webView.evaluateJavascript("-", null); // "no script yet", for nextScript
    }

    private ShadowWebView web() {
        return shadowOf(screen.webView);
    }

    /** Calls the bridge from another thread, as the page does; runs what it posted. */
    private void fromPage(Runnable call) throws InterruptedException {
        Thread t = new Thread(call);
        t.start();
        t.join();
        // join lets the bridge method finish on its own thread first; idle then runs whatever it
        // posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a background thread's post, running the main looper. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to ten seconds and fails with "timed out" after that. Each pass
        // runs posted main-thread work, so a result from a background thread can land.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private String nextScript() throws InterruptedException {
        await(() -> !"-".equals(web().getLastEvaluatedJavascript()));
        String script = web().getLastEvaluatedJavascript();
        // Resets the marker so the next call waits for a new script; without the reset, a repeat
        // of the same script could not be told apart.
        screen.webView.evaluateJavascript("-", null);
        return script;
    }

    private Intent nextExternal() {
        // Consumes the started intent and gives null when nothing was started, which the refusal
        // loops rely on.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pageStartShowsTheTitleAndLoadsTheUrlWithItsQueryAndTheBridge() {
        // A blank title falls back to the screen's fixed title, userId "0" is sent as an empty
        // value, and a blank authCode is sent as empty.
        open("url", base + "/page", "title", " ", "userId", "0", "userName", "Ann", "authCode", " ",
                "versionName", "2.1", "languageType", "en");
        assertEquals("联系客服", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Uri loaded = Uri.parse(web().getLastLoadedUrl());
        assertEquals(base + "/page", loaded.buildUpon().clearQuery().build().toString());
        assertEquals("", loaded.getQueryParameter("userId"));
        assertEquals("Ann", loaded.getQueryParameter("userName"));
        assertEquals("", loaded.getQueryParameter("authCode"));
        assertEquals("en", loaded.getQueryParameter("languageType"));
        // erpparam packs userId, client, version and a device-dependent model, so only its fixed
        // prefix is checked.
        assertTrue(loaded.getQueryParameter("erpparam").startsWith("userId=,client=android,version=2.1,model="));
        assertNotNull(bridge);
        // the page holds the bridge, so it takes no script or other resource over plain http
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, screen.webView.getSettings().getMixedContentMode());

        // A second open builds a new screen. Here the given title is shown, and the omitted
        // languageType is left out of the query rather than sent empty.
        open("url", base + "/page", "title", "Help", "userId", "42");
        Uri second = Uri.parse(web().getLastLoadedUrl());
        assertEquals("Help", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("42", second.getQueryParameter("userId"));
        assertFalse(second.getQueryParameterNames().contains("languageType"));

        // the screen itself refuses a blank url too
        Intent blank = new Intent(screen.getIntent()).putExtra("url", " ");
        // Copying a valid intent and blanking only url makes url the sole cause of the refusal.
        assertTrue(Robolectric.buildActivity(ContactServiceActivity.class, blank).setup().get().isFinishing());
    }

    @Test
    public void backButtonAndSystemBackGoBackInTheWebViewOrFinish() {
        open("url", base + "/page");
        web().pushEntryToHistory(base + "/page"); // the shadow's loadUrl keeps no history
        web().pushEntryToHistory(base + "/page2");
        // With two history entries the WebView can step back, so the button calls goBack instead
        // of finishing.
        screen.findViewById(R.id.iv_back).performClick();
        assertEquals(1, web().getGoBackInvocations());
        assertFalse(screen.isFinishing());
        // The down and up pair makes a full system back press, which this test expects to finish
        // the screen at this point.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void jumpSystemWebOpensOnlyHttpAndHttpsLinksOutside() throws Exception {
        open("url", base + "/page");
        fromPage(() -> bridge.jumpSystemWeb("{\"url\":\"" + base + "/help\"}"));
        Intent out = nextExternal();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(base + "/help", out.getDataString());
        assertTrue(out.hasCategory(Intent.CATEGORY_BROWSABLE));
        // Covers a non-http scheme, malformed JSON, a blank string and JSON with no url; none of
        // them may start anything.
        for (String payload : new String[] {"{\"url\":\"intent://x\"}", "{bad", " ", "{}"}) {
            fromPage(() -> bridge.jumpSystemWeb(payload));
            assertNull(payload, nextExternal());
        }
    }

    @Test
    public void rfAccessPictureShowsTheImageOrOpensTheUrlOutside() throws Exception {
        open("url", base + "/page");
        fromPage(() -> bridge.rfAccessPicture(base + "/img.png"));
        // The image is fetched off the main thread, so the dialog appears only after a later post.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) shadowOf(dialog).getView();
        assertEquals(1, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        fromPage(() -> bridge.rfAccessPicture(base + "/missing.png"));
        // peek leaves the intent in place so nextExternal can take it; the 404 answer makes the
        // screen hand the URL to the outside instead.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent out = nextExternal();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals(base + "/missing.png", out.getDataString());
    }

    /**
     * Checks that the screen asked for an image picker with its request code, then answers with
     * the given result code and picked Uri.
     */
    private void pick(Uri picked, int resultCode) {
        IntentForResult pickRequest = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ContactServiceActivity.REQUEST_CODE_PICK_IMAGE, pickRequest.requestCode);
        assertEquals(Intent.ACTION_PICK, pickRequest.intent.getAction());
        assertEquals("image/*", pickRequest.intent.getType());
        // The data carries the picked Uri even for RESULT_CANCELED, so the cancel case shows that
        // the result code alone decides.
        shadowOf(screen).receiveResult(pickRequest.intent, resultCode, new Intent().setData(picked));
    }

    @Test
    public void rfCallNativePictureUploadsThePickedImageAndOffersTheAnsweredUrl() throws Exception {
        open("url", base + "/page");
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A1");
        for (String path : new String[] {"/upload", "/upload-text"}) {
            // Registered again on each pass, because an input stream can be read only once.
            shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
            fromPage(() -> bridge.rfCallNativePicture("{\"url\":\"" + base + path + "\"}"));
            pick(picked, Activity.RESULT_OK);
            String answered = base.replace("/", "\\/") + (path.equals("/upload") ? "\\/img.png" : "\\/a.png");
            assertEquals("javascript:contactClient.offerImg('picImage', \"" + answered + "\")", nextScript());
            assertArrayEquals(PNG, uploadedFile);
        }
    }

    @Test
    public void rfCallNativePictureOffersTheTipOnEveryFailure() throws Exception {
        String tip = "javascript:contactClient.offerTip('picImage', '发送图片失败')";
        open("url", base + "/page");
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A2");

        // Malformed config fails before any picker is started, which the next assertion checks.
        fromPage(() -> bridge.rfCallNativePicture("{bad"));
        assertEquals(tip, nextScript());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        fromPage(() -> bridge.rfCallNativePicture("{\"url\":\"" + base + "/upload\"}"));
        pick(picked, Activity.RESULT_CANCELED);
        assertEquals(tip, nextScript());

        // A blank url, a 500 answer, and a 200 with an empty body each end in the tip after a
        // successful pick.
        for (String config : new String[] {"{\"url\":\" \"}", "{\"url\":\"" + base + "/fail\"}", "{\"url\":\"" + base + "/blank\"}"}) {
            shadowOf(screen.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(PNG));
            fromPage(() -> bridge.rfCallNativePicture(config));
            pick(picked, Activity.RESULT_OK);
            assertEquals(config, tip, nextScript());
        }
    }

    @Test
    public void rfCloseWebViewFinishesTheScreen() throws Exception {
        open("url", base + "/page");
        // The bridge call comes from another thread, and the finish it triggers has run by the
        // time fromPage returns.
        fromPage(() -> bridge.rfCloseWebView());
        assertTrue(screen.isFinishing());
    }
}
