/*
 * Builds a login request that carries the user name, password and verification code in the session
 * Body, each copied as given.
 */
package com.obravia.platform.api.request;

public class LoginCGSARequest extends Request {

    class Body extends Request.SessionBody {
        public String UserName;
        public String Password;
        public String VerifyCode;
    }

    public LoginCGSARequest(String userName, String password, String verifyCode) {
        super(MsgType.LoginCGSARequest);
        Body body = new Body();
        body.UserName = userName;
        body.Password = password;
        body.VerifyCode = verifyCode;
        Body = body;
    }
}
