/*
 * Carries a device's id, name, capability text and cloud plan as a Parcelable, so it can be put in
 * an intent. writeToParcel writes the four fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order. The plan travels by Java
 * serialization because CloudSetMenuInfo is Serializable, not Parcelable.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device with its cloud plan, handed between screens in an intent.
 */
public class DeviceCloudServiceInfo implements Parcelable {
    private String deviceId;
    private String deviceName;
    /** The capability string of Device.sDevCap. */
    private String devCap;
    private CloudSetMenuInfo cloudSetMenuInfo;

    public DeviceCloudServiceInfo(String deviceId, String deviceName, String devCap, CloudSetMenuInfo cloudSetMenuInfo) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.devCap = devCap;
        this.cloudSetMenuInfo = cloudSetMenuInfo;
    }

    /**
     * Must read in exactly the order writeToParcel writes: deviceId, deviceName, devCap, then the
     * plan. Any mismatch mixes up the fields.
     */
    protected DeviceCloudServiceInfo(Parcel in) {
        deviceId = in.readString();
        deviceName = in.readString();
        devCap = in.readString();
        cloudSetMenuInfo = (CloudSetMenuInfo) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        dest.writeString(devCap);
        dest.writeSerializable(cloudSetMenuInfo);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<DeviceCloudServiceInfo> CREATOR = new Creator<DeviceCloudServiceInfo>() {
        @Override
        public DeviceCloudServiceInfo createFromParcel(Parcel in) {
            return new DeviceCloudServiceInfo(in);
        }

        @Override
        public DeviceCloudServiceInfo[] newArray(int size) {
            return new DeviceCloudServiceInfo[size];
        }
    };

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDevCap() {
        return devCap;
    }

    public CloudSetMenuInfo getCloudSetMenuInfo() {
        return cloudSetMenuInfo;
    }
}
