/*
 * Builds the newer-version query for a device from four version strings and its hardware version.
 */
package com.obravia.platform.api.request;

public class QueryNewerVersionUPSRequest extends Request {

    class Body extends Request.SessionBody {
        public String DeviceId;
        public String Ver1;
        public String Ver2;
        public String Ver3;
        public String Ver4;
        public String HardwareVersion;
    }

    /**
     * The parameters come in the order ver1, ver2, ver4, ver3, but each is stored by name, so the
     * fourth argument fills Ver4 and the fifth fills Ver3.
     */
    public QueryNewerVersionUPSRequest(String deviceId, String ver1, String ver2, String ver4, String ver3, String hardwareVersion) {
        super(MsgType.QueryNewerVersionUPSRequest);
        Body body = new Body();
        body.DeviceId = deviceId;
        body.Ver1 = ver1;
        body.Ver2 = ver2;
        body.Ver3 = ver3;
        body.Ver4 = ver4;
        body.HardwareVersion = hardwareVersion;
        Body = body;
    }
}
