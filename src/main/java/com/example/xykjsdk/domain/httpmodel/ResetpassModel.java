/*
 * Reset-password request: the shared signed fields plus uid, uname and newpass. Unlike
 * UpdatePwdModel it carries no old password, and UpdatePwdRequest parses its reply.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 重置密码（resetpass）请求参数.
 */
public class ResetpassModel extends BaseModel {
    private String uid;
    private String uname;
    private String newpass;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }
}
