/*
 * Verify-phone request: the shared signed fields plus uid and the phone number to check.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 验证手机（verifyphone）请求参数.
 */
public class VerifyphoneModel extends BaseModel {
    private String uid;
    private String phone;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
