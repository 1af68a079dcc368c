/*
 * Robolectric tests, drawing with native graphics, of the VR camera's live view. A helper rings a
 * type-3 camera through a platform push, taps the alarm screen's camera button and returns the
 * VrVideoView. Each test then draws the view, picks from its popups, toggles cruise, or takes a
 * snapshot or recording and reads the saved file whose path the toast reports. The helper keeps
 * the AppRunner in a field so the After method can close it once per test.
 */
package com.zaldefen.ulifeplus.ui.vr;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.gl.VrVideoView;
import com.zaldefen.standin.PlatformServer;
import com.zaldefen.standin.StandInDevice;
import com.zaldefen.ulifeplus.AppRunner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VR camera's live view, opened from its doorbell-call alarm, and what its controls do. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VrPlayTest {

    /**
     * Set by open. Every test calls open, so tearDown always has a runner to close.
     */
    private AppRunner app;

    /** A stand-in VR camera (platform type 3) rings; the alarm screen's camera button opens its live view. */
    private VrVideoView open(String user, String uid) {
        StandInDevice device = StandInDevice.create(uid, "Nursery", 3);
        device.bind(user, true);
        device.setOnline(true);
        app = AppRunner.loginAs(user, AppRunner.PASSWORD);
        // This is a PushMsgRequest of type 22 for this device on channel 0, with its time in
        // seconds. The platform server adds it to its history and writes it only to heartbeat
        // connections open at that moment for the accounts it has for the device, and only while
        // the device's push state is on. That is why it follows the bind and the login.
        PlatformServer.start().push("{\"MessageType\":\"PushMsgRequest\",\"Body\":{\"Type2\":{\"type\":22,\"devid\":\""
                + uid + "\",\"msg\":\"\",\"time\":\"" + System.currentTimeMillis() / 1000 + "\",\"channel\":0}}}");
        app.settle();
        app.tap(R.id.iBtn_camera);
        assertEquals(VrPlayActivityCM.class, app.current().getClass());
        return app.current().findViewById(R.id.vr_video_view);
    }

    private static void press(View view) {
        // Sends a down and an up at (1, 1), both stamped at time 0, straight to the view, which a
        // click listener treats as a tap. It is used for popup content and the cruise button,
        // which are pressed directly rather than through app.tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Taps the view with this id in the popup that was opened last. */
    private static void pick(int id) {
        // Robolectric's shadow of the application records the popup windows shown. The latest one
        // is the popup the preceding tap opened, and it must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        press(popup.getContentView().findViewById(id));
    }

    private static String savedFile(String prefix) {
        String toast = AppRunner.toast();
        // The toast text doubles as the failure message. For "Video saved to: " (16 characters)
        // the path is toast.substring(16).
        assertTrue(toast, toast.startsWith(prefix));
        return toast.substring(prefix.length());
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void playsTheCamerasPicture() {
        VrVideoView view = open("vr@example.com", "T01V11VRCAM001");
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // With native graphics mode, draw renders real pixels into the bitmap.
        view.draw(new Canvas(screen));
        int pixel = screen.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        // The centre pixel must be fully opaque (alpha byte 0xff) and have equal blue and green
        // bytes. Since >> binds tighter than &, pixel >> 8 & 0xff is the green byte; for example,
        // 0xff808080 gives 0x80 for both.
        assertEquals(0xff, pixel >>> 24);
        assertEquals(pixel & 0xff, pixel >> 8 & 0xff);
    }

    @Test
    public void sideMountOffersItsOwnDisplayModes() {
        VrVideoView view = open("mount@example.com", "T01V11VRCAM002");
        app.tap(R.id.mode_tv);
        // The mode popup's side-mount choice is picked, then the display popup's two-view choice.
        // After these the view reports mode 6.
        pick(R.id.side_img);
        app.tap(R.id.show_tv);
        pick(R.id.show_two);
        app.settle();
        assertEquals(6, view.getVrMode());
    }

    @Test
    public void cruiseOnAndOff() {
        VrVideoView view = open("cruise@example.com", "T01V11VRCAM003");
        View cruise = app.current().findViewById(R.id.cruise_tv);
        // The test compares with the starting state, so it holds whether cruise starts on or off;
        // two presses bring it back.
        boolean before = view.isCruise();
        press(cruise);
        app.settle();
        assertEquals(!before, view.isCruise());
        press(cruise);
        app.settle();
        assertEquals(before, view.isCruise());
    }

    @Test
    public void snapshotWritesAPicture() throws IOException {
        open("vrshot@example.com", "T01V11VRCAM004");
        app.tap(R.id.phone_tv);
        // phone_tv takes the snapshot. The toast gives the file path, and the decoded JPEG must be
        // 32 pixels wide.
        byte[] jpeg = Files.readAllBytes(new File(savedFile("Picture saved to: ")).toPath());
        assertEquals(32, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth());
    }

    @Test
    public void recordWritesAVideoFile() {
        open("vrrec@example.com", "T01V11VRCAM005");
        app.tap(R.id.record_tv);
        // record_tips is shown while recording and hidden once the second tap stops it.
        assertTrue(app.current().findViewById(R.id.record_tips).isShown());
        app.tap(R.id.record_tv);
        assertFalse(app.current().findViewById(R.id.record_tips).isShown());
        // 32 * 24 * 3 / 2 = 1152 bytes, which is one 32 by 24 frame at one and a half bytes per
        // pixel; the saved video must be larger than that.
        assertTrue(new File(savedFile("Video saved to: ")).length() > 32 * 24 * 3 / 2);
    }
}
