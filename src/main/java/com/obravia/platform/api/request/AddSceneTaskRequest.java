/*
 * Builds the message that creates a scene task. The constructor copies the user, device, name and
 * enable flag into a session-carrying body. It also turns each DeviceRecord of the condition and
 * action lists into a sensor entry, ready for toJSON.
 */
package com.obravia.platform.api.request;

import com.obravia.platform.api.bean.DeviceRecord;

import java.util.ArrayList;
import java.util.List;

public class AddSceneTaskRequest extends Request {

    class Data {

        public String SensorId;

        public String SensorName;

        public int SensorType;
    }

    /**
     * SessionId is read when this body is built, so the request carries the session that was
     * current at construction.
     */
    class Body extends Request.SessionBody {
        /**
         * 用户登录名
         */
        public String UserName;

        public String DeviceId;

        public String SceneTaskName;

        public int ExeEnable;

        public List<Data> IfSensorList;

        public List<Data> ExeSensorList;

    }

    /**
     * A null list gives an empty JSON array rather than a missing key. Each record's status is
     * sent as SensorType.
     */
    public AddSceneTaskRequest(String userName_, String deviceId_, String sceneName_, int exe_enable_, List<DeviceRecord> clist_, List<DeviceRecord> elist_) {
        super(MsgType.AddSceneTaskRequest);

        Body body = new Body();
        body.UserName = userName_;
        body.DeviceId = deviceId_;
        body.SceneTaskName = sceneName_;
        body.ExeEnable = exe_enable_;

        body.IfSensorList = new ArrayList<>();
        for (int i = 0; clist_ != null && i < clist_.size(); i++) {
            Data da = new Data();
            DeviceRecord dr = clist_.get(i);
            da.SensorId = dr.deviceId;
            da.SensorName = dr.deviceName;
            da.SensorType = dr.status;
            body.IfSensorList.add(da);
        }

        body.ExeSensorList = new ArrayList<>();
        for (int i = 0; elist_ != null && i < elist_.size(); i++) {
            Data da = new Data();
            DeviceRecord dr = elist_.get(i);
            da.SensorId = dr.deviceId;
            da.SensorName = dr.deviceName;
            da.SensorType = dr.status;
            body.ExeSensorList.add(da);
        }

        Body = body;
    }
}
