package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 注册服务条款请求参数 (type "xy.get.config").
 */
public class UserxieyiModel implements HttpParamModel {
    private String type;
    private String pid;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
