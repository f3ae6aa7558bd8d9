/*
 * Runs one small job, chosen by an integer code, on an untyped target and argument, casting both
 * to the types that code expects. The jobs cover tearing down GL and EGL state, quitting a looper,
 * detecting the connection type, releasing wake and Wi-Fi locks, showing dialogs, merging a
 * playback update into the player, forwarding media metrics, reacting to audio routing, refreshing
 * playlists and stepping a pipeline. Several codes create further DispatchTask instances: 5
 * registers the receiver that code 6 serves, 7 and 9 start threads running 8 and 10, and 24 posts
 * 23 to a handler. A target or argument of the wrong type for its code throws ClassCastException
 * when run.
 */
package app.render2;

import app.audio.AudioOutputSink;
import app.audio.AudioSinkCallback;
import app.audio.CapabilitiesReceiver;
import app.audio.OutputCapabilities;
import app.audio.RoutingChangeListener;

import app.analytics.AnalyticsDispatcher;
import app.analytics.AnalyticsEvent;
import app.analytics.MetricsReporter;

import kotlin.jvm.functions.Function2;

import app.channel.MessageChannel;

import com.google.common.base.Preconditions;

import app.hls.PlaylistChunk;
import app.hls.PlaylistLoaderCallback;
import app.hls.PlaylistSampleSource;

import app.holder.SinkHolder;

import app.loader.CallbackHolder;

import app.lock.LockHelper;

import app.pipeline.PipelineController;
import app.pipeline.PipelineGate;
import app.pipeline.PipelineStage;
import app.pipeline.PipelineTask;

import app.player.PlaybackState;
import app.player.PlaybackUpdate;
import app.player.PlayerCore;
import app.player.PlayerListener;
import app.player.PlaylistTimeline;
import app.player.SinkEventData;
import app.player.SourceSnapshot;
import app.player.StateFunction;
import app.player.StatsCounters;

import app.playlist.PlaylistBundle;

import app.source.MediaPeriodKey;

import app.system.AudioManagerHolder;

import app.timeline.MediaTimeline;
import app.timeline.PeriodInfo;

import app.util.ConditionFlag;
import app.util.DisplayInfoCallback;
import app.util.HandlerHolder;
import app.util.LockController;
import app.util.NetworkReceiver;
import app.util.NetworkTypeObserver;
import app.util.StateHandler;
import app.util.StateUpdateTask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioRouting;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import app.cloud.ui.ExitConfirmListener;
import app.cloud.ui.FinishOnCancelListener;

