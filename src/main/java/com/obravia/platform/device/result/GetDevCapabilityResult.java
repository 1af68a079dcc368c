package com.obravia.platform.device.result;

import com.google.gson.JsonElement;

/**
 * capability is the JSON object of the device's capability flags (name: true/false).
 */
public class GetDevCapabilityResult extends DevResult {
    public final String capability;

    public GetDevCapabilityResult(int handle, int code, String data) {
        super(0, DevCmd.getDevCapability, handle, code, data);
        JsonElement flags = param().get("capability");
        capability = flags == null ? null : flags.toString();
    }
}
