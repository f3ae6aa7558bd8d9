/*
 * Exercises HandlerAV's handling of remote sensor requests under Robolectric, with a
 * BgsCloudPhoneActivity as host and the static fields of CamAVHelper and SDKStates as what the
 * tests observe. Requests go through the screen's playManager.onRemoteSensorRequest with a sensor
 * type, a state of 1 to open or 0 to close, and a JSON response carrying a size or a sample rate.
 * The tests then read the camera flag, the configs and the audio recorder. HandlerAV and
 * CamAVHelper keep static state, so setUp releases it first and tearDown restores control
 * permission and releases again, keeping each test from seeing another's leftovers.
 */
package com.nortetec.base.av;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.brivitor.cloud.BgsCloudPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import w1.CamAVHelper;
import w1.SDKStates;
import x1.AudioRecorder;

@RunWith(RobolectricTestRunner.class)
public class HandlerAVTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private Application app;
    private ActivityController<BgsCloudPhoneActivity> controller;
    private BgsCloudPhoneActivity activity;

    @Before
    public void setUp() {
        HandlerAV.release();
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted by default so requests start capture at once; the lifecycle
        // test denies them itself.
        shadowOf(app).grantPermissions(CAMERA, MIC);
        Intent intent = new Intent(app, BgsCloudPhoneActivity.class).putExtra("deviceInfo", "{\"t\":\"x\"}");
        controller = Robolectric.buildActivity(BgsCloudPhoneActivity.class, intent).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Control permission is turned back on before release; a test that switched it off would
        // otherwise leave later tests with refused requests.
        HandlerAV.setHasControlPermission(true);
        HandlerAV.release();
    }

    private boolean request(int sensor, int state, String response) {
        // True means the request was accepted, false that it was refused.
        return activity.playManager.onRemoteSensorRequest(sensor, state, response);
    }

    private float windowBrightness() {
        // The window's brightness on the 0 to 1 scale.
        return activity.getWindow().getAttributes().screenBrightness;
    }

    private String askedPermission() {
        // The first permission named in the most recent request, so each call shows which
        // permission the last sensor request asked for.
        return shadowOf(activity).getLastRequestedPermission().requestedPermissions[0];
    }

    @Test
    public void cameraOpensFrontOrBackAtTheResponseSizeOnlyWhenBothSidesArePositive() {
        assertTrue(request(HandlerAV.SENSOR_TYPE_FRONT_VIDEO, 1, "{\"width\":640,\"height\":480}"));
        assertTrue(CamAVHelper.cameraRunning);
        assertFalse(CamAVHelper.cameraConfig.backCamera);
        assertEquals(640, CamAVHelper.cameraConfig.width);
        assertEquals(480, CamAVHelper.cameraConfig.height);
        assertSame(app, CamAVHelper.application);

        // A height of 0 is not positive, so both sides fall back to 1280 by 720 instead of mixing
        // 640 with a default; the side also switches to back without a close in between.
        assertTrue(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 1, "{\"width\":640,\"height\":0}"));
        assertTrue(CamAVHelper.cameraConfig.backCamera);
        assertEquals(1280, CamAVHelper.cameraConfig.width);
        assertEquals(720, CamAVHelper.cameraConfig.height);
    }

    @Test
    public void cameraCloseStopsCaptureAndRestoresTheBrightnessSavedAtOpen() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        // 0.8 goes straight to the window's brightness.
        HandlerAV.setCloudBright(0.8f);
        assertEquals(0.8f, windowBrightness(), 0.001f);

        assertTrue(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 1, "{}"));
        assertTrue(CamAVHelper.cameraRunning);
        // the system value changes while the camera runs; the one saved at open comes back
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        assertTrue(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 0, null));
        assertFalse(CamAVHelper.cameraRunning);
        // The 51 saved at open, on the system's 0 to 255 scale, is 51 / 255 = 0.2, which is
        // restored; the 200 set meanwhile is ignored.
        assertEquals(0.2f, windowBrightness(), 0.001f);

        // Once the camera is closed, openCamera alone does not restart capture.
        HandlerAV.openCamera();
        assertFalse(CamAVHelper.cameraRunning);
    }

    @Test
    public void micOpensWithTheResponseSampleRateWhenPositiveAndCloses() {
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{\"samples\":44100}"));
        AudioRecorder first = CamAVHelper.audioRecorder;
        assertTrue(first.started);
        assertEquals(44100, CamAVHelper.audioConfig.sampleRate);

        // A sample rate of 0 falls back to 8000, and a second open replaces the recorder, stopping
        // the first.
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{\"samples\":0}"));
        assertEquals(8000, CamAVHelper.audioConfig.sampleRate);
        assertNotSame(first, CamAVHelper.audioRecorder);
        assertFalse(first.started);

        AudioRecorder second = CamAVHelper.audioRecorder;
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 0, null));
        assertFalse(second.started);
        assertNull(CamAVHelper.audioRecorder);
        // After a close, openMic creates no recorder.
        HandlerAV.openMic();
        assertNull(CamAVHelper.audioRecorder);
    }

    @Test
    public void theScreensLifecycleDrivesCaptureAndStartsRequestsThatWaitedForAGrant() {
        shadowOf(app).denyPermissions(CAMERA, MIC);
        // Without permission the request is still accepted, but it only asks for the camera
        // permission.
        assertTrue(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 1, "{\"width\":800,\"height\":600}"));
        assertEquals(CAMERA, askedPermission());
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{\"samples\":22050}"));
        assertEquals(MIC, askedPermission());
        assertFalse(CamAVHelper.cameraRunning);
        assertNull(CamAVHelper.audioRecorder);

        // the permission dialog pauses the screen; it resumes after the grant
        shadowOf(app).grantPermissions(CAMERA, MIC);
        // Resuming after the grant starts both waiting requests with the sizes and rate they
        // carried.
        controller.pause().resume();
        assertTrue(CamAVHelper.cameraRunning);
        assertEquals(800, CamAVHelper.cameraConfig.width);
        assertTrue(CamAVHelper.audioRecorder.started);
        assertEquals(22050, CamAVHelper.audioConfig.sampleRate);

        AudioRecorder recorder = CamAVHelper.audioRecorder;
        // Pausing stops the camera but only pauses the recorder, so the same instance carries on
        // after resume.
        controller.pause();
        assertFalse(CamAVHelper.cameraRunning);
        assertTrue(recorder.paused);
        controller.resume();
        assertTrue(CamAVHelper.cameraRunning);
        assertSame(recorder, CamAVHelper.audioRecorder);
        assertFalse(recorder.paused);

        // Destroying the screen stops all capture and clears the callback.
        controller.pause().stop().destroy();
        assertFalse(CamAVHelper.cameraRunning);
        assertFalse(recorder.started);
        assertNull(CamAVHelper.audioRecorder);
        assertNull(CamAVHelper.callback);
    }

    @Test
    public void refusalsAnswerFalseAndKeepTheEarlierState() {
        assertTrue(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 1, "{\"width\":800,\"height\":600}"));
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{}"));

        // An unparsable response, a JSON array and an unknown sensor type are each refused.
        assertFalse(request(HandlerAV.SENSOR_TYPE_FRONT_VIDEO, 1, "not json"));
        assertFalse(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "[]"));
        assertFalse(request(42, 1, "{}"));
        // With SDK collection off, close requests are refused and capture keeps running, as the
        // next assertions show.
        HandlerAV.setSdkCollectVideo(false);
        HandlerAV.setSdkCollectAudio(false);
        assertFalse(request(HandlerAV.SENSOR_TYPE_BACK_VIDEO, 0, null));
        assertFalse(request(HandlerAV.SENSOR_TYPE_AUDIO, 0, null));
        assertTrue(CamAVHelper.cameraRunning);
        assertTrue(CamAVHelper.audioRecorder.started);
        HandlerAV.setSdkCollectVideo(true);
        HandlerAV.setSdkCollectAudio(true);

        // Removing control permission stops the camera and drops the recorder at once, and later
        // open requests are refused.
        HandlerAV.setHasControlPermission(false);
        assertFalse(CamAVHelper.cameraRunning);
        assertNull(CamAVHelper.audioRecorder);
        assertFalse(request(HandlerAV.SENSOR_TYPE_FRONT_VIDEO, 1, "{}"));
        assertFalse(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{}"));
        assertFalse(CamAVHelper.cameraRunning);

        // the refused front request did not replace the stored back one
        HandlerAV.setHasControlPermission(true);
        HandlerAV.openCamera();
        assertTrue(CamAVHelper.cameraConfig.backCamera);
        assertEquals(800, CamAVHelper.cameraConfig.width);
    }

    @Test
    public void pauseResumeStopAndRelease() {
        assertTrue(request(HandlerAV.SENSOR_TYPE_FRONT_VIDEO, 1, "{}"));
        assertTrue(request(HandlerAV.SENSOR_TYPE_AUDIO, 1, "{}"));

        // HandlerAV.pause stops the camera and pauses the recorder; openCamera makes no difference
        // until resume.
        HandlerAV.pause();
        assertFalse(CamAVHelper.cameraRunning);
        assertTrue(CamAVHelper.audioRecorder.paused);
        HandlerAV.openCamera();
        assertFalse(CamAVHelper.cameraRunning);
        // resume clears SDKStates.paused and unpauses the recorder; the camera starts again here
        // through openCamera.
        HandlerAV.resume();
        assertFalse(SDKStates.paused);
        assertFalse(CamAVHelper.audioRecorder.paused);
        HandlerAV.openCamera();
        assertTrue(CamAVHelper.cameraRunning);

        // stop ends capture but keeps the requests, so openCamera and openMic bring both back.
        HandlerAV.stop();
        assertFalse(CamAVHelper.cameraRunning);
        assertNull(CamAVHelper.audioRecorder);
        HandlerAV.openCamera();
        HandlerAV.openMic();
        assertTrue(CamAVHelper.cameraRunning);
        assertTrue(CamAVHelper.audioRecorder.started);

        // release clears the requests and the callback, so later open calls start nothing.
        HandlerAV.release();
        assertFalse(CamAVHelper.cameraRunning);
        assertNull(CamAVHelper.audioRecorder);
        assertNull(CamAVHelper.callback);
        HandlerAV.openCamera();
        HandlerAV.openMic();
        assertFalse(CamAVHelper.cameraRunning);
        assertNull(CamAVHelper.audioRecorder);
    }
}
