/*
 * Shows a remote phone's video stream full screen and lets the user control it. onCreate reads
 * localized labels and connection data from the intent, then builds the rendering view stack, a
 * side button and a bottom navigation bar. After that it either reports a preload error or creates
 * the play manager and initialises it with the merged connection token and stream size. Key
 * presses, clipboard text and quality changes go to the remote device through that manager, while
 * reboot and screenshot requests go to the Flutter side over a method channel. The labels map,
 * streamConfig and the destroyed and errorShown flags are state shared across these methods;
 * playManager stays null when no connection was started, so every use of it is a null-safe call.
 */
package com.brivitor.cloud

import app.cloud.ui.CloudPhoneTask
import app.cloud.ui.CommandResultHandler
import app.cloud.ui.FloatingMenuAction
import app.cloud.ui.NativeMethodError
import app.cloud.ui.NativeQualityConfig
import app.cloud.ui.PlayCallback
import app.cloud.ui.ToolboxClickListener
import channel.MethodResult
import app.render2.DispatchTask
import app.render2.MainHandler
import preload.PreloadState
import preview.SdkPreviewView
import app.render.CloudGLSurfaceView
import sdk.CloudSdkView
import sdk.KeyboardInputListener
import sdk.SdkViewSetup

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.nortetec.base.av.HandlerAV
import com.nortetec.commonplaysdk.PlayMCISdkManagerV2
import com.nortetec.play.localinput.DeviceInputEditText
import com.nortetec.play.localinput.LocalKeyboardHelper

import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

import java.util.HashMap
import java.util.concurrent.locks.ReentrantLock

import org.json.JSONObject

class BgsCloudPhoneActivity : Activity() {
  @JvmField
  var pendingQuality: NativeQualityConfig? = null
  lateinit var sdkView: CloudSdkView
  lateinit var rootView: FrameLayout
  lateinit var phoneContainer: FrameLayout
  @JvmField
  var floatingBall: TextView? = null
  @JvmField
  var toolbar: LinearLayout? = null
  @JvmField
  var dialog: Dialog? = null
  @JvmField
  var statusView: TextView? = null
  @JvmField
  var hintView: TextView? = null
  @JvmField
  var playManager: PlayMCISdkManagerV2? = null
  /**
   * Set first thing in onDestroy; showError checks it so no error dialog is dispatched during or
   * after teardown.
   */
  @JvmField
  var destroyed = false
  /**
   * Latched to true by the first showError call and never reset, so at most one error is
   * dispatched per activity instance.
   */
  var errorShown = false
  @JvmField
  var firstFrameRendered = false
  @JvmField
  var latencyMs: Int? = null
  /**
   * Maps label keys to localized text, filled once in onCreate from the labels extra; when the
   * extra is missing or is not valid JSON this stays empty and getLabel returns its fallbacks.
   */
  var labels: Map<String, String> = emptyMap()
  /**
   * The default is 720x1280 at bitrate 4096 and 30 fps; onCreate replaces the four numbers with
   * intent extras but keeps the level, and fitSdkViewToContainer reads width and height as the
   * aspect ratio.
   */
  @JvmField
  var streamConfig = NativeQualityConfig("720P", 720, 1280, 4096, 30)

  /**
   * Sends only the numeric fields to the manager and is a no-op before a manager exists; it does
   * not touch streamConfig, so the on-screen aspect fit is unchanged.
   */
  fun applyQuality(config: NativeQualityConfig) {
    Log.d(TAG, "setQuality level=${config.level}")
    playManager?.setStreamConfig(config.width, config.height, config.bitrate, config.fps)
  }

  /**
   * A horizontal spacer is sizeDp wide and 1px tall, a vertical one the reverse;
   * createNavItem uses a vertical 3dp one between icon and label.
   */
  fun createSpacer(sizeDp: Int, horizontal: Boolean): View {
    return View(this).apply {
      layoutParams = if (horizontal) {
        LinearLayout.LayoutParams(dpIntToPx(sizeDp), 1)
      } else {
        LinearLayout.LayoutParams(1, dpIntToPx(sizeDp))
      }
    }
  }

