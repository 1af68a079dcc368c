/*
 * Passes handle, code and data unchanged to GetChannelPirDetectResult, so this reply behaves
 * exactly as that result.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.GetChannelPirDetectResult;

/**
 * Reply to CMDType 4110 (4111).
 */
public class Cmd4110Result extends GetChannelPirDetectResult {
    public Cmd4110Result(int handle, int code, String data) {
        super(handle, code, data);
    }
}
