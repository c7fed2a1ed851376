package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 游戏工具（get.game.tool.wap）请求参数.
 */
public class GametoolModel implements HttpParamModel {
    private String type;
    private String pid;
    private String gid;
    private String time;
    private String sign;

    public void setType(String type) {
        this.type = type;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
