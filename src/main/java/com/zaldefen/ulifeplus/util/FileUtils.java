/*
 * Builds per-user and per-device paths under the app's external files dir, or under the internal
 * files dir when that is missing. Each getter runs mkdirs on its way, so the parent dirs exist
 * before a path is returned. The same file also formats byte counts, deletes dir trees, notifies
 * the media scanner and copies media into the shared collections.
 */
package com.zaldefen.ulifeplus.util;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import com.zaldefen.ulifeplus.UlifeplusApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Per-user files under the app's external files dir: <root>/<user>/<device>/...
 */
public class FileUtils {

    private static File root() {
        File dir = UlifeplusApp.instance.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so files then go
        // to internal storage.
        return dir != null ? dir : UlifeplusApp.instance.getFilesDir();
    }

    private static File mkdirs(File dir) {
        // mkdirs' result is ignored; it is false both when the dir already exists and when
        // creation fails, and the path is returned either way.
        dir.mkdirs();
        return dir;
    }

    /** The user's root dir, created if missing. */
    public static String getUserFileDir(String user) {
        return mkdirs(new File(root(), user)).getAbsolutePath();
    }

    /** <user>/<sub>, created if missing; sub may hold several levels. */
    public static String getDir(String user, String sub) {
        return mkdirs(new File(getUserFileDir(user), sub)).getAbsolutePath();
    }

    public static File getPictureDir(String user, String deviceId) {
        // getDir has already created <user>/<device>, so this only adds the last level.
        return mkdirs(new File(getDir(user, deviceId), "picture"));
    }

    public static File getVideoDir(String user, String deviceId) {
        return mkdirs(new File(getDir(user, deviceId), "video"));
    }

    /** The device's cover snapshot. */
    public static String getCapturePath(String user, String deviceId) {
        return getDir(user, deviceId) + File.separator + "cover.jpg";
    }

    /** The device's motion-area keyframe. */
    public static String getKeyframePath(String user, String deviceId) {
        return getDir(user, deviceId) + File.separator + "keyframe.jpg";
    }

    /** A new mp4 in the device's video dir. */
    public static String getRecordPath(String user, String deviceId) {
        // The name is the current time in ms, e.g. 1700000000123.mp4; two calls within the same ms
        // return the same path.
        return getVideoDir(user, deviceId) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    public static String formatSize(long bytes) {
        // Negative counts also land here, e.g. -5 gives "-5B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        // Divides by 1024 until below 1024 or at GB. For example, 1536 bytes gives "1.5KB",
        // 5242880 gives "5.0MB", and 2 TB stays in GB as "2048.0GB". Locale.US keeps the dot as
        // the decimal separator.
        double size = bytes / 1024.0;
        int i = 0;
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static boolean isValidFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Deletes a file or a dir with its content. */
    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or an unreadable dir, which ends the recursion;
        // children go first because a dir must be empty before delete succeeds. Failed deletes are
        // not reported.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Tells the media scanner that the file was added, changed or deleted. */
    public static void scanFile(Context context, String path) {
        // With null MIME types the scanner infers the type from the file extension; no completion
        // callback is taken.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Copies a jpg or mp4 into the shared media collection. */
    public static void saveToGallery(Context context, String path) {
        // Only a lowercase ".jpg" ending counts as an image; anything else, ".JPG" or ".png"
        // included, is filed as an mp4 video.
        boolean image = path.endsWith(".jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(path).getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, image ? "image/jpeg" : "video/mp4");
        Uri uri = context.getContentResolver().insert(image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // insert can return null, and then nothing is copied.
        if (uri == null) {
            return;
        }
        try (InputStream in = new FileInputStream(path);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // openOutputStream may return null; throwing sends it to the catch, which removes the
            // empty entry.
            if (out == null) {
                throw new IOException("no output for " + uri);
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // Any IOException, including a missing source file, deletes the new media row so no
            // empty or partial entry stays in the gallery.
            context.getContentResolver().delete(uri, null, null);
        }
    }
}
