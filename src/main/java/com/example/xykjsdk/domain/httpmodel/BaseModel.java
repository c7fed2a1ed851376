/*
 * Common request fields that every model subclass inherits. Callers set type, pid and time, then
 * sign as the MD5 of pid#pid#time#type, for example of "p#p#100#login"; the sign must use the same
 * time and type set here.
 */
package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 每个请求共有的参数：type、pid、time 与 sign（MD5(pid#pid#time#type)）.
 */
public class BaseModel implements HttpParamModel {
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
