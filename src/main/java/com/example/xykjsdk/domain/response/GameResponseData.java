/*
 * initgame reply. data is kept as a raw JsonElement because it is an object on success and text on
 * failure.
 */
package com.example.xykjsdk.domain.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 选服返回：{"code":"1","data":{"gid":"..","sid":"..","gname":"..","sname":".."}}；失败时 data 是文字.
 */
public class GameResponseData extends BaseResponse {
    private JsonElement data;

    /**
     * Parses data again on each call with a new Gson, so each call returns a separate Data. A text
     * data value makes Gson throw JsonSyntaxException, so check getCode first.
     */
    public Data getData() {
        return new Gson().fromJson(data, Data.class);
    }

    public static class Data {
        private String gid;
        private String sid;
        private String gname;
        private String sname;

        public String getGid() {
            return gid;
        }

        public String getSid() {
            return sid;
        }

        public String getGname() {
            return gname;
        }

        public String getSname() {
            return sname;
        }
    }
}
