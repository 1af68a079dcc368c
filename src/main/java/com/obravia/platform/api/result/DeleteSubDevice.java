/*
 * Result of deleting a sub-device, tagged deleteSubDevice, with no extra fields.
 */
package com.obravia.platform.api.result;

public class DeleteSubDevice extends PlatResult {

    public DeleteSubDevice(int eventType, int code, String json) {
        super(PlatCmd.deleteSubDevice, eventType, code, json);
    }
}
