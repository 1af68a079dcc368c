/*
 * Wraps the setCheckNewIotSensor reply on channel 0, reading no fields from its data.
 */
package com.obravia.platform.device.result;

public class SetCheckNewIotSensorResult extends DevResult {
    public SetCheckNewIotSensorResult(int handle, int code, String data) {
        super(0, DevCmd.setCheckNewIotSensor, handle, code, data);
    }
}
