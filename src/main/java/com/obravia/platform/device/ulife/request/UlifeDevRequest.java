package com.obravia.platform.device.ulife.request;

import com.obravia.platform.api.request.Request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A command to one device, sent through the platform as
 * {"MessageType":"BypassParamRequest","Body":{"DeviceId":id,"DeviceParam":{"CMDType":n, ...},"SessionId":s}}.
 * The device answers with a BypassParamResponse of CMDType n + 1. Subclasses add the command's
 * fields to param; a null value is left out.
 */
public class UlifeDevRequest extends Request {

    class DevBody extends Request.SessionBody {
        public String DeviceId;
        public Map<String, Object> DeviceParam = new LinkedHashMap<>();
    }

    /** Body.DeviceParam; transient keeps it out of the JSON (it is sent inside Body). */
    protected final transient Map<String, Object> param;

    public UlifeDevRequest(String deviceId, int cmd) {
        super(MsgType.BypassParamRequest);
        DevBody body = new DevBody();
        body.DeviceId = deviceId;
        body.DeviceParam.put("CMDType", cmd);
        param = body.DeviceParam;
        Body = body;
    }

    public UlifeDevRequest(String deviceId, int chn, int cmd) {
        this(deviceId, cmd);
        param.put("channel", chn);
    }

    public UlifeDevRequest(String deviceId, int chn, String calendarId, int cmd) {
        this(deviceId, chn, cmd);
        param.put("calendarId", calendarId);
    }
}
