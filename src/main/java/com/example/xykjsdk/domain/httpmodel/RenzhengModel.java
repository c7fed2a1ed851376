package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 实名认证（fcm）请求参数.
 */
public class RenzhengModel implements HttpParamModel {
    private String type;
    private String pid;
    private String uid;
    private String realname;
    private String idcard;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
