/*
 * The launcher: the Flutter activity of the app. Its engine is cached under MAIN_ENGINE_ID, where
 * BgsCloudPhoneActivity.invokeFlutter looks it up, and the Flutter side opens the native screens
 * through ChannelCallHandler on two channels. onCreate also starts the play SDK's preload, whose
 * outcome PreloadCallback keeps in PreloadState for the cloud phone screen.
 */
package com.brivitor.cloud

import android.os.Bundle
import app.cloud.ui.ChannelCallHandler
import app.cloud.ui.PreloadCallback
import com.nortetec.commonplaysdk.PlayMCISdkManagerV2
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayMCISdkManagerV2.preLoad(applicationContext, PreloadCallback())
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        FlutterEngineCache.getInstance().put(MAIN_ENGINE_ID, flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        MethodChannel(messenger, CLOUD_PHONE_CHANNEL).setMethodCallHandler(ChannelCallHandler(this, 0))
        MethodChannel(messenger, CONTACT_SERVICE_CHANNEL).setMethodCallHandler(ChannelCallHandler(this, 1))
    }

    companion object {
        const val MAIN_ENGINE_ID = "yunshouji_main_engine"

        const val CLOUD_PHONE_CHANNEL = "yunshouji/bgs_cloud_phone_activity"

        const val CONTACT_SERVICE_CHANNEL = "yunshouji/contact_service_activity"
    }
}
