package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 验证信箱（verifymail）请求参数.
 */
public class VerifymailModel implements HttpParamModel {
    private String type;
    private String pid;
    private String uid;
    private String mail;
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

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
