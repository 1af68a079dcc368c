/*
 * Builds the request that replaces the old password with a new one. Unlike the verify-code
 * variant, its body carries no user name.
 */
package com.obravia.platform.api.request;

public class ModifyUserPasswordRequest extends Request {

    class Body extends Request.SessionBody {
        public String OldPassword;
        public String NewPassword;
    }

    public ModifyUserPasswordRequest(String oldPassword, String newPassword) {
        super(MsgType.ModifyUserPasswordRequest);
        Body body = new Body();
        body.OldPassword = oldPassword;
        body.NewPassword = newPassword;
        Body = body;
    }
}
