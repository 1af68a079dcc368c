/*
 * Builds CMDType 981 with a "files" list of names, which Gson writes out as a JSON array.
 */
package com.obravia.platform.device.ulife.request;

import java.util.List;

/**
 * Deletes SD-card files by name.
 */
public class DeleteFileFormDevRequest extends UlifeDevRequest {

    public DeleteFileFormDevRequest(String deviceId, List<String> files) {
        super(deviceId, 981);
        param.put("files", files);
    }
}
