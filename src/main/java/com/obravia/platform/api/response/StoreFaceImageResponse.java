/*
 * Reply to storing a face image: device id, save URL and an IsStore flag.
 */
package com.obravia.platform.api.response;

public class StoreFaceImageResponse extends BaseResponse {
    public Body Body;

    public static class Body {
        public String DeviceId;
        public String SaveUrl;
        public int IsStore;
    }
}
