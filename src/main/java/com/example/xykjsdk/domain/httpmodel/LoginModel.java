package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 登录请求参数 (type "login").
 */
public class LoginModel implements HttpParamModel {
    private String type;
    private String pid;
    private String uname;
    private String password;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
