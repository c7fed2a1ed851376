package com.example.xykjsdk.domain.response;

/**
 * 登录返回：{"code":"1","data":{"uid":"..","uname":".."}}.
 */
public class LoginResponseData extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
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
