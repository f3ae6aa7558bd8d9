/*
 * Opens a web customer-service page in a WebView and supports sending an image from it. onCreate
 * reads the target url and user details from intent extras, cleans them with validOrEmpty, appends
 * them as query parameters, configures the WebView, exposes a JsBridge under "Android" and loads
 * the page. The picked image comes back through onActivityResult with REQUEST_CODE_PICK_IMAGE,
 * which needs a non-blank "url" in pageConfig and then starts a MultiArgTask on a new thread.
 * uploadImage performs a blocking multipart POST, and showUploadFailedTip reports failures to the
 * page. Back handling steps through WebView history before finishing, and onDestroy unregisters
 * the back callback and tears down the WebView.
 */
package com.brivitor.cloud

import android.annotation.SuppressLint
import app.cloud.ui.BackCallback
import app.cloud.ui.ContactTask
import app.cloud.ui.DialogDismissClickListener
import app.cloud.ui.JsBridge
import app.cloud.ui.PageTimingClient
import app.render2.MultiArgTask
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.UUID
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ContactServiceActivity : Activity() {

    /**
     * Kept so goBackOrFinish and onDestroy can reach the view; it stays null when onCreate exits
     * early on a blank url.
     */
    @JvmField
    var webView: WebView? = null
    /**
     * When this is null or has no non-blank "url" entry, an image result ends in the failure tip
     * instead of an upload.
     */
    @JvmField
    var pageConfig: JSONObject? = null
    /**
     * Set only on API 33 and above, so onDestroy can unregister the same instance that was
     * registered.
     */
    @JvmField
    var backCallback: BackCallback? = null

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passed to PageTimingClient and used for the setup-duration log at the end of onCreate.
        val activityStartTime = System.currentTimeMillis()

        val url = intent.getStringExtra("url") ?: ""
        Log.d(TAG, "activity onCreate url=$url")

        // Finishing before setContentView leaves webView and backCallback null, so onDestroy skips
        // their teardown.
        if (url.isBlank()) {
            Log.w(TAG, "activity finish because url is blank")
            finish()
            return
        }

        setContentView(R.layout.activity_contact_service)

        val titleView = findViewById<TextView>(R.id.tv_title)
        val title = intent.getStringExtra("title") ?: ""
        // A blank title extra falls back to a fixed default title.
        titleView.text = if (title.isBlank()) "联系客服" else title

        val backButton = findViewById<ImageButton>(R.id.iv_back)
        backButton.setOnClickListener(DialogDismissClickListener(2, this))

        // On API 33+ back gestures go through the dispatcher at overlay priority; below that,
        // onBackPressed handles them.
        if (Build.VERSION.SDK_INT >= 33) {
            val initBackCallback = BackCallback(this, 0)
            backCallback = initBackCallback
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, initBackCallback)
        }

        // A missing, blank or "0" value becomes an empty string, so these parameters are still
        // appended but with no value, e.g. "userId=".
        val rawUserId = intent.getStringExtra("userId") ?: ""
        val userId = validOrEmpty(rawUserId)
        val customerName = intent.getStringExtra("userName") ?: ""
        val safeCustomerName = validOrEmpty(customerName)
        val rawAuthCode = intent.getStringExtra("authCode") ?: ""
        val authCode = validOrEmpty(rawAuthCode)
        val rawLanguageType = intent.getStringExtra("languageType") ?: ""
        val languageType = validOrEmpty(rawLanguageType)
        val orgi = "brivitor"
        val siteId = "android"
        val clientId = "saas_android"
        val kefuVersion = "20210427"
        Log.d(
            TAG,
            "build url userId=$userId, hasUserName=${safeCustomerName.isNotEmpty()}, hasAuthCode=${authCode.isNotEmpty()}, languageType=$languageType, orgi=$orgi, clientId=$clientId"
        )

        // appendQueryParameter encodes each value, so the commas and equals signs inside erpparam
        // travel as a single parameter.
        var finalUrl = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter("userId", userId)
            .appendQueryParameter("userName", safeCustomerName)
            .appendQueryParameter("level", "0")
            .appendQueryParameter("orgi", orgi)
            .appendQueryParameter("siteId", siteId)
            .appendQueryParameter("clientId", clientId)
            .appendQueryParameter("kefuVersion", kefuVersion)
            .appendQueryParameter("authCode", authCode)
            .appendQueryParameter("erpparam", run {
                // Whitespace-only values become empty, so every slot stays present, e.g. userId
                // "42" with no version gives
                // "userId=42,client=android,version=,model=X,systemVersion=14".
                val appVersion = intent.getStringExtra("versionName") ?: ""
                val validVersion = if (appVersion.isBlank()) "" else appVersion
                val deviceModel = Build.MODEL
                val validModel = if (deviceModel.isBlank()) "" else deviceModel
                val systemVersion = Build.VERSION.RELEASE
                val validSystem = if (systemVersion.isBlank()) "" else systemVersion
                "userId=$userId,client=android,version=$validVersion,model=$validModel,systemVersion=$validSystem"
            })

        // languageType is the only parameter left out when empty; finalUrl is still the builder,
        // so this extends the same chain.
        if (languageType.isNotEmpty()) {
            finalUrl = finalUrl.appendQueryParameter("languageType", languageType)
        }

        val loadUrl = finalUrl.build().toString()
        Log.d(TAG, "activity finalUrl=$loadUrl")

        val webView = findViewById<WebView>(R.id.webview)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.savePassword = false
        webSettings.useWideViewPort = true
        webSettings.defaultTextEncodingName = "UTF-8"
        // Mixed content is never allowed, so http subresources on an https page are blocked.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webSettings.blockNetworkImage = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load go to the network, ignoring the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.allowFileAccess = true
        webSettings.databaseEnabled = true
        // A fixed 100 percent text zoom keeps the page layout independent of the system font size
        // setting.
        webSettings.textZoom = 100
        webView.setInitialScale(97)
        // Page scripts reach the bridge as the global "Android"; onDestroy removes the same name.
        webView.addJavascriptInterface(JsBridge(this), "Android")

        webView.webViewClient = PageTimingClient(activityStartTime)

        webView.loadUrl(loadUrl)

        // The field is assigned only after loading starts, so it stays null if setup fails
        // earlier.
        this.webView = webView
        Log.d(TAG, "activity setContentView done cost=${System.currentTimeMillis() - activityStartTime}ms")
    }

    override fun onDestroy() {
        if (Build.VERSION.SDK_INT >= 33) {
            val onDestroyBackCallback = backCallback
            if (onDestroyBackCallback != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(onDestroyBackCallback)
            }
            backCallback = null
        }

        // The bridge is removed and loading stopped before the page is blanked, and history and
        // child views are cleared before destroy(); the field is then nulled because a destroyed
        // WebView must not be used.
        webView?.let { destroyWebView: WebView ->
            destroyWebView.removeJavascriptInterface("Android")
            destroyWebView.stopLoading()
            destroyWebView.loadUrl("about:blank")
            destroyWebView.clearHistory()
            destroyWebView.removeAllViews()
            destroyWebView.destroy()
        }
        webView = null
        super.onDestroy()
    }

    /**
     * Back presses routed here step back through page history first, as on API 33+.
     */
    override fun onBackPressed() {
        goBackOrFinish()
    }

    /**
     * Goes back when the WebView has history; with no history or a null webView the activity
     * finishes.
     */
    fun goBackOrFinish() {
        val currentWebView = webView
        if (currentWebView?.canGoBack() == true) {
            currentWebView.goBack()
            return
        }
        finish()
    }

    /**
     * Wraps a JavaScript call string that passes the picImage key and a fixed failure message to
     * contactClient.offerTip; runOnUiThread lets background threads call this.
     */
    fun showUploadFailedTip() {
        runOnUiThread(ContactTask(this, "contactClient.offerTip('picImage', '发送图片失败')", 1))
    }

    /**
     * Uploads the picked image as multipart/form-data and returns the first entry of the
     * JSON array response, or the raw response stripped of whitespace and quotes.
     */
    @Throws(IOException::class)
    fun uploadImage(uri: Uri, uploadUrl: String): String {
        // The random UUID suffix makes it unlikely that the boundary appears inside the image
        // bytes.
        val boundary = "----ContactService" + UUID.randomUUID()
        val connection = URL(uploadUrl).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doInput = true
        connection.doOutput = true
        // Timeouts are in milliseconds: 15 s to connect and 20 s between reads.
        connection.connectTimeout = 15000
        connection.readTimeout = 20000
        connection.setRequestProperty("Connection", "Keep-Alive")
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=$boundary")
        // Falls back to image/jpeg when the provider reports no type; the file name always ends in
        // .jpg.
        val mimeType = contentResolver.getType(uri) ?: "image/jpeg"
        val fileName = "contact_service_" + System.currentTimeMillis() + ".jpg"
        BufferedOutputStream(connection.outputStream).use { output ->
            output.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
            output.write("Content-Disposition: form-data; name=\"mimeType\"\r\n\r\n".toByteArray(Charsets.UTF_8))
            output.write("image/jpg/png/jpeg\r\n".toByteArray(Charsets.UTF_8))
            output.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))
            output.write("Content-Disposition: form-data; name=\"file\"; filename=\"$fileName\"\r\n".toByteArray(Charsets.UTF_8))
            output.write("Content-Type: $mimeType\r\n\r\n".toByteArray(Charsets.UTF_8))
            // A null stream throws here, and use still closes the output stream on the way out.
            val input = contentResolver.openInputStream(uri)
                ?: throw IllegalStateException("image input stream is null")
            input.use {
                val buffer = ByteArray(8192)
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                var read = it.read(buffer)
                while (read >= 0) {
                    output.write(buffer, 0, read)
                    read = it.read(buffer)
                }
            }
            // The leading CRLF ends the file data, and the trailing "--" marks the final boundary.
            output.write("\r\n--$boundary--\r\n".toByteArray(Charsets.UTF_8))
            output.flush()
        }
        val responseCode = connection.responseCode
        val response = if (responseCode in 200..299) {
            connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } else {
            // The error body may be absent, in which case it reads as "".
            connection.errorStream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
        }
        connection.disconnect()
        // The body is read before this check, so the exception message carries the server's error
        // text.
        if (responseCode !in 200..299) {
            throw IllegalStateException("upload failed code=$responseCode response=$response")
        }
        Log.d(TAG, "upload image response=$response")
        if (response.isBlank()) {
            return ""
        }
        // A JSON array yields its first element, e.g. ["a.png"] gives a.png and [] gives ""; any
        // other text throws JSONException and is returned trimmed of whitespace and quotes, e.g.
        // "a.png" in quotes gives a.png.
        return try {
            val array = JSONArray(response)
            var imageUrl = ""
            if (array.length() > 0) {
                imageUrl = array.optString(0)
            }
            imageUrl
        } catch (e: JSONException) {
            response.trim().trim('"')
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for other request codes are ignored after the superclass call.
        if (requestCode != REQUEST_CODE_PICK_IMAGE) {
            return
        }
        val imageUri = data?.data
        // A cancelled pick or a result with no data Uri shows the failure tip.
        if (resultCode != RESULT_OK || imageUri == null) {
            showUploadFailedTip()
            return
        }
        val config = pageConfig
        val uploadUrl = config?.optString("url") ?: ""
        if (uploadUrl.isBlank()) {
            Log.w(TAG, "upload url is empty")
            showUploadFailedTip()
            return
        }
        // The upload step runs on a fresh plain thread rather than the UI thread, with this
        // activity, the URL, the Uri and 1.
        Thread(MultiArgTask(this, uploadUrl, imageUri, 1)).start()
    }

    companion object {
        /**
         * onActivityResult only handles results that carry this request code.
         */
        const val REQUEST_CODE_PICK_IMAGE = 1001

        private const val TAG = "ContactService"

        /**
         * Treats blank and exactly "0" as absent: " " and "0" give "", while "00" and "42" pass
         * through unchanged.
         */
        @JvmStatic
        fun validOrEmpty(value: String): String {
            return if (value.isBlank() || value == "0") "" else value
        }
    }

}