import com.baidu.armvm.mciwebrtc.EglBase;
import com.nortetec.base.uplog.StatisticsHelper;
import com.brivitor.cloud.BgsCloudPhoneActivity;
import com.brivitor.cloud.ContactServiceActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable that performs one of several small tasks, selected by {@code taskType},
 * on a target object and one argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(); any value not matched by a case, negatives included, falls to
     * the default statistics event.
     */
    public final int taskType;
    /**
     * Cast inside run() to whatever type the chosen branch needs, so its meaning changes with
     * taskType.
     */
    public final Object target;
    public final Object argument;

    public DispatchTask(int taskType, Object target, Object argument) {
        this.taskType = taskType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                GlRenderer renderer = (GlRenderer) this.target;
                CountDownLatch latch = (CountDownLatch) this.argument;
                // Dereferences the renderer so a null target fails here with NullPointerException
                // before any GL call.
                renderer.getClass();
                synchronized (EglBase.lock) {
                    // Unbinds any shader program while holding the shared EGL lock.
                    GLES20.glUseProgram(0);
                }
                // The drawer is optional; it is released once and the field nulled so the renderer
                // no longer refers to it.
                RenderDrawer drawer = renderer.drawer;
                if (drawer != null) {
                    drawer.release();
                    renderer.drawer = null;
                }
                renderer.frameDrawer.release();
                renderer.framebuffer.release();
                // The EGL base is detached and released only after the drawer, frame drawer and
                // framebuffer have been released.
                if (renderer.eglBase != null) {
                    renderer.logDebug("eglBase detach and release.");
                    renderer.eglBase.detachCurrent();
                    renderer.eglBase.release();
                    renderer.eglBase = null;
                }
                renderer.listeners.clear();
                // Counted down last, so a thread waiting on the latch resumes only after every
                // release step and the listener clear are done; an exception above leaves the
                // latch untouched.
                latch.countDown();
                return;
            case 1:
                GlRenderer quittingRenderer = (GlRenderer) this.target;
                Looper looper = (Looper) this.argument;
                quittingRenderer.logDebug("Quitting render thread.");
                // Ends that looper's loop; messages still queued are not processed.
                looper.quit();
                return;
            case 2:
                GlRenderer surfaceRenderer = (SurfaceGlRenderer) this.target;
                com.baidu.armvm.mciwebrtc.e_2 afterRelease = (com.baidu.armvm.mciwebrtc.e_2) this.argument;
                // Only the EGL surface is released here; the EGL base is kept and the field is not
                // cleared.
                EglBase eglBase = surfaceRenderer.eglBase;
                if (eglBase != null) {
                    eglBase.detachCurrent();
                    surfaceRenderer.eglBase.releaseSurface();
                }
                // Runs even when there is no EGL base, so the caller's follow-up always executes.
                afterRelease.run();
                return;
            case 3:
                Context context = (Context) this.target;
                ConditionFlag condition = (ConditionFlag) this.argument;
                // Stores the system AudioManager in a static holder first, then opens the
                // condition so a thread blocked on it finds the value already set.
                AudioManagerHolder.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                condition.open();
                return;
            case 4:
                StateHandler stateHandler = (StateHandler) this.target;
                // The function's result replaces the handler's state before the update task is
                // built, so a later apply starts from the new value.
                Object newState = stateHandler.state = ((StateFunction) this.argument).apply(stateHandler.state);
                StateUpdateTask updateTask = new StateUpdateTask(stateHandler, newState, 1);
                HandlerHolder handlerHolder = (HandlerHolder) stateHandler.handlerHolder;
                // Posts only while the handler's looper thread is alive; otherwise the new state
                // stays stored but no update task is delivered.
                if (handlerHolder.handler.getLooper().getThread().isAlive()) {
                    handlerHolder.post(updateTask);
                    return;
                }
                return;
            case 5:
                NetworkTypeObserver networkTypeObserver = (NetworkTypeObserver) this.target;
                Context registerContext = (Context) this.argument;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // Each run registers a new receiver for connectivity changes; that receiver wraps
                // the observer and is the target handled by code 6.
                registerContext.registerReceiver(new NetworkReceiver(0, networkTypeObserver), intentFilter);
                return;
            case 6:
                NetworkReceiver networkReceiver = (NetworkReceiver) this.target;
                Context receiverContext = (Context) this.argument;
                NetworkTypeObserver networkObserver = (NetworkTypeObserver) networkReceiver.observer;
                // Stays 0 when the connection type cannot be read
                int networkType = 0;
                ConnectivityManager connectivityManager = (ConnectivityManager) receiverContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no connectivity manager the reported type stays 0.
                if (connectivityManager != null) {
                    // A SecurityException from reading the active network is caught, keeping
                    // whatever type was already set.
                    try {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        // No active network, or one that is not connected, gives 1.
                        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                            // Connection types 0, 4 and 5 are refined by subtype; types 1, 6 and 9
                            // map directly to 2, 5 and 7; any other type gives 8.
                            switch (activeNetworkInfo.getType()) {
                                case 0:
                                case 4:
                                case 5:
                                    // Example: subtype 13 gives 5, subtype 2 gives 3, subtype 18
                                    // gives 2; subtype 20 gives 9 only on API 29 or higher and
                                    // otherwise leaves 0.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5;
                                            break;
                                        case 16:
                                        case 19:
                                        default:
                                            networkType = 6;
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        case 20:
                                            if (Build.VERSION.SDK_INT >= 29) {
                                                networkType = 9;
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    networkType = 2;
                                    break;
                                case 6:
                                    networkType = 5;
                                    break;
                                case 9:
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8;
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException unused) {
                    }
                }
                // Before API 31, or for any type other than 5, the result is reported at once;
                // type 5 on API 31+ goes through a telephony display-info callback instead.
                if (Build.VERSION.SDK_INT < 31 || networkType != 5) {
                    networkObserver.updateNetworkType(networkType);
                    return;
                }
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) receiverContext.getSystemService(Context.TELEPHONY_SERVICE);
                    // Dereferences the service so a missing TelephonyManager throws a
                    // NullPointerException, which the catch turns into reporting 5.
                    telephonyManager.getClass();
                    DisplayInfoCallback displayInfoCallback = new DisplayInfoCallback(networkObserver);
                    // The callback is registered with the observer's executor; any
                    // RuntimeException from registering or unregistering falls back to reporting
                    // 5.
                    telephonyManager.registerTelephonyCallback(networkObserver.executor, displayInfoCallback);
                    telephonyManager.unregisterTelephonyCallback(displayInfoCallback);
                    return;
                } catch (RuntimeException unused2) {
                    networkObserver.updateNetworkType(5);
                    return;
                }
            case 7:
                LockController wakeLockController = (LockController) this.target;
                AtomicBoolean wakeReleaseFlag = (AtomicBoolean) this.argument;
                LockHelper wakeLockHelper = (LockHelper) wakeLockController.lockManager;
                wakeLockHelper.getClass();
                // Release starts only while the flag is set, and runs on a separate named thread
                // through code 8 so the calling thread does not wait for it.
                if (wakeReleaseFlag.get()) {
                    new Thread(new DispatchTask(8, wakeLockHelper, wakeReleaseFlag), "ExoPlayer:WakeLockManager").start();
                    return;
                }
                return;
            case 8:
                LockHelper wakeHelper = (LockHelper) this.target;
                AtomicBoolean wakeFlag = (AtomicBoolean) this.argument;
                synchronized (wakeHelper) {
                    // The flag is checked again under the helper's monitor, so if it was cleared
                    // after the thread started, the wake lock is not released.
                    if (wakeFlag.get()) {
                        PowerManager.WakeLock wakeLock = (PowerManager.WakeLock) wakeHelper.lock;
                        // A helper with no lock object does nothing.
                        if (wakeLock != null) {
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 9:
                LockController wifiLockController = (LockController) this.target;
                AtomicBoolean wifiReleaseFlag = (AtomicBoolean) this.argument;
                LockHelper wifiLockHelper = (LockHelper) wifiLockController.lockManager;
                wifiLockHelper.getClass();
                // Same two-step scheme as codes 7 and 8, applied to the Wi-Fi lock through code
                // 10.
                if (wifiReleaseFlag.get()) {
                    new Thread(new DispatchTask(10, wifiLockHelper, wifiReleaseFlag), "ExoPlayer:WifiLockManager").start();
                    return;
                }
                return;
            case 10:
                LockHelper wifiHelper = (LockHelper) this.target;
                AtomicBoolean wifiFlag = (AtomicBoolean) this.argument;
                synchronized (wifiHelper) {
                    // Rechecked under the helper's monitor, as in code 8, before releasing the
                    // Wi-Fi lock.
                    if (wifiFlag.get()) {
                        WifiManager.WifiLock wifiLock = (WifiManager.WifiLock) wifiHelper.lock;
                        if (wifiLock != null) {
                            wifiLock.release();
                        }
                    }
                }
                return;
            case 11:
                BgsCloudPhoneActivity bgsCloudPhoneActivity = (BgsCloudPhoneActivity) this.target;
                String message = (String) this.argument;
                // Nothing is shown once the activity is marked destroyed.
                if (!bgsCloudPhoneActivity.destroyed) {
                    // Title and button text come from getLabel with fallback text; the positive
                    // button and cancel each get a listener bound to the activity.
                    Dialog errorDialog = new AlertDialog.Builder(bgsCloudPhoneActivity).setTitle(bgsCloudPhoneActivity.getLabel("connectionError", "连接异常")).setMessage(message).setPositiveButton(bgsCloudPhoneActivity.getLabel("confirm", "确定"), new ExitConfirmListener(bgsCloudPhoneActivity)).setOnCancelListener(new FinishOnCancelListener(bgsCloudPhoneActivity)).create();
                    // Touches outside do not dismiss the dialog; back still cancels it and
                    // triggers the cancel listener.
                    errorDialog.setCanceledOnTouchOutside(false);
                    errorDialog.show();
                    return;
                }
                return;
            case 12:
                ((ImageView) this.target).setImageBitmap((Bitmap) this.argument);
                return;
            case 13:
                ((Function2) this.target).invoke(this.argument, null);
                return;
            case 14:
                Bitmap bitmap = (Bitmap) this.target;
                ContactServiceActivity contactServiceActivity = (ContactServiceActivity) this.argument;
                // A null bitmap or a finishing activity shows nothing.
                if (bitmap != null && !contactServiceActivity.isFinishing()) {
                    ImageView imageView = new ImageView(contactServiceActivity);
                    // Lets the view resize its bounds to keep the bitmap's aspect ratio inside the
                    // dialog.
                    imageView.setAdjustViewBounds(true);
                    imageView.setImageBitmap(bitmap);
                    new AlertDialog.Builder(contactServiceActivity).setView(imageView).create().show();
                    return;
                }
                return;
            case 15:
                PlayerCore player = (PlayerCore) this.target;
                PlaybackUpdate playbackUpdate = (PlaybackUpdate) this.argument;
                // Each update acknowledges some pending operations, and its state is applied only
                // when the count reaches zero. Example: with 2 pending, an update acknowledging 1
                // leaves 1 and returns; the next acknowledging 1 reaches 0 and applies.
                int pendingAcks = player.pendingOperationAcks -= playbackUpdate.operationAcks;
                // Discontinuity data is stored even on skipped updates, so it is still applied
                // once the count reaches zero; a later discontinuity overwrites the reason.
                if (playbackUpdate.hasDiscontinuity) {
                    player.pendingDiscontinuityReason = playbackUpdate.discontinuityReason;
                    player.pendingDiscontinuity = true;
                }
                if (pendingAcks == 0) {
                    MediaTimeline newTimeline = ((PlaybackState) playbackUpdate.playbackState).timeline;
                    boolean oldTimelineEmpty = player.playbackState.timeline.isEmpty();
                    int windowIndex = -1;
                    // Moving from a non-empty to an empty timeline resets the masking window index
                    // and position.
                    if (!oldTimelineEmpty && newTimeline.isEmpty()) {
                        player.maskingWindowIndex = -1;
                        player.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List timelines = Arrays.asList(((PlaylistTimeline) newTimeline).timelines);
                        // Child timelines map one-to-one onto source snapshots by index; a size
                        // mismatch throws IllegalStateException.
                        Preconditions.checkState(timelines.size() == player.sourceSnapshots.size());
                        for (int index = 0; index < timelines.size(); index++) {
                            ((SourceSnapshot) player.sourceSnapshots.get(index)).timeline = (MediaTimeline) timelines.get(index);
                        }
                    }
                    // Stays at this value, with window index -1, unless a position discontinuity
                    // is reported.
                    long discontinuityPositionUs = -9223372036854775807L;
                    boolean positionDiscontinuity = true;
                    if (player.pendingDiscontinuity) {
                        boolean bothEmpty = ((PlaybackState) playbackUpdate.playbackState).timeline.isEmpty() && player.playbackState.timeline.isEmpty();
                        boolean samePeriod = ((PlaybackState) playbackUpdate.playbackState).periodKey.equals(player.playbackState.periodKey);
                        boolean samePosition = ((PlaybackState) playbackUpdate.playbackState).discontinuityPositionUs == player.playbackState.positionUs;
                        // Not a position discontinuity when both timelines are empty, or when the
                        // period is unchanged and the new discontinuity position equals the old
                        // position.
                        if (bothEmpty || samePeriod && samePosition) {
                            positionDiscontinuity = false;
                        }
                        if (positionDiscontinuity) {
                            // Read before the new state is applied by updatePlaybackState below.
                            windowIndex = player.currentWindowIndex();
                            if (!newTimeline.isEmpty() && !((PlaybackState) playbackUpdate.playbackState).periodKey.isAdGroup()) {
                                PlaybackState updatedState = (PlaybackState) playbackUpdate.playbackState;
                                MediaPeriodKey periodKey = updatedState.periodKey;
                                long startPositionUs = updatedState.discontinuityPositionUs;
                                Object periodUid = periodKey.periodUid;
                                PeriodInfo period = player.period;
                                newTimeline.getPeriodByUid(periodUid, period);
                                // Converts a period-relative start into a window-relative
                                // position: a start of 2,000,000 us in a period 500,000 us into
                                // its window gives 2,500,000 us. getPeriodByUid fills the reused
                                // player.period first.
                                discontinuityPositionUs = startPositionUs + period.positionInWindowUs;
                            } else {
                                // With an empty timeline or an ad-group period, the position is
                                // used as given.
                                discontinuityPositionUs = ((PlaybackState) playbackUpdate.playbackState).discontinuityPositionUs;
                            }
                        }
                    } else {
                        windowIndex = -1;
                        discontinuityPositionUs = -9223372036854775807L;
                        positionDiscontinuity = false;
                    }
                    // Cleared only after the count reaches zero, so the flag survives updates that
                    // were skipped.
                    player.pendingDiscontinuity = false;
                    player.updatePlaybackState((PlaybackState) playbackUpdate.playbackState, 1, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, windowIndex);
                    return;
                }
                return;
            case 16:
                // Codes 16 to 20 each pass one platform media-metrics event, unchanged, to the
                // reporter's playback session.
                MetricsReporter trackReporter = (MetricsReporter) this.target;
                TrackChangeEvent trackChangeEvent = (TrackChangeEvent) this.argument;
                trackReporter.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                return;
            case 17:
                MetricsReporter networkReporter = (MetricsReporter) this.target;
                NetworkEvent networkEvent = (NetworkEvent) this.argument;
                networkReporter.playbackSession.reportNetworkEvent(networkEvent);
                return;
            case 18:
                MetricsReporter errorReporter = (MetricsReporter) this.target;
                PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) this.argument;
                errorReporter.playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                return;
            case 19:
                MetricsReporter metricsReporter = (MetricsReporter) this.target;
                PlaybackMetrics playbackMetrics = (PlaybackMetrics) this.argument;
                metricsReporter.playbackSession.reportPlaybackMetrics(playbackMetrics);
                return;
            case 20:
                MetricsReporter stateReporter = (MetricsReporter) this.target;
                PlaybackStateEvent playbackStateEvent = (PlaybackStateEvent) this.argument;
                stateReporter.playbackSession.reportPlaybackStateEvent(playbackStateEvent);
                return;
            case 21:
                AudioSinkCallback sinkCallback = (AudioSinkCallback) this.target;
                SinkEventData eventData = (SinkEventData) this.argument;
                PlayerListener playerListener = sinkCallback.playerListener;
                // Hands the sink event data to the player's event target through
                // LockHelper.forwardEvent.
                LockHelper.forwardEvent(playerListener.player.eventTarget, eventData);
                return;
            case 22:
                AudioSinkCallback countersCallback = (AudioSinkCallback) this.target;
                // Empty block: only acquires and releases the counters' monitor
                synchronized ((StatsCounters) this.argument) {
                }
                PlayerListener countersListener = countersCallback.playerListener;
                AnalyticsDispatcher analytics = countersListener.player.analytics;
                // The event time is derived from the period tracker's current playing period.
                analytics.sendEvent(analytics.createEventTime((MediaPeriodKey) analytics.periodTracker.playingPeriod), 1013, new AnalyticsEvent(15));
                return;
            case 23:
                MessageChannel routingChannel = (MessageChannel) this.target;
                AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo) this.argument;
                // Nothing happens unless a routing listener is set.
                if (((RoutingChangeListener) routingChannel.routingListener) != null) {
                    CapabilitiesReceiver capabilitiesReceiver = ((AudioOutputSink) ((SinkHolder) routingChannel.sinkHolder).sink).capabilitiesReceiver;
                    // Only a device different from the one already recorded triggers work, so
                    // repeated routing callbacks for the same device do nothing.
                    if (capabilitiesReceiver != null && !audioDeviceInfo.equals(capabilitiesReceiver.routedDevice)) {
                        capabilitiesReceiver.routedDevice = audioDeviceInfo;
                        // The device is stored before capabilities are resolved for it and handed
                        // to onCapabilitiesChanged.
                        capabilitiesReceiver.onCapabilitiesChanged(OutputCapabilities.resolve(capabilitiesReceiver.context, capabilitiesReceiver.audioAttributes, audioDeviceInfo));
                        return;
                    }
                    return;
                }
                return;
            case 24:
                MessageChannel routedChannel = (MessageChannel) this.target;
                // The routed device is read on the thread running this code, and the change is
                // handled on the channel's handler through code 23; a null device is ignored.
                AudioDeviceInfo routedDevice = ((AudioRouting) this.argument).getRoutedDevice();
                if (routedDevice != null) {
                    ((Handler) routedChannel.handler).post(new DispatchTask(23, routedChannel, routedDevice));
                    return;
                }
                return;
            case 25:
                PlaylistSampleSource sampleSource = (PlaylistSampleSource) this.target;
                PlaylistChunk chunk = (PlaylistChunk) this.argument;
                CallbackHolder callbackHolder = sampleSource.callbackHolder;
                Uri playlistUrl = chunk.playlistUrl;
                ((PlaylistBundle) ((PlaylistLoaderCallback) callbackHolder.callback).tracker.playlistBundles.get(playlistUrl)).refresh(true);
                return;
            case 26:
                PlaylistBundle playlistBundle = (PlaylistBundle) this.target;
                Uri bundleUrl = (Uri) this.argument;
                // Clears the pending mark before loading, so the bundle no longer counts as having
                // a scheduled load once this load starts.
                playlistBundle.loadPending = false;
                playlistBundle.loadPlaylistImmediately(bundleUrl);
                return;
            case 27:
                PipelineTask pipelineTask = (PipelineTask) this.target;
                DispatchTask nextTask = (DispatchTask) this.argument;
                PipelineStage stage = (PipelineStage) pipelineTask.stage;
                // Preparation runs outside the gate lock; advancing the gate and running the next
                // task happen together under gate.lock, so no other holder of that lock sees the
                // gate advanced before nextTask has run.
                stage.prepare();
                PipelineGate gate = (PipelineGate) pipelineTask.gate;
                synchronized (gate.lock) {
                    gate.advance();
                    nextTask.run();
                }
                return;
            case 28:
                PipelineController controller = (PipelineController) this.target;
                LockHelper resultHelper = (LockHelper) this.argument;
                // Builds a result from the helper and the controller's config, with 0 as the last
                // argument, and publishes it through currentResult.
                controller.currentResult.set(controller.build(resultHelper, controller.config, 0));
                return;
            default:
                // Any unmatched code treats target and argument as strings and records them as a
                // statistics event.
                StatisticsHelper.onEvent((String) this.target, (String) this.argument);
                return;
        }
    }
}
