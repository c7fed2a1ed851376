/*
 * User-info query: the shared signed fields plus the uid and uname that identify the user.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 用户信息（xy.vip.query.user）请求参数.
 */
public class UserInfoModel extends BaseModel {
    private String uid;
    private String uname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
