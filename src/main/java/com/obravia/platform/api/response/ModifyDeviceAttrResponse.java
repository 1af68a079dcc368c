/*
 * Reply to a device rename, whose body echoes only the device id.
 */
package com.obravia.platform.api.response;

public class ModifyDeviceAttrResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
    }
}
