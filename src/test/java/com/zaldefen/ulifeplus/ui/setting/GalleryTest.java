/*
 * Checks the phone-side gallery. gallery() writes empty media files into the folders FileUtils
 * gives for a user and device, then opens the gallery from the side menu. The tests read the
 * listed names off the RecyclerView rows. The caller's list is filled in a fixed order (the video,
 * then the two snapshots), so a test can later check which of them are still on disk.
 */
package com.zaldefen.ulifeplus.ui.setting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.targa.silvercrest.wifi.doorbell.R;
import com.zaldefen.ulifeplus.AppRunner;
import com.zaldefen.ulifeplus.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gallery of the snapshots and recordings kept on the phone, from the side menu of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Logs in and leaves a recording and two snapshots of the device on the phone, then opens the gallery. */
    static AppRunner gallery(String user, String uid, List<File> files) throws IOException {
        AppRunner app = AppRunner.loginWithDevice(user, uid, "Front door", true);
        // The adding order fixes the indices used later: 0 is the recording, 1 and 2 are the
        // snapshots.
        files.add(new File(FileUtils.getVideoDir(user, uid), "1700000000.mp4"));
        files.add(new File(FileUtils.getPictureDir(user, uid), "1700000100.jpg"));
        files.add(new File(FileUtils.getPictureDir(user, uid), "1700000200.jpg"));
        for (File file : files) {
            // Opening and closing a FileOutputStream leaves an empty file, which is enough for the
            // file to be listed.
            new FileOutputStream(file).close();
        }
        // back_img opens the side menu of the main screen, and tv_file in it leads to the gallery.
        app.tap(R.id.back_img);
        app.tap(R.id.tv_file);
        return app;
    }

    /**
     * Reads the name label of each row currently attached as a child of the list, in display
     * order. With the one to three items used here, every item is attached.
     */
    static List<String> names(AppRunner app) {
        RecyclerView list = app.current().findViewById(R.id.recycler_view);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void opensARecordingInAViewer() throws IOException {
        AppRunner app = gallery("galopen@example.com", "T01O61GALO0001", new ArrayList<File>());
        // Only the recording is listed at first, so the gallery opens on its video list.
        assertEquals(1, names(app).size());
        View name = ((RecyclerView) app.current().findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.tv_file_name);
        // Walks up from the name label to the first clickable ancestor, because the click is taken
        // by an enclosing row view rather than the label itself.
        while (!name.isClickable()) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent viewer = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith("1700000000.mp4"));
    }

    @Test
    public void deletesOneSnapshotThenSelectsAllAndDeletesThem() throws IOException {
        List<File> files = new ArrayList<>();
        AppRunner app = gallery("galdel@example.com", "T01O61GALD0001", files);
        app.tap(R.id.btn_picture);
        assertEquals(2, names(app).size());
        // right_text puts the list into selection mode, where each row has a checkbox.
        app.tap(R.id.right_text);
        RecyclerView list = app.current().findViewById(R.id.recycler_view);
        // The first name is kept before deleting, so the test can check that exactly that entry is
        // gone.
        String first = names(app).get(0);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.cb_file_select)).setChecked(true);
        app.tap(R.id.btn_delete);
        assertEquals(1, names(app).size());
        assertFalse(names(app).contains(first));
        // Selection mode is entered again before select-all and delete.
        app.tap(R.id.right_text);
        app.tap(R.id.btn_selectAll);
        app.tap(R.id.btn_delete);
        assertTrue(names(app).isEmpty());
        // Deleting on the picture list removes both snapshot files from disk and leaves the
        // recording at index 0 in place.
        assertFalse(files.get(1).exists() || files.get(2).exists());
        assertTrue(files.get(0).exists());
    }
}