  /**
   * Truncates rather than rounds: at density 2.75, 14dp gives 38.5 and becomes 38px.
   */
  fun dpToPx(dp: Float): Int {
    return (dp * resources.displayMetrics.density).toInt()
  }

  fun dpIntToPx(dp: Int): Int {
    return (dp * resources.displayMetrics.density).toInt()
  }

  /**
   * The template comes from getLabel, so a localized label wins over the fallback; each {field} is
   * replaced literally. For example, count=12 turns "({count}字)" into "(12字)". Placeholders with
   * no matching value stay in the text.
   */
  fun formatTemplate(key: String, values: Map<String, String>, fallback: String): String {
    var result = getLabel(key, fallback)
    values.forEach { (field, value) ->
      result = result.replace("{$field}", value)
    }
    return result
  }

  /**
   * The engine is looked up by MAIN_ENGINE_ID in the shared cache; if it is not cached, the
   * callback fires at once with a no_flutter_engine error and nothing is sent. Otherwise a channel
   * on the fixed name is built per call and the reply reaches the callback through MethodResult.
   */
  fun invokeFlutter(method: String, args: Map<String, Any?>, callback: (Any?, NativeMethodError?) -> Unit) {
    val messenger = FlutterEngineCache.getInstance().get(MAIN_ENGINE_ID)?.dartExecutor?.binaryMessenger
    if (messenger == null) {
      callback(null, NativeMethodError("no_flutter_engine", "Flutter engine is unavailable", null))
      return
    }
    MethodChannel(messenger, "yunshouji/bgs_cloud_phone_activity").invokeMethod(
      method,
      args,
      MethodResult(this, callback)
    )
  }

  fun createTextButton(text: String, sizeSp: Float, onClick: () -> Unit): TextView {
    return TextView(this).apply {
      this.text = text
      textSize = sizeSp
      gravity = Gravity.CENTER
      setTextColor(Color.WHITE)
      setOnClickListener { onClick() }
    }
  }

  /**
   * A padId extra is required, and without it only a toast is shown; the progress toast appears
   * before the request, and the reply goes to CommandResultHandler built with 1, where
   * takeScreenshot uses 0.
   */
  fun rebootPad() {
    val padId = intent.getStringExtra(EXTRA_PAD_ID).orEmpty()
    if (padId.isEmpty()) {
      showToast(getLabel("noPadId", "该设备暂无 padId"))
      return
    }
    showToast(getLabel("rebootingNow", "正在重启..."))
    invokeFlutter(
      "rebootPad",
      mapOf("padId" to padId),
      CommandResultHandler(this, 1)
    )
  }

  fun roundedBackground(radiusDp: Float, color: Int): GradientDrawable {
    return GradientDrawable().apply {
      setColor(color)
      cornerRadius = dpToPx(radiusDp).toFloat()
    }
  }

  // 只圆角化左上和左下两个角
  fun cornerBackground(color: Int, topLeftDp: Float, bottomLeftDp: Float): GradientDrawable {
    // cornerRadii takes x/y pairs in the order top-left, top-right, bottom-right, bottom-left, so
    // only the two left corners are rounded.
    return GradientDrawable().apply {
      setColor(color)
      cornerRadii = floatArrayOf(
        dpToPx(topLeftDp).toFloat(), dpToPx(topLeftDp).toFloat(),
        0f, 0f,
        0f, 0f,
        dpToPx(bottomLeftDp).toFloat(), dpToPx(bottomLeftDp).toFloat()
      )
    }
  }

  /**
   * Only the first clip item is read, coerced to text; no clip, no items or an empty result all
   * end with the empty-clipboard toast.
   */
  fun syncClipboardToCloud() {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val text = clipboard.primaryClip
      ?.takeIf { it.itemCount > 0 }
      ?.getItemAt(0)
      ?.coerceToText(this)
      ?.toString()
      .orEmpty()
    if (text.isEmpty()) {
      showToast(getLabel("systemClipboardEmpty", "系统剪贴板为空"))
      return
    }
    // 以 \0 结尾的 UTF-8 字节写入云端剪贴板
    val manager = playManager
    if (manager != null) {
      // For example "你好" gives 6 UTF-8 bytes plus the terminator, 7 in all, while the toast below
      // reports text.length, which is 2.
      val buffer = (text + "\u0000").toByteArray(Charsets.UTF_8)
      manager.copyToRemote(buffer, true)
    }
    showToast(
      formatTemplate(
        "clipboardSyncedToCloudPhone",
        mapOf("count" to text.length.toString()),
        "已同步剪贴板到云手机 ({count}字)"
      )
    )
  }

