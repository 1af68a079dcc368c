/*
 * Builds the request that asks for the newest app version by app name and package name, both
 * copied unchanged into the session Body.
 */
package com.obravia.platform.api.request;

public class GetAppNewestFromUPSRequest extends Request {

    class Body extends Request.SessionBody {
        public String AppName;
        public String PackageName;
    }

    public GetAppNewestFromUPSRequest(String appName, String packageName) {
        super(MsgType.GetAppNewestFromUPSRequest);
        Body body = new Body();
        body.AppName = appName;
        body.PackageName = packageName;
        Body = body;
    }
}
