/*
 * Checks DispatchTask cases chosen by the first constructor argument: case 6 for network type
 * reports, case 15 for applying playback updates, cases 8 and 10 for releases with 7 and 9 as
 * their controller cases, and case 3 for the audio manager. Overridden collaborators record what
 * the tasks hand them into the reported and applied lists, which the assertions then compare.
 */
package app.render2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import app.lock.LockHelper;
import app.player.PlaybackState;
import app.player.PlaybackUpdate;
import app.player.PlayerCore;
import app.player.PlaylistTimeline;
import app.player.SourceSnapshot;
import app.source.MediaPeriodKey;
import app.system.AudioManagerHolder;
import app.timeline.MediaTimeline;
import app.util.ConditionFlag;
import app.util.LockController;
import app.util.NetworkReceiver;
import app.util.NetworkTypeObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> reported = new ArrayList<>();
    /**
     * updateNetworkType is overridden to record each type instead of acting on it.
     */
    private final NetworkTypeObserver observer = new NetworkTypeObserver(Runnable::run) {
        @Override
        public void updateNetworkType(int networkType) {
            reported.add(networkType);
        }
    };

    /** What case 6 reports for the active network, on the given API level. */
    private List<Integer> report(int sdk, int type, int subtype, boolean connected) {
        // A negative type means there is no active network, so the info is null. Otherwise both
        // state fields follow the connected flag.
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, subtype, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
        // Cleared so that only this call's reports are returned.
        reported.clear();
        int realSdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field; it is overwritten so the task sees the requested API
        // level and restored in finally so later tests see the real one.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            new DispatchTask(6, new NetworkReceiver(0, observer), context).run();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", realSdk);
        }
        // A copy, so that the next call's clear does not empty a list a test still holds.
        return new ArrayList<>(reported);
    }

    private void assertType(int expected, int type, int subtype) {
        // On API 35 with a connected network, exactly one report is expected; the message names
        // the type and subtype that failed.
        assertEquals("type " + type + "/" + subtype, List.of(expected), report(35, type, subtype, true));
    }

    @Test
    public void mapsConnectedTypesAndSubtypes() {
        // Wi-Fi and the mobile IWLAN subtype share code 2, and GPRS on MOBILE_HIPRI maps the same
        // as EDGE on MOBILE.
        assertType(2, ConnectivityManager.TYPE_WIFI, 0);
        assertType(7, ConnectivityManager.TYPE_ETHERNET, 0);
        assertType(8, ConnectivityManager.TYPE_BLUETOOTH, 0);
        assertType(3, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
        assertType(3, ConnectivityManager.TYPE_MOBILE_HIPRI, TelephonyManager.NETWORK_TYPE_GPRS);
        assertType(4, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
        assertType(2, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_IWLAN);
        assertType(6, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GSM);
        assertType(9, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR);
    }

    @Test
    public void reportsNoNetworkAndOldApiSubtype20() {
        // A missing network and a disconnected Wi-Fi network both report 1. On API 28 the NR
        // subtype reports 0.
        assertEquals(List.of(1), report(35, -1, 0, false));
        assertEquals(List.of(1), report(35, ConnectivityManager.TYPE_WIFI, 0, false));
        assertEquals(List.of(0), report(28, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true));
    }

    @Test
    public void lteGoesThroughTelephonyOnlyFromApi31() {
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        // The display info reports LTE with override type 3.
        telephony.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(TelephonyManager.NETWORK_TYPE_LTE, 3));
        // With the same display info, LTE reports 10 on API 35 but 5 on API 30.
        assertEquals(List.of(10), report(35, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
        assertEquals(List.of(5), report(30, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true));
    }

    /** Case 15's apply, with the arguments it was called with. */
    private final List<List<Object>> applied = new ArrayList<>();

    private PlayerCore player() {
        // The starting state has an empty timeline and key "old". updatePlaybackState records its
        // arguments, except the timeline reason, instead of applying them.
        PlayerCore player = new PlayerCore(new PlaybackState(new MediaTimeline(Map.of()), new MediaPeriodKey("old", -1), 0, 0)) {
            @Override
            public void updatePlaybackState(PlaybackState state, int timelineReason, boolean discontinuity, int reason, long positionUs, int windowIndex) {
                applied.add(Arrays.asList(state, discontinuity, reason, positionUs, windowIndex));
            }
        };
        player.sourceSnapshots.add(new SourceSnapshot());
        // This 3 is the window index every applied call is expected to carry.
        player.maskingWindowIndex = 3;
        return player;
    }

    /**
     * The non-ad case expects position 2_500_000, which is this 2_000_000 plus the 500_000 of
     * period "p"; with ad group 0 the position stays 2_000_000.
     */
    private static PlaybackState state(int adGroup) {
        PlaylistTimeline timeline = new PlaylistTimeline(new MediaTimeline(Map.of("p", 500_000L)));
        return new PlaybackState(timeline, new MediaPeriodKey("p", adGroup), 0, 2_000_000L);
    }

    @Test
    public void appliesOnlyAtZeroAcksKeepingThePendingDiscontinuity() {
        PlayerCore player = player();
        player.pendingOperationAcks = 2;
        PlaybackState state = state(-1);
        // With two acks pending, the first update only lowers the count to 1 and applies nothing.
        new DispatchTask(15, player, new PlaybackUpdate(1, true, 4, state)).run();
        assertEquals(1, player.pendingOperationAcks);
        assertTrue(applied.isEmpty());
        // This update brings the count to zero and is applied with the first update's
        // discontinuity (true) and reason 4, even though it carries false and 0 itself;
        // pendingDiscontinuity is cleared afterwards.
        new DispatchTask(15, player, new PlaybackUpdate(1, false, 0, state)).run();
        assertEquals(List.of(Arrays.asList(state, true, 4, 2_500_000L, 3)), applied);
        assertFalse(player.pendingDiscontinuity);
    }

    @Test
    public void adPeriodKeepsItsDiscontinuityPosition() {
        PlayerCore player = player();
        player.pendingOperationAcks = 1;
        // With one ack pending, the single update is applied at once.
        new DispatchTask(15, player, new PlaybackUpdate(1, true, 0, state(0))).run();
        assertEquals(2_000_000L, applied.get(0).get(3));
    }

    /**
     * The release case with a false flag must leave the lock held. The controller case (one below)
     * with a true flag must release it, and since that can happen off this thread, the held state
     * is polled every 10 ms for up to five seconds.
     */
    private static void assertReleasedOnlyWhileFlagSet(Object lock, BooleanSupplier held, int releaseCase) throws InterruptedException {
        LockHelper helper = new LockHelper(lock);
        new DispatchTask(releaseCase, helper, new AtomicBoolean(false)).run();
        assertTrue(held.getAsBoolean());
        new DispatchTask(releaseCase - 1, new LockController(helper), new AtomicBoolean(true)).run();
        long deadline = SystemClock.uptimeMillis() + 5000;
        while (held.getAsBoolean() && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(held.getAsBoolean());
    }

    @Test
    public void locksAreReleasedOnlyWhileTheirFlagIsSet() throws InterruptedException {
        PowerManager.WakeLock wakeLock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "test");
        wakeLock.acquire();
        assertReleasedOnlyWhileFlagSet(wakeLock, wakeLock::isHeld, 8);
        WifiManager.WifiLock wifiLock = context.getSystemService(WifiManager.class).createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "test");
        wifiLock.acquire();
        assertReleasedOnlyWhileFlagSet(wifiLock, wifiLock::isHeld, 10);
    }

    @Test
    public void audioManagerIsStoredBeforeTheConditionOpens() {
        // Cleared so the check can only see a value stored by this run.
        AudioManagerHolder.audioManager = null;
        List<AudioManager> seen = new ArrayList<>();
        // open is overridden to record the holder's value at the moment the condition opens;
        // seeing the system AudioManager there shows it was stored first.
        new DispatchTask(3, context, new ConditionFlag() {
            @Override
            public synchronized void open() {
                seen.add(AudioManagerHolder.audioManager);
                super.open();
            }
        }).run();
        assertEquals(List.of(context.getSystemService(AudioManager.class)), seen);
    }
}
