/*
 * Tags the reply with DevCmd.setManualFeed and channel 0, passing handle, code and data unchanged
 * to DevResult.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.result.DevResult;

/**
 * Reply to CMDType 2066 (2067).
 */
public class SetManualFeedResult extends DevResult {
    public SetManualFeedResult(int handle, int code, String data) {
        super(0, DevCmd.setManualFeed, handle, code, data);
    }
}
