package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 验证手机验证码（msccode）请求参数.
 */
public class MsccodeModel implements HttpParamModel {
    private String type;
    private String pid;
    private String phone;
    private String smccode;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSmccode(String smccode) {
        this.smccode = smccode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