  /**
   * Names map to fixed codes, and "menu" and "recents" share one code; any other name is logged
   * and dropped, and nothing is sent while playManager is null.
   */
  fun sendKey(key: String) {
    val keyCode = when (key) {
      "home" -> 172
      "back" -> 158
      "volumeUp" -> 115
      "volumeDown" -> 114
      "menu", "recents" -> 139
      else -> null
    }
    if (keyCode == null) {
      Log.w(TAG, "Unsupported key: $key")
      return
    }
    playManager?.sendKeyEvent(-1, keyCode)
  }

  /**
   * errorShown is set before the UI task is queued, so a second call arriving before the first
   * dialog appears is still ignored; runOnUiThread lets SDK callbacks on other threads call this.
   */
  fun showError(message: String) {
    if (destroyed || errorShown) return
    errorShown = true
    runOnUiThread(DispatchTask(11, this, message))
  }

  fun showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
  }

  /**
   * A 58dp-tall full-width cell holding a white-tinted 20dp icon, a 3dp gap and a bold 10sp label.
   */
  fun createNavItem(iconRes: Int, label: String, onClick: () -> Unit): LinearLayout {
    return LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.CENTER
      setOnClickListener { onClick() }
      val icon = ImageView(this@BgsCloudPhoneActivity)
      icon.setImageResource(iconRes)
      icon.setColorFilter(Color.WHITE)
      addView(icon, LinearLayout.LayoutParams(dpIntToPx(20), dpIntToPx(20)))
      addView(createSpacer(3, false))
      val labelView = TextView(this@BgsCloudPhoneActivity)
      labelView.text = label
      labelView.textSize = 10f
      labelView.typeface = Typeface.DEFAULT_BOLD
      labelView.gravity = Gravity.CENTER
      labelView.setTextColor(Color.parseColor("#CCFFFFFF"))
      addView(
        labelView,
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
      )
      layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpIntToPx(58))
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.d(TAG, "onCreate")
    val labelsJson = intent.getStringExtra(EXTRA_LABELS).orEmpty()
    // Every key is read with optString, so non-string values become their string form; any parse
    // error yields an empty map instead of failing the activity.
    labels = if (labelsJson.isNotEmpty()) {
      try {
        val obj = JSONObject(labelsJson)
        obj.keys().asSequence().associateWith { obj.optString(it) }
      } catch (e: Exception) {
        emptyMap()
      }
    } else {
      emptyMap()
    }
    Log.d(
      TAG,
      "parsed labels size=${labels.size}, toolbox=${labels["toolbox"]}, floatingBall=${labels["floatingBall"]}, reboot=${labels["reboot"]}"
    )
    // 组装 SDK 渲染视图：GL 画面、预览层、1x1 纹理预览与本地输入
    sdkView = CloudSdkView(this).also { view ->
      view.videoWidth = -1
      view.videoHeight = -1
      view.surfaceWidth = -1
      view.surfaceHeight = -1
      view.displayWidth = -1
      view.displayHeight = -1
      view.offsetX = 0
      view.offsetY = 0
      val setupTask = SdkViewSetup(view, 0)
      view.previewView = SdkPreviewView(applicationContext)
      // setEGLContextClientVersion must precede setRenderer, which uses the view itself as
      // renderer; with RENDERMODE_WHEN_DIRTY a frame is drawn only when a render is requested, not
      // continuously.
      view.glView = CloudGLSurfaceView(applicationContext, null).apply {
        pendingFrame = null
        frameWidth = 0
        frameHeight = 0
        frameFormat = 0
        lastFrameTimeMs = 0L
        frameLock = ReentrantLock()
        isFocusable = true
        keepScreenOn = true
        setEGLContextClientVersion(2)
        setRenderer(this)
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
      }
      // The same params instance is given to both the GL view and the preview view, so both fill
      // the sdkView centred.
      val params = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      ).apply {
        gravity = Gravity.CENTER
      }
      view.previewView.layoutParams = params
      view.glView.layoutParams = params
      view.addView(view.glView)
      view.addView(view.previewView)
      // A 1x1 TextureView is added to the hierarchy and handed to HandlerAV.
      view.previewTextureView = TextureView(this).apply {
        layoutParams = FrameLayout.LayoutParams(1, 1)
      }
      view.addView(view.previewTextureView)
      HandlerAV.setPreviewTextureView(view.previewTextureView)
      val inputEditText = DeviceInputEditText(this)
      view.inputEditText = inputEditText
      view.keyboardHelper = LocalKeyboardHelper(inputEditText, KeyboardInputListener(view))
      // Both views start hidden; the single setupTask instance is posted to each view, so it runs
      // once from each view's queue after attachment.
      view.glView.visibility = View.GONE
      view.previewView.visibility = View.GONE
      view.glView.post(setupTask)
      view.previewView.post(setupTask)
      view.mainHandler = MainHandler(view, Looper.getMainLooper(), 2)
    }
    phoneContainer = FrameLayout(this).apply {
      setBackgroundColor(Color.BLACK)
    }
    rootView = FrameLayout(this).apply {
      setBackgroundColor(Color.BLACK)
    }
    // The 56dp bottom margin equals the navigation bar height, so the bar sits below the stream
    // instead of over it.
    phoneContainer.addView(sdkView)
    rootView.addView(
      phoneContainer,
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT
      ).apply {
        bottomMargin = dpIntToPx(56)
      }
    )
    // The button is 46dp square on the END edge, 220dp from the top; only its left corners are
    // rounded, so its square side meets the screen edge.
    val button = TextView(this).apply {
      text = "RED"
      textSize = 14f
      typeface = Typeface.DEFAULT_BOLD
      gravity = Gravity.CENTER
      setTextColor(COLOR_BLUE)
      background = cornerBackground(
        Color.WHITE,
        topLeftDp = 14f,
        bottomLeftDp = 14f
      )
      elevation = dpIntToPx(6).toFloat()
      setOnClickListener(ToolboxClickListener(this@BgsCloudPhoneActivity, 0))
    }
    floatingBall = button
    rootView.addView(
      button,
      FrameLayout.LayoutParams(
        dpIntToPx(46),
        dpIntToPx(46),
        Gravity.TOP or Gravity.END
      ).apply {
        topMargin = dpIntToPx(220)
      }
    )
    // Three equal-weight text buttons share the bar width; each FloatingMenuAction gets its own
    // number (9, 10, 11).
    val navigationBar = LinearLayout(this).apply {
      orientation = LinearLayout.HORIZONTAL
      gravity = Gravity.CENTER
      setBackgroundColor(Color.BLACK)
      addView(
        createTextButton("‹", 30f, FloatingMenuAction(this@BgsCloudPhoneActivity, 9)),
        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
      )
      addView(
        createTextButton("○", 24f, FloatingMenuAction(this@BgsCloudPhoneActivity, 10)),
        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
      )
      addView(
        createTextButton("□", 24f, FloatingMenuAction(this@BgsCloudPhoneActivity, 11)),
        LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
      )
    }
    rootView.addView(
      navigationBar,
      FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        dpIntToPx(56),
        Gravity.BOTTOM
      )
    )
    setContentView(rootView)
    // Posting queues the task until the container is attached by setContentView above.
    phoneContainer.post(CloudPhoneTask(this, 0))
    // A failed preload shows an error and creates no manager, so playManager stays null and the
    // lifecycle calls do nothing. The message uses the preload message, or the code when the
    // message is empty.
    when {
      PreloadState.attempted && !PreloadState.succeeded -> {
        val suffix = PreloadState.message.ifEmpty { PreloadState.code.toString() }
        val msg = "云手机 SDK 预加载失败：$suffix"
        Log.e(TAG, "preLoad failed code=${PreloadState.code} msg=${PreloadState.message}")
        showError(msg)
      }
      else -> {
        // If the extra parses and holds a connectToken object, a non-empty padCode overwrites the
        // token's, and userId is copied only when the token's is missing or null. The token string
        // is then used. For example {"padCode":"P1","userId":7,"connectToken":{"t":"x"}} becomes
        // {"t":"x","padCode":"P1","userId":7}. Otherwise the raw text is passed on unchanged; an
        // empty extra throws and stays empty.
        val deviceInfo = intent.getStringExtra(EXTRA_DEVICE_INFO).orEmpty().let { raw ->
          try {
            val obj = JSONObject(raw)
            val connectToken = obj.optJSONObject("connectToken")
            if (connectToken != null) {
              obj.optString("padCode").takeIf { it.isNotEmpty() }?.let {
                connectToken.put("padCode", it)
              }
              if (connectToken.isNull("userId") && !obj.isNull("userId")) {
                connectToken.put("userId", obj.get("userId"))
              }
              connectToken.toString()
            } else {
              raw
            }
          } catch (e: Exception) {
            raw
          }
        }
        if (deviceInfo.isEmpty()) {
          Log.e(TAG, "deviceInfo is empty")
          showError("连接信息为空")
        } else {
          // A missing or empty uuid extra is replaced by "native_" plus the current time in
          // milliseconds.
          val uuid = intent.getStringExtra(EXTRA_UUID)
            ?.takeIf { it.isNotEmpty() }
            ?: "native_${System.currentTimeMillis()}"

          // Each missing extra keeps the current streamConfig value, so with no extras the
          // defaults of 720x1280, 4096 and 30 are sent.
          val width = intent.getIntExtra(EXTRA_WIDTH, streamConfig.width)
          val height = intent.getIntExtra(EXTRA_HEIGHT, streamConfig.height)
          val bitrate = intent.getIntExtra(EXTRA_BITRATE, streamConfig.bitrate)
          val fps = intent.getIntExtra(EXTRA_FPS, streamConfig.fps)
          streamConfig = NativeQualityConfig(
            streamConfig.level,
            width,
            height,
            bitrate,
            fps
          )

          // playManager is assigned before init, so the callback and the lifecycle methods can
          // already reach the manager while init runs.
          val manager = PlayMCISdkManagerV2(this)
          playManager = manager
          val initParams = HashMap<String, Any?>().apply {
            put("deviceInfo", deviceInfo)
            put("sdkView", sdkView)
            put("uuid", uuid)
            put("width", width)
            put("height", height)
            put("bitrate", bitrate)
            put("fps", fps)
            put("sdkCallback", PlayCallback(this@BgsCloudPhoneActivity, manager))
          }
          Log.d(TAG, "init width=$width height=$height bitrate=$bitrate fps=$fps")
          Log.d(TAG, "initCalled code=${manager.init(initParams)}")
        }
      }
    }
  }

  /**
   * destroyed is set before anything else so showError calls triggered by stopping are ignored;
   * the dialog is dismissed before the window goes away.
   */
  override fun onDestroy() {
    destroyed = true
    Log.d(TAG, "onDestroy")
    playManager?.stop()
    playManager = null
    dialog?.dismiss()
    super.onDestroy()
  }

  /**
   * Pausing the stream comes before super.onPause, while resume below comes after super.onResume.
   */
  override fun onPause() {
    Log.d(TAG, "onPause")
    playManager?.pause()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    Log.d(TAG, "onResume firstFrameRendered=$firstFrameRendered")
    playManager?.resume()
  }

  /**
   * An empty label counts as missing, so the fallback is used both for absent keys and for "".
   */
  fun getLabel(key: String, fallback: String): String {
    return labels[key]?.takeIf { it.isNotEmpty() } ?: fallback
  }

  /**
   * Mirrors rebootPad: the same padId check, then a progress toast, then a Flutter call whose
   * reply goes to CommandResultHandler built with 0.
   */
  fun takeScreenshot() {
    val padId = intent.getStringExtra(EXTRA_PAD_ID).orEmpty()
    if (padId.isEmpty()) {
      showToast(getLabel("noPadId", "该设备暂无 padId"))
      return
    }
    showToast(getLabel("takingScreenshot", "正在截图..."))
    invokeFlutter(
      "takeScreenshot",
      mapOf("padId" to padId),
      CommandResultHandler(this, 0)
    )
  }

  /**
   * A 70x76dp cell holding a 48dp rounded square of backgroundColor, a 22dp icon tinted iconTint
   * in it, and an 11sp dark label below.
   */
  fun createToolButton(
    label: String,
    iconRes: Int,
    backgroundColor: Int,
    iconTint: Int,
    onClick: () -> Unit
  ): LinearLayout {
    return LinearLayout(this).apply {
      orientation = LinearLayout.VERTICAL
      gravity = Gravity.CENTER
      setPadding(dpIntToPx(5), dpIntToPx(6), dpIntToPx(5), dpIntToPx(6))
      val iconFrame = FrameLayout(this@BgsCloudPhoneActivity)
      iconFrame.background = roundedBackground(12f, backgroundColor)
      val icon = ImageView(this@BgsCloudPhoneActivity)
      icon.setImageResource(iconRes)
      icon.setColorFilter(iconTint)
      iconFrame.addView(icon, FrameLayout.LayoutParams(dpIntToPx(22), dpIntToPx(22), Gravity.CENTER))
      addView(iconFrame, LinearLayout.LayoutParams(dpIntToPx(48), dpIntToPx(48)))
      val labelView = TextView(this@BgsCloudPhoneActivity)
      labelView.text = label
      labelView.textSize = 11f
      labelView.gravity = Gravity.CENTER
      labelView.setTextColor(COLOR_TEXT_DARK)
      addView(
        labelView,
        LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT
        )
      )
      setOnClickListener { onClick() }
      layoutParams = ViewGroup.LayoutParams(dpIntToPx(70), dpIntToPx(76))
    }
  }

  // 按推流宽高比在容器内居中缩放 sdkView
  fun fitSdkViewToContainer() {
    // It returns early before the container has been measured. Example: container 1080x1800 and
    // stream 720x1280 give ratio 0.5625, so fitting to the width needs 1920 rows, which is more
    // than 1800. Height is then capped at 1800 and width becomes 1012, centred with bars on both
    // sides.
    val containerWidth = phoneContainer.width
    val containerHeight = phoneContainer.height
    if (containerWidth <= 0 || containerHeight <= 0) return
    val ratio = streamConfig.width.toFloat() / streamConfig.height.toFloat()
    var targetWidth = containerWidth
    var targetHeight = (containerWidth / ratio).toInt()
    if (targetHeight > containerHeight) {
      targetHeight = containerHeight
      targetWidth = (containerHeight * ratio).toInt()
    }
    sdkView.layoutParams = FrameLayout.LayoutParams(targetWidth, targetHeight, Gravity.CENTER)
    Log.d(
      TAG,
      "sdkView layout container=${containerWidth}x${containerHeight} view=${targetWidth}x${targetHeight} ratio=$ratio"
    )
  }

  /**
   * The EXTRA_ constants are the intent keys onCreate, rebootPad and takeScreenshot read;
   * MAIN_ENGINE_ID is the cache key invokeFlutter looks up.
   */
  companion object {
    private const val TAG = "BgsCloudPhoneActivity"

    private const val MAIN_ENGINE_ID = "yunshouji_main_engine"

    private const val EXTRA_DEVICE_INFO = "deviceInfo"

    private const val EXTRA_PAD_ID = "padId"

    private const val EXTRA_UUID = "uuid"

    private const val EXTRA_WIDTH = "width"

    private const val EXTRA_HEIGHT = "height"

    private const val EXTRA_BITRATE = "bitrate"

    private const val EXTRA_FPS = "fps"

    private const val EXTRA_LABELS = "labels"

    @JvmField
    val COLOR_BLUE = Color.parseColor("#3370FF")

    @JvmField
    val COLOR_BLUE_LIGHT = Color.parseColor("#E8F3FF")

    @JvmField
    val COLOR_BLUE_PALE = Color.parseColor("#BFD3FF")

    @JvmField
    val COLOR_TEXT_DARK = Color.parseColor("#1F2329")

    @JvmField
    val COLOR_TEXT_GRAY = Color.parseColor("#646A73")

    @JvmField
    val COLOR_BACKGROUND = Color.parseColor("#F7F8FA")

    @JvmField
    val COLOR_GREEN = Color.parseColor("#00A870")

    @JvmField
    val COLOR_ORANGE = Color.parseColor("#FF8800")

    @JvmField
    val COLOR_RED = Color.parseColor("#DC2626")
  }
}
