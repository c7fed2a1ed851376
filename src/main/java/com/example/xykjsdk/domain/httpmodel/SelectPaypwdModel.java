/*
 * Pay-password query: the shared signed fields plus the uid whose setting is checked.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 查询支付密码（xy.vip.query.paypassword）请求参数.
 */
public class SelectPaypwdModel extends BaseModel {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
