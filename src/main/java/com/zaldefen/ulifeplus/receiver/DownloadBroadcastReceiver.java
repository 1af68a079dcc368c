/*
 * Reacts to the download manager's completion broadcast and installs the finished file if it is an
 * APK. It looks up the download's row by id, accepts it only when the status is successful, reads
 * the local file URI, and passes the file path to CommonUtils.installApk together with the MD5
 * held by the UpdateInfo singleton. A failed or missing download is only logged.
 */
package com.zaldefen.ulifeplus.receiver;

import common.util.log.core.Logger;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.util.CommonUtils;

/**
 * @Description :  下载完成之后的广播,处理apk的安装
 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("DownloadBroadcastReceiver", "action=" + action);
        // Any other action delivered to this receiver is ignored.
        if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //获取此次下载的标记
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            // The extra defaults to 0 when absent, and that case is skipped here, so only a real
            // download id reaches the query.
            if (downloadId > 0) {
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // get download file uri (the file's: getUriForDownloadedFile gives a content:// one)
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
                // The URI stays null when the query finds no row or when the status is anything
                // other than successful, such as failed or paused. Either case falls through to
                // the error log below.
                Uri downloadFileUri = cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                        ? Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))) : null;
                // The cursor is closed right after the URI string has been copied out, so nothing
                // below reads from it.
                cursor.close();
                if (downloadFileUri != null) {
                    Logger.debug("DownloadBroadcastReceiver", "downloadFileUri=" + downloadFileUri.toString());
                    // Lower-casing first lets ".APK" match as well. Other successful downloads are
                    // left alone.
                    if (downloadFileUri.toString().toLowerCase().endsWith(".apk")) {
                        // Checked against the MD5 of the offered update (empty: no check).
                        CommonUtils.installApk(context, downloadFileUri.getPath(), UpdateInfo.getInstance().getMd5());
                    }
                } else {
                    // Both the missing-row case and the unsuccessful-status case end here.
                    Logger.error(new Object[]{"DownloadManager", "download error"});
                }
            }

        }

    }
}
