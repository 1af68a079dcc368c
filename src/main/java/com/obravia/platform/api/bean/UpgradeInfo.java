/*
 * Plain data holder for one firmware or app upgrade package, including checksum text and a float
 * progress value.
 */
package com.obravia.platform.api.bean;

/**
 * 固件、app升级信息.
 */
public class UpgradeInfo
{
    public int type;
    public String version;
    public String date;
    public String desc;
    public String url;
    public String name;
    public int size;
    public String md5;
    public String note;
    public float progress;
}
