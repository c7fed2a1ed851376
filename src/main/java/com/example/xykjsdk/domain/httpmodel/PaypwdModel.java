/*
 * Set-pay-password request: the shared signed fields plus the user's uid and the new pay password.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 设置支付密码（xy.vip.set.paypassword）请求参数.
 */
public class PaypwdModel extends BaseModel {
    private String uid;
    private String paypassword;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPaypassword(String paypassword) {
        this.paypassword = paypassword;
    }
}
