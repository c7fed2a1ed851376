/*
 * Verify-mailbox request: the shared signed fields plus uid and the mail address.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 验证信箱（verifymail）请求参数.
 */
public class VerifymailModel extends BaseModel {
    private String uid;
    private String mail;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
