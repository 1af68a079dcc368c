/*
 * Builds the request that asks the server to send a verification code for a user name, using the
 * given account type, verify type, country code and language. All five values go into the session
 * Body unchanged.
 */
package com.obravia.platform.api.request;

public class GetVerifyCodeRequest extends Request {

    class Body extends Request.SessionBody {
        public int AccountType;
        public String UserName;
        public int VerifyType;
        public String CountryCode;
        public String Language;
    }

    public GetVerifyCodeRequest(int accountType, String userName, int verifyType, String countryCode, String language) {
        super(MsgType.GetVerifyCodeRequest);
        Body body = new Body();
        body.AccountType = accountType;
        body.UserName = userName;
        body.VerifyType = verifyType;
        body.CountryCode = countryCode;
        body.Language = language;
        Body = body;
    }
}
