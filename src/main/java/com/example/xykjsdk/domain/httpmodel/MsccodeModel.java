/*
 * Phone code check: the shared signed fields plus the phone number and the code, held in the field
 * named smccode.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 验证手机验证码（msccode）请求参数.
 */
public class MsccodeModel extends BaseModel {
    private String phone;
    private String smccode;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmccode(String smccode) {
        this.smccode = smccode;
    }
}
