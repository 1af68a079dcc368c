/*
 * Holds the local fallback URI for WebPageActivity and applies its WebView settings: script, DOM
 * storage, database and app cache turned on, zoom by gesture without on-screen controls, and file
 * access allowed.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.webkit.WebSettings;

import java.io.File;

import com.obravia.platform.api.result.PlatResult;
import com.obravia.platform.device.result.DevResult;
import com.zaldefen.ulifeplus.ui.base.BasePresenter;

public class WebPagePresenter extends BasePresenter<Object> {

    /**
     * An empty or null value turns off the title-based fallback in WebPageActivity.
     */
    private String localUri;

    public String getLocalUri() {
        return localUri;
    }

    public void configureSettings(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // 支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        settings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);
        // The app cache goes to external cache storage when it is available. getExternalCacheDir
        // returns null when shared storage is not mounted, and the internal cache directory is
        // used instead.
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        settings.setAppCachePath(cacheDir.getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //自动加载图片
        settings.setLoadsImagesAutomatically(true);
    }

    @Override
    public void onResponse(PlatResult platResult) {

    }

    @Override
    public void onDevResult(String deviceId, DevResult result) {

    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }
}
