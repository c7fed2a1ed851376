/*
 * initgame request: the shared signed fields plus unid, gid and sid. XinyouRoleActivity sets unid
 * and gid and leaves sid unset.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 选服（initgame）请求参数.
 */
public class GameModel extends BaseModel {
    private String unid;
    private String gid;
    private String sid;

    public void setUnid(String unid) {
        this.unid = unid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
