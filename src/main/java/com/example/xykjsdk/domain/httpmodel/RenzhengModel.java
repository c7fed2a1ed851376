/*
 * Real-name (fcm) request: the shared signed fields plus uid, the real name and the ID card number
 * to verify.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 实名认证（fcm）请求参数.
 */
public class RenzhengModel extends BaseModel {
    private String uid;
    private String realname;
    private String idcard;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }
}
