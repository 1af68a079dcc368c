package com.obravia.platform.device.ulife.request;

/**
 * area: bit i = area i of the 4 x 4 grid (BoolArrayCodec).
 */
public class SetMotionDetectRequest extends UlifeDevRequest {

    public SetMotionDetectRequest(String deviceId, int detectId, int enable, int sensitivity, int level, int area) {
        super(deviceId, 995);
        param.put("detectId", detectId);
        param.put("enable", enable);
        param.put("sensitivity", sensitivity);
        param.put("level", level);
        param.put("area", area);
    }
}
