/*
 * Bind-phone request: the shared signed fields plus the uid and the phone number to bind.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 绑定手机（bindphone）请求参数.
 */
public class BindphoneModel extends BaseModel {
    private String uid;
    private String phone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
