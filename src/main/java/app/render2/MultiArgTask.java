/*
 * Runs one small job, chosen by an integer code, on a target and two arguments, casting them to
 * the types that code expects. Jobs include creating the renderer's EGL base, uploading a chosen
 * image and handing the result to a page script on the UI thread, refreshing the analytics period
 * queue, releasing an audio track and counting down pending releases, storing screen state, and
 * forwarding web view client callbacks over a message channel. Unlike DispatchTask, the
 * constructor takes the type code last.
 */
package app.render2;

import app.analytics.AnalyticsDispatcher;
import app.analytics.PeriodTracker;

import app.audio.AudioTrackReleaser;

import app.bridge.PigeonRegistrar;

import app.channel.MessageChannel;

import app.checks.ArgChecks;

import com.google.common.collect.ImmutableList;

import app.errors.ErrorFactory;

import kotlin.collections.CollectionsKt;

import app.messaging.BinaryChannelMessenger;
import app.messaging.ChannelCodec;

import app.player.PlayerCore;
import app.player.PlaylistUpdater;

import app.screen.ScreenController;
import app.screen.ScreenEntry;
import app.screen.ScreenHost;
import app.screen.ScreenLoader;
import app.screen.ScreenState;

import app.source.MediaPeriodKey;

import kotlin.text.StringsKt;

import app.timeline.PeriodInfo;
import app.timeline.PlayerApi;

import app.util.ReleaseCallback;

import app.webview.InstanceRegistry;
import app.webview.ReplyAdapter;
import app.webview.ReplyCallback;
import app.webview.WebViewClientApi;
import app.webview.WebViewClientProxy;

import app.cloud.ui.ContactTask;

import android.media.AudioTrack;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.baidu.armvm.mciwebrtc.EglBase;
import com.baidu.armvm.mciwebrtc.EglRenderer;
import com.baidu.armvm.mciwebrtc.VideoFileRenderer;
import com.baidu.armvm.mciwebrtc.VideoFrame;
import com.brivitor.cloud.ContactServiceActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Runnable that performs one of several small tasks, selected by {@code taskType},
 * on a target object and two arguments.
 */
public final class MultiArgTask implements Runnable {
    /**
     * Any code above 8, or negative, runs the requestLoading web view branch.
     */
    public final int taskType;
    public final Object target;
    public final Object firstArgument;
    public final Object secondArgument;

