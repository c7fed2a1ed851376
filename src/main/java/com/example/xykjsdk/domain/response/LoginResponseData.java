/*
 * Login reply. data stays a raw JsonElement until it is read, because it holds uid and uname on
 * success but plain text on failure.
 */
package com.example.xykjsdk.domain.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 登录返回：{"code":"1","data":{"uid":"..","uname":".."}}；失败时 data 是文字，如 {"code":"26","data":".."}.
 */
public class LoginResponseData extends BaseResponse {
    private JsonElement data;

    /**
     * Parses data again on every call, and XinyouLoginActivity calls it twice. Call it only for a
     * successful reply, since text data cannot become a Data.
     */
    public Data getData() {
        return new Gson().fromJson(data, Data.class);
    }

    public static class Data {
        private String uid;
        private String uname;

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }
    }
}
