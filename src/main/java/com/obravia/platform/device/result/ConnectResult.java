package com.obravia.platform.device.result;

/**
 * Outcome of connect: status 0 = connected, 11 = device offline, other = the library's error.
 */
public class ConnectResult extends DevResult {

    public ConnectResult(int channel, int status) {
        super(channel, DevCmd.connect, 0, status, null);
    }

    public int getConnectStatus() {
        return responseCode;
    }
}
