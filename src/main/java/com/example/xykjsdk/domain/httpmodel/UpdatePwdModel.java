/*
 * Change-password (cgpass) request: the shared signed fields plus uid, uname, the old password and
 * the new one. UpdatePwdRequest parses its reply into UpdatePwdResponse.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 修改密码（cgpass）请求参数.
 */
public class UpdatePwdModel extends BaseModel {
    private String uid;
    private String uname;
    private String oldpass;
    private String newpass;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setOldpass(String oldpass) {
        this.oldpass = oldpass;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }
}
