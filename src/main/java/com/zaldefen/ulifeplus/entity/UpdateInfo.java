/*
 * Keeps the details of the newest app version in one shared object obtained with getInstance.
 * Setters fill it, and readers take the values from that same instance.
 */
package com.zaldefen.ulifeplus.entity;

import java.io.Serializable;

/**
 * The newest app version found; autoUpdate (initially true) lets the main screen check again.
 */
public class UpdateInfo implements Serializable {

    /**
     * Created lazily on the first getInstance call and never reset, so values set earlier remain
     * until they are overwritten.
     */
    private static UpdateInfo instance;

    private String apkUrl;
    private String newVersionName;
    private int newVersionCode;
    private String updateContent;
    /**
     * Stored as given. This class neither computes nor compares it.
     */
    private String md5;
    private boolean autoUpdate = true;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized UpdateInfo getInstance() {
        if (instance == null) {
            instance = new UpdateInfo();
        }
        return instance;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getNewVersionName() {
        return newVersionName;
    }

    public void setNewVersionName(String newVersionName) {
        this.newVersionName = newVersionName;
    }

    public int getNewVersionCode() {
        return newVersionCode;
    }

    public void setNewVersionCode(int newVersionCode) {
        this.newVersionCode = newVersionCode;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }
}
