package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 选服（initgame）请求参数.
 */
public class GameModel implements HttpParamModel {
    private String type;
    private String pid;
    private String unid;
    private String gid;
    private String sid;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
