/*
 * Result of deleting a face, tagged deleteFace, with no extra fields.
 */
package com.obravia.platform.api.result;

public class DeleteFace extends PlatResult {

    public DeleteFace(int eventType, int code, String json) {
        super(PlatCmd.deleteFace, eventType, code, json);
    }
}
