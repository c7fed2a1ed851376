/*
 * Reset-mailbox request: the shared signed fields plus uid and the new mail address.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 重置信箱（resetmail）请求参数.
 */
public class ResetmailModel extends BaseModel {
    private String uid;
    private String mail;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
