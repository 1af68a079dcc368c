/*
 * Opens the live screen as a user would, from the first row of the main screen, for a
 * StandInDevice registered on PlatformServer. It then checks what each control changes on the
 * device, on screen, in Robolectric's audio shadows and in saved files. live sets up the device,
 * logs in, taps play and stores the AppRunner in a field so tearDown can close it after every
 * test. NATIVE graphics mode gives real bitmap drawing and decoding, which the pixel and
 * picture-size checks need. Saved files are found through the path the app's toast reports.
 */
package com.zaldefen.ulifeplus.ui.play;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.media.player.MultiVideoPlayView;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.ui.cloud.pay.CloudPackageActivityCM;
import com.zaldefen.ulifeplus.ui.main.MainActivityCM;
import com.zaldefen.ulifeplus.views.UpdateProgressDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The live screen, opened from the main screen, and what its controls do to the device and to files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

    /**
     * Assigned by live; most tests also hold a local of the same name, but tearDown closes this
     * field, so every test must open the screen through live.
     */
    private AppRunner app;

    /** A stand-in doorbell with the platform capability string attr, logged in and opened from the main screen. */
    private AppRunner live(String user, StandInDevice device, String attr, boolean online) {
        // Registers the device as "Front door", type 2, with the given capability string; with an
        // empty string the main screen asks the device itself.
        PlatformServer.start().addDevice(device.uid, "Front door", 2, attr);
        device.bind(user, true);
        // false lets the offline test open the screen with no connection.
        device.setOnline(online);
        app = AppRunner.loginAs(user, AppRunner.PASSWORD);
        ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getChildAt(0)
                .findViewById(R.id.iv_play_start).performClick();
        // Settling after the play tap lets the live screen open and its first pictures arrive.
        app.settle();
        return app;
    }

    private static StandInDevice device(String uid) {
        return StandInDevice.create(uid, "Front door", 2);
    }

    /** The video slot; a tap on it shows the control bar (which hides again 3 s later). */
    private static View video(AppRunner app) {
        return ((MultiVideoPlayView) app.current().findViewById(R.id.mutil_view_play_view)).getSingleView();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are 0, with no meta state; x and y are in the view's own
        // coordinates because the event goes straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** The microphone hears bytes of 42, 40 ms at a time. */
    private static void microphone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Fills only the requested range with 42, so the last byte the device hears must
                // be 42.
                Arrays.fill(data, offset, offset + size, (byte) 42);
                try {
                    // The 40 ms sleep paces reads like a real microphone instead of flooding the
                    // talk stream.
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    // An interrupt ends the read with zero bytes rather than an exception.
                    return 0;
                }
                return size;
            }
        });
    }

    private static String savedFile(String prefix) {
        String toast = AppRunner.toast();
        // The toast doubles as the failure message; the returned path is whatever follows the
        // prefix, e.g. the text after "Picture saved to: ".
        assertTrue(toast, toast.startsWith(prefix));
        return toast.substring(prefix.length());
    }

    private static Bitmap picture(String path) throws IOException {
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // decodeByteArray gives null when the bytes are not an image, so a broken file fails at
        // the caller's size check.
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @After
    public void tearDown() {
        // The microphone source is static in the shadow, so clearing it keeps it from leaking into
        // the next test.
        ShadowAudioRecord.clearSource();
        app.close();
    }

    @Test
    public void watchesLiveVideoFromTheMainScreen() {
        AppRunner app = live("live@example.com", device("T01O61LIVE0001"), "11101", true);
        assertEquals(PlayActivityCM.class, app.current().getClass());
        assertTrue(app.texts().contains("Front door"));
        assertFalse(app.texts().contains("Loading"));
        assertTrue(app.current().findViewById(R.id.sb_capture).isEnabled());
        View view = video(app);
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the video view into an ARGB bitmap and samples the centre pixel.
        view.draw(new Canvas(screen));
        int pixel = screen.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // the device's grey picture, not the empty player's backdrop
        assertNotEquals(0xff222222, pixel);
        // Blue (pixel & 0xff) equals green (pixel >> 8 & 0xff) as in any grey: 0xff808080 gives
        // 0x80 for both.
        assertEquals(pixel & 0xff, pixel >> 8 & 0xff);
    }

    @Test
    public void anOfflineDeviceShowsItIsOffline() {
        AppRunner app = live("off@example.com", device("T01O61LIVE0002"), "11101", false);
        assertTrue(app.texts().contains("Camera is offline"));
        // Offline, capture is disabled and the device is never connected.
        assertFalse(app.current().findViewById(R.id.sb_capture).isEnabled());
        assertFalse(StandInDevice.get("T01O61LIVE0002").connected);
    }

    @Test
    public void soundOnAndOff() {
        final AtomicInteger played = new AtomicInteger();
        // Counts every byte written to any AudioTrack; the listener is registered statically,
        // hence its removal in finally.
        ShadowAudioTrack.OnAudioDataWrittenListener speaker = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(android.media.AudioTrack track, byte[] data, android.media.AudioFormat format) {
                played.addAndGet(data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(speaker);
        try {
            AppRunner app = live("sound@example.com", device("T01O61LIVE0003"), "11101", true);
            assertEquals(0, played.get());
            app.tap(R.id.sb_audio);
            assertTrue(StandInDevice.get("T01O61LIVE0003").audioOn);
            assertTrue(played.get() > 0);
            app.tap(R.id.sb_audio);
            // Once sound is off, settling adds no further bytes.
            int before = played.get();
            app.settle();
            assertEquals(before, played.get());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(speaker);
        }
    }

    @Test
    public void holdToTalkSendsTheMicrophoneAndLeavesTheSoundAsItWas() {
        microphone();
        // The capability string differs from the "11101" of the call test, and here the speaker
        // button is held rather than tapped.
        AppRunner app = live("hold@example.com", device("T01O61LIVE0004"), "11001", true);
        StandInDevice device = StandInDevice.get("T01O61LIVE0004");
        View speaker = app.current().findViewById(R.id.sb_speaker);
        // Pressing down starts talking; lifting up stops it and brings back "Hold to talk".
        touch(speaker, MotionEvent.ACTION_DOWN, 1, 1);
        app.settle();
        assertTrue(device.talking);
        assertTrue(app.texts().contains("Release to stop"));
        assertTrue(app.texts().contains("Talking"));
        touch(speaker, MotionEvent.ACTION_UP, 1, 1);
        app.settle();
        assertFalse(device.talking);
        assertTrue(app.texts().contains("Hold to talk"));
        byte[] heard = device.talkAudio.toByteArray();
        assertTrue(heard.length > 0);
        assertEquals(42, heard[heard.length - 1]);
        // the sound was off before talking and stays off
        assertFalse(device.audioOn);
    }

    @Test
    public void fullDuplexCallKeepsTheSoundOn() {
        microphone();
        AppRunner app = live("call@example.com", device("T01O61LIVE0005"), "11101", true);
        StandInDevice device = StandInDevice.get("T01O61LIVE0005");
        // One tap starts the call with sound on, and a second tap ends it.
        app.tap(R.id.sb_speaker);
        assertTrue(device.talking);
        assertTrue(device.audioOn);
        assertTrue(app.texts().contains("Calling"));
        assertTrue(device.talkAudio.size() > 0);
        app.tap(R.id.sb_speaker);
        assertFalse(device.talking);
        assertTrue(app.texts().contains("Call"));
    }

    @Test
    public void snapshotWritesAPictureAndSaysWhere() throws IOException {
        AppRunner app = live("shot@example.com", device("T01O61LIVE0006"), "11101", true);
        app.tap(R.id.sb_capture);
        Bitmap picture = picture(savedFile("Picture saved to: "));
        // 32 by 24 is the size of the device's pictures at the start.
        assertEquals(32, picture.getWidth());
        assertEquals(24, picture.getHeight());
    }

    @Test
    public void recordWritesTheRecordedFrames() throws IOException {
        AppRunner app = live("rec@example.com", device("T01O61LIVE0007"), "11101", true);
        app.tap(R.id.sb_record);
        assertTrue(app.texts().contains(" REC"));
        app.tap(R.id.sb_record);
        assertFalse(app.texts().contains(" REC"));
        File file = new File(savedFile("Video saved to: "));
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        int frames = 0;
        byte[] header = new byte[24];
        // Each frame is a 24-byte header, whose first little-endian int is the payload length,
        // then the payload; a two-frame file of 2 × (24 + 1152) = 2352 bytes steps left through
        // 2352, 1176, 0 and counts 2 frames.
        for (long left = file.length(); left > 0; left -= 24 + readInt(header, 0), frames++) {
            in.readFully(header);
            // 32 * 24 * 3 / 2 = 1152 bytes, 1.5 bytes per pixel of a 32 by 24 picture.
            assertEquals(32 * 24 * 3 / 2, readInt(header, 0));
            // The second header int must be 1 or 2.
            assertTrue(readInt(header, 4) == 1 || readInt(header, 4) == 2);
            in.skipBytes(readInt(header, 0));
        }
        in.close();
        // More than one frame shows that recording kept writing between the two taps.
        assertTrue(frames > 1);
    }

    private static int readInt(byte[] b, int at) {
        // Little-endian: bytes 80 04 00 00 give 0x480 = 1152; masking each with 0xff stops
        // negative bytes from sign-extending.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    @Test
    public void panAndTiltMoveTheCamera() {
        StandInDevice device = device("T01O61LIVE0008");
        // hasPtz goes into what the device reports when the main screen asks for its capabilities.
        device.capability.put("hasPtz", true);
        // no capability string: the main screen asks the device for its capabilities
        AppRunner app = live("ptz@example.com", device, "", true);
        // Tapping the video first shows the control bar that holds the PTZ button.
        video(app).performClick();
        app.tap(R.id.ibtn_play_ptz);
        View wheel = app.current().findViewById(R.id.rl_play_ptz_content);
        float w = wheel.getWidth(), h = wheel.getHeight();
        // One tap one pixel inside each edge: top centre, bottom centre, left centre, right
        // centre.
        float[][] taps = {{w / 2, 1}, {w / 2, h - 1}, {1, h / 2}, {w - 1, h / 2}};
        for (float[] at : taps) {
            touch(wheel, MotionEvent.ACTION_DOWN, at[0], at[1]);
            touch(wheel, MotionEvent.ACTION_UP, at[0], at[1]);
            // Settling after each down and up lets the move reach the device before the next tap.
            app.settle();
        }
        // The device records the four moves in tap order.
        assertEquals(Arrays.asList(1, 2, 3, 6), device.ptzMoves);
    }

    @Test
    public void lowerQualityBringsSmallerPictures() throws IOException {
        AppRunner app = live("sd@example.com", device("T01O61LIVE0009"), "11101", true);
        TextView label = app.current().findViewById(R.id.tv_video_quality);
        // the stand-in's pictures have fewer than 720 lines: the label says SD, a tap asks for HD
        assertEquals("SD", label.getText().toString());
        // The bar hides after 3 s, so the video is tapped again before each quality tap.
        video(app).performClick();
        app.tap(R.id.tv_video_quality);
        assertEquals("HD", label.getText().toString());
        video(app).performClick();
        app.tap(R.id.tv_video_quality);
        assertEquals("SD", label.getText().toString());
        app.tap(R.id.sb_capture);
        // Once SD has been chosen, a snapshot is 16 pixels wide instead of the 32 at the start.
        assertEquals(16, picture(savedFile("Picture saved to: ")).getWidth());
    }

    @Test
    public void lullabyOnAndOff() {
        StandInDevice device = device("T01O61LIVE0010");
        // With isSupportLullaby reported, each tap on the lullaby control toggles the device's
        // flag.
        device.capability.put("isSupportLullaby", true);
        AppRunner app = live("lull@example.com", device, "", true);
        video(app).performClick();
        app.tap(R.id.iv_soothingMusic);
        assertTrue(device.lullaby);
        app.tap(R.id.iv_soothingMusic);
        assertFalse(device.lullaby);
    }

    @Test
    public void turningThePhoneGoesFullScreenAndBack() {
        AppRunner app = live("turn@example.com", device("T01O61LIVE0011"), "11101", true);
        // rotate(true) turns to landscape, which hides the title and shows the landscape snapshot
        // button; rotate(false) reverses both.
        app.rotate(true);
        assertFalse(app.texts().contains("Front door"));
        assertTrue(app.current().findViewById(R.id.btn_landscape_snapshot).isShown());
        app.rotate(false);
        assertTrue(app.texts().contains("Front door"));
        assertFalse(app.current().findViewById(R.id.btn_landscape_snapshot).isShown());
    }

    @Test
    public void firmwareUpdatePromptAndProgress() {
        StandInDevice device = device("T01O61LIVE0012");
        // A newer firmware on the platform makes the update prompt the latest dialog once the
        // screen opens.
        PlatformServer.start().addFirmware(device.uid, "1.0.3.0");
        AppRunner app = live("fw@example.com", device, "11101", true);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.tv_versionName)).getText().toString().endsWith("1.0.3.0"));
        prompt.findViewById(R.id.btn_update).performClick();
        // Settles at most ten times while waiting for the dialog with btn_sure, so the test cannot
        // hang if it never appears.
        for (int i = 0; i < 10 && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure) == null; i++) {
            app.settle();
        }
        // the progress dialog went up to 75 % before the device reported success
        UpdateProgressDialog progress = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last UpdateProgressDialog among all dialogs shown, since a later dialog
            // has become the latest.
            progress = dialog instanceof UpdateProgressDialog ? (UpdateProgressDialog) dialog : progress;
        }
        assertEquals(75, progress.getProgress());
        // Confirming returns the app to the main screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        app.settle();
        assertEquals(MainActivityCM.class, app.current().getClass());
    }

    @Test
    public void aPaidPlanShowsNoBanner() {
        // With a plan for the device on the platform, the cloud banner stays hidden.
        PlatformServer.start().addPlan("T01O61LIVE0014", 30);
        live("paid@example.com", device("T01O61LIVE0014"), "11101", true);
        // Uses the field that live assigned, as this test keeps no local.
        assertFalse(app.current().findViewById(R.id.iv_cloud_ad).isShown());
    }

    @Test
    public void theUnpaidCloudBannerOpensThePackages() {
        AppRunner app = live("ad@example.com", device("T01O61LIVE0013"), "11101", true);
        // Without a plan the banner shows and opens the packages screen.
        app.tap(R.id.iv_cloud_ad);
        assertEquals(CloudPackageActivityCM.class, app.current().getClass());
    }
}
