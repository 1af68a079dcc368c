/*
 * Wraps the pairIotStrobeSiren reply, always on channel 0, reading no fields.
 */
package com.obravia.platform.device.result;

public class PairIotStrobeSirenResult extends DevResult {
    public PairIotStrobeSirenResult(int handle, int code, String data) {
        super(0, DevCmd.pairIotStrobeSiren, handle, code, data);
    }
}