    public MultiArgTask(Object target, Object firstArgument, Object secondArgument, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.firstArgument = firstArgument;
        this.secondArgument = secondArgument;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                GlRenderer renderer = (GlRenderer) this.target;
                EglBase.Context context = (EglBase.Context) this.firstArgument;
                int[] configAttributes = (int[]) this.secondArgument;
                // A null shared context creates a standalone EGL10 base; otherwise the new base
                // shares that context. Either way the renderer's eglBase field is replaced.
                if (context == null) {
                    renderer.logDebug("EglBase10.create context");
                    renderer.eglBase = EglBase.createEgl10(configAttributes);
                    return;
                } else {
                    renderer.logDebug("EglBase.create shared context");
                    renderer.eglBase = EglBase.create(context, configAttributes);
                    return;
                }
            case 1:
                ContactServiceActivity contactServiceActivity = (ContactServiceActivity) this.target;
                String uploadKey = (String) this.firstArgument;
                Uri uri = (Uri) this.secondArgument;
                // Any exception from the upload or the UI post is logged and shown as the same
                // failure tip.
                try {
                    // The upload runs on whichever thread runs this task; only the page call is
                    // moved to the UI thread.
                    String uploadImage = contactServiceActivity.uploadImage(uri, uploadKey);
                    // An empty or whitespace-only result counts as a failed upload.
                    if (StringsKt.isBlank(uploadImage)) {
                        contactServiceActivity.showUploadFailedTip();
                        return;
                    } else {
                        // JSONObject.quote wraps the result in quotes and escapes it, so it forms
                        // a single string literal in the script text.
                        contactServiceActivity.runOnUiThread(new ContactTask(contactServiceActivity, "contactClient.offerImg('picImage', " + JSONObject.quote(uploadImage) + ")", 1));
                        return;
                    }
                } catch (Exception e) {
                    Log.w("ContactService", "upload selected image failed", e);
                    contactServiceActivity.showUploadFailedTip();
                    return;
                }
            case 2:
                PlaylistUpdater playlistUpdater = (PlaylistUpdater) this.target;
                ImmutableList.Builder listBuilder = (ImmutableList.Builder) this.firstArgument;
                MediaPeriodKey readingPeriod = (MediaPeriodKey) this.secondArgument;
                AnalyticsDispatcher analytics = playlistUpdater.analytics;
                ImmutableList periods = listBuilder.build();
                PeriodTracker periodTracker = analytics.periodTracker;
                PlayerApi player = analytics.player;
                // Both dereferences fail fast with NullPointerException if the player or tracker
                // is missing.
                player.getClass();
                periodTracker.getClass();
                // The queue becomes an immutable copy of the built list.
                periodTracker.mediaPeriodQueue = ImmutableList.copyOf(periods);
                // With an empty list the playing and reading periods keep their previous values;
                // otherwise playing is the first queued period and reading must be non-null.
                if (!periods.isEmpty()) {
                    periodTracker.playingPeriod = (MediaPeriodKey) periods.get(0);
                    readingPeriod.getClass();
                    periodTracker.readingPeriod = readingPeriod;
                }
                // The current period is computed only when none is set yet.
                if (((MediaPeriodKey) periodTracker.currentPeriod) == null) {
                    periodTracker.currentPeriod = PeriodTracker.findCurrentPeriod(player, (ImmutableList) periodTracker.mediaPeriodQueue, (MediaPeriodKey) periodTracker.playingPeriod, (PeriodInfo) periodTracker.period);
                }
                // The tracker update always runs, using the player's current timeline.
                periodTracker.update(((PlayerCore) player).currentTimeline());
                return;
            case 3:
                AudioTrack audioTrack = (AudioTrack) this.target;
                Handler handler = (Handler) this.firstArgument;
                ReleaseCallback releaseCallback = (ReleaseCallback) this.secondArgument;
                // The finally block makes the callback post and the count decrement happen even if
                // flush or release throws.
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // The callback is posted only while the handler's thread is alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new CallbackTask(9, releaseCallback));
                    }
                    synchronized (AudioTrackReleaser.releaseLock) {
                        // Outstanding releases are counted under the static lock; when the count
                        // reaches zero, for example 1 becoming 0, the shared executor is shut down
                        // and the static reference cleared.
                        int remaining = AudioTrackReleaser.pendingReleaseCount - 1;
                        AudioTrackReleaser.pendingReleaseCount = remaining;
                        if (remaining == 0) {
                            ExecutorService executorService = AudioTrackReleaser.releaseExecutor;
                            executorService.getClass();
                            executorService.shutdown();
                            AudioTrackReleaser.releaseExecutor = null;
                        }
                    }
                }
                return;
            case 4:
                EglRenderer.f((EglRenderer) this.target, (EglBase.Context) this.firstArgument, (int[]) this.secondArgument);
                return;
            case 5:
                EglRenderer.e((EglRenderer) this.target, (CountDownLatch) this.firstArgument, (EglRenderer.FrameListener) this.secondArgument);
                return;
            case 6:
                VideoFileRenderer.a((VideoFileRenderer) this.target, (VideoFrame.I420Buffer) this.firstArgument, (VideoFrame) this.secondArgument);
                return;
            case 7:
                ScreenLoader screenLoader = (ScreenLoader) this.target;
                String tag = (String) this.firstArgument;
                ScreenEntry screenEntry = (ScreenEntry) this.secondArgument;
                ScreenHost screenHost = (ScreenHost) screenLoader.owner.host;
                ScreenController screenController = screenHost.controller;
                // The tag is set before the state is created and the refresh runs.
                screenHost.currentTag = tag;
                ScreenState screenState = screenEntry.createState();
                // Only a non-null state is stored, keyed by the entry's id, and marks the
                // controller dirty; refresh runs in both cases.
                if (screenState != null) {
                    screenController.registry.store.states.put(screenEntry.getId(), screenState);
                    screenController.dirty = true;
                }
                screenController.refresh();
                return;
            case 8:
                WebViewClientProxy clientProxy = (WebViewClientProxy) this.target;
                WebView webView = (WebView) this.firstArgument;
                ClientCertRequest clientCertRequest = (ClientCertRequest) this.secondArgument;
                WebViewClientApi clientApi = clientProxy.api;
                ReplyCallback replyCallback = new ReplyCallback(2);
                clientApi.getClass();
                // Both arguments must pass ArgChecks.requireArg before anything is sent.
                ArgChecks.requireArg("viewArg", webView);
                ArgChecks.requireArg("requestArg", clientCertRequest);
                PigeonRegistrar registrar = clientApi.registrar;
                registrar.getClass();
                // Sends only if the proxy is registered in the instance registry; the message
                // carries proxy, view and request, in that order, on the channel named for this
                // callback.
                if (((InstanceRegistry) registrar.instanceRegistry).containsInstance(clientProxy)) {
                    BinaryChannelMessenger messenger = (BinaryChannelMessenger) registrar.messenger;
                    ChannelCodec codec = registrar.getCodec();
                    new MessageChannel(messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", codec, null).send(CollectionsKt.listOf(clientProxy, webView, clientCertRequest), new ReplyAdapter(25, replyCallback));
                    return;
                }
                // An unregistered proxy sends nothing; an error describing the missing instance is
                // built instead.
                ErrorFactory.createError("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                return;
            default:
                // Same send path as code 8, for the requestLoading channel, carrying the web view
                // and the resource request.
                WebViewClientProxy requestProxy = (WebViewClientProxy) this.target;
                WebView requestWebView = (WebView) this.firstArgument;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.secondArgument;
                WebViewClientApi requestApi = requestProxy.api;
                ReplyCallback requestCallback = new ReplyCallback(2);
                requestApi.getClass();
                ArgChecks.requireArg("webViewArg", requestWebView);
                ArgChecks.requireArg("requestArg", webResourceRequest);
                PigeonRegistrar requestRegistrar = requestApi.registrar;
                requestRegistrar.getClass();
                if (((InstanceRegistry) requestRegistrar.instanceRegistry).containsInstance(requestProxy)) {
                    BinaryChannelMessenger requestMessenger = (BinaryChannelMessenger) requestRegistrar.messenger;
                    ChannelCodec requestCodec = requestRegistrar.getCodec();
                    new MessageChannel(requestMessenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", requestCodec, null).send(CollectionsKt.listOf(requestProxy, requestWebView, webResourceRequest), new ReplyAdapter(26, requestCallback));
                    return;
                }
                ErrorFactory.createError("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                return;
        }
    }
}
