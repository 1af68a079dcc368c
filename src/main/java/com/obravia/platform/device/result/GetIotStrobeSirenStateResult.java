/*
 * Wraps the getIotStrobeSirenState reply on channel 0 without reading any field from it.
 */
package com.obravia.platform.device.result;

public class GetIotStrobeSirenStateResult extends DevResult {
    public GetIotStrobeSirenStateResult(int handle, int code, String data) {
        super(0, DevCmd.getIotStrobeSirenState, handle, code, data);
    }
}
