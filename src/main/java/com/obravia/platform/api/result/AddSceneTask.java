/*
 * Result of adding a scene task: parses the reply JSON and keeps the device id and the new task
 * id.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.response.AddSceneTaskResponse;

public class AddSceneTask extends PlatResult{

    public String deviceId;
    public int sceneTaskId;

    public AddSceneTask(int eventType, int code, String json) {
        super(PlatCmd.addSceneTask, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        AddSceneTaskResponse sceneTaskResponse = gson.fromJson(json, AddSceneTaskResponse.class);
        // Checks the ResultCode inside the JSON rather than the constructor code; on any failure
        // both fields keep their defaults, null and 0.
        if (sceneTaskResponse != null && sceneTaskResponse.ResultCode == 0 && sceneTaskResponse.Body != null) {
            deviceId = sceneTaskResponse.Body.DeviceId;
            sceneTaskId = sceneTaskResponse.Body.SceneTaskId;
        }
    }
}
