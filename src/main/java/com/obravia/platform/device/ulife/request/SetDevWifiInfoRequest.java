/*
 * Builds CMDType 834 with ssid, password, cryptType and signal; a null ssid or password drops out
 * of DeviceParam's JSON.
 */
package com.obravia.platform.device.ulife.request;

/**
 * Moves the device to another Wi-Fi network.
 */
public class SetDevWifiInfoRequest extends UlifeDevRequest {

    public SetDevWifiInfoRequest(String deviceId, String ssid, String password, int cryptType, int signal) {
        super(deviceId, 834);
        param.put("ssid", ssid);
        param.put("password", password);
        param.put("cryptType", cryptType);
        param.put("signal", signal);
    }
}
