/*
 * Reset-phone request: the shared signed fields plus uid and the new phone number.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 重置手机（resetphone）请求参数.
 */
public class ResetphoneModel extends BaseModel {
    private String uid;
    private String phone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
