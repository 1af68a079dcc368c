/*
 * start puts the UpdateInfo into the intent, and handleIntent reads it back as a Serializable.
 * initViews then shows the new version name and the change notes. Both buttons go to onClick: the
 * update button first queues the package download, and either button then closes the screen.
 */
package com.zaldefen.ulifeplus.ui.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.entity.UpdateInfo;
import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.targa.silvercrest.wifi.doorbell.R;

/**
 * Offers a newer app version: "update" downloads its package with the DownloadManager (then
 * DownloadBroadcastReceiver checks and installs it), "next time" closes.
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * initViews dereferences this without a check, so the starting intent has to carry
     * EXTRA_UPDATE_INFO.
     */
    UpdateInfo updateInfo;

    public static void start(Activity activity, UpdateInfo info) {
        // Launches the subclass UpdateActivityCM rather than this class, so callers always get
        // that screen.
        Intent intent = new Intent(activity, UpdateActivityCM.class);
        intent.putExtra("EXTRA_UPDATE_INFO", info);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void handleIntent(Intent intent) {
        updateInfo = (UpdateInfo) intent.getSerializableExtra("EXTRA_UPDATE_INFO");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_versionName)).setText(getString(R.string.version) + updateInfo.getNewVersionName());
        ((TextView) findViewById(R.id.tv_updateContent)).setText(updateInfo.getUpdateContent());
        findViewById(R.id.btn_nextTime).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update) {
            Uri uri = Uri.parse(updateInfo.getApkUrl());
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The saved file takes the URL's last path segment as its name, e.g. ".../pkg/app.apk"
            // is stored as "app.apk" in the app's external Downloads dir.
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
        }
        // Runs for both buttons; after "update" the screen can close at once because the queued
        // download runs in the system DownloadManager, not in this activity.
        finish();
    }
}
