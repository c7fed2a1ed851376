package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 验证信箱验证码（mailcode）请求参数.
 */
public class MailcodeModel implements HttpParamModel {
    private String type;
    private String pid;
    private String mail;
    private String mailcode;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMailcode(String mailcode) {
        this.mailcode = mailcode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
