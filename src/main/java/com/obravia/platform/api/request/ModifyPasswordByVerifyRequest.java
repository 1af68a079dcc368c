/*
 * Builds the request that sets a new password for a user name proven by a verification code, not
 * by the old password as ModifyUserPasswordRequest does; the account type is passed along
 * unchanged.
 */
package com.obravia.platform.api.request;

public class ModifyPasswordByVerifyRequest extends Request {

    class Body extends Request.SessionBody {
        public int AccountType;
        public String UserName;
        public String NewPassword;
        public String VerifyCode;
    }

    public ModifyPasswordByVerifyRequest(int accountType, String userName, String newPassword, String verifyCode) {
        super(MsgType.ModifyPasswordByVerifyRequest);
        Body body = new Body();
        body.AccountType = accountType;
        body.UserName = userName;
        body.NewPassword = newPassword;
        body.VerifyCode = verifyCode;
        Body = body;
    }
}
