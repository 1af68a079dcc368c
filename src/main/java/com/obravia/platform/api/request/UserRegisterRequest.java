/*
 * Builds the registration request from account type, user name, password, phone, email, country
 * code and verification code. Each value is copied unchanged into the session Body; none is
 * checked or filled in here.
 */
package com.obravia.platform.api.request;

public class UserRegisterRequest extends Request {

    class Body extends Request.SessionBody {
        public int AccountType;
        public String UserName;
        public String Password;
        public String Phone;
        public String Email;
        public String CountryCode;
        public String VerifyCode;
    }

    public UserRegisterRequest(int accountType, String userName, String password, String phone, String email, String countryCode, String verifyCode) {
        super(MsgType.UserRegisterRequest);
        Body body = new Body();
        body.AccountType = accountType;
        body.UserName = userName;
        body.Password = password;
        body.Phone = phone;
        body.Email = email;
        body.CountryCode = countryCode;
        body.VerifyCode = verifyCode;
        Body = body;
    }
}
