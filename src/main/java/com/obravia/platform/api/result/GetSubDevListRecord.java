/*
 * Result of the sub-device history query. It turns each SubDev of the reply into a FirmwareInfo,
 * reusing that bean's fields as the public field's comment lists.
 */
package com.obravia.platform.api.result;

import com.obravia.platform.api.bean.FirmwareInfo;
import com.obravia.platform.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class GetSubDevListRecord extends PlatResult {

    /**
     * The sub-devices a device has had, each as a FirmwareInfo: name = device id, version = sub id,
     * url = sub-device name, size = channel, type = 1 online. Null unless the code is 0.
     */
    public List<FirmwareInfo> subDevices;

    public GetSubDevListRecord(int eventType, int code, String json) {
        super(PlatCmd.getSubDevListRecord, eventType, code, json);
    }

    @Override
    protected void parseResponse(String json) {
        Response response = gson.fromJson(json, Response.class);
        // A list is built only for code 0 with both Body and SubDevList present. Otherwise
        // subDevices stays null, while an empty SubDevList gives an empty list.
        if (responseCode == 0 && response.Body != null && response.Body.SubDevList != null) {
            subDevices = new ArrayList<>();
            // Reply order is kept. For example, a SubDev with ChanNum 2 and Online 1 becomes a
            // FirmwareInfo with size 2 and type 1, with its DeviceId in name.
            for (Response.SubDev sub : response.Body.SubDevList) {
                FirmwareInfo info = new FirmwareInfo();
                info.name = sub.DeviceId;
                info.version = sub.SubId;
                info.url = sub.SubName;
                info.size = sub.ChanNum;
                info.type = sub.Online;
                subDevices.add(info);
            }
        }
    }

    static class Response extends BaseResponse {
        Body Body;

        static class Body {
            List<SubDev> SubDevList;
        }

        static class SubDev {
            String DeviceId;
            String SubId;
            String SubName;
            int ChanNum;
            int Online;
        }
    }
}
