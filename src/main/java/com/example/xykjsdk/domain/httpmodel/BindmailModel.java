/*
 * Bind-mailbox request: the shared signed fields plus the uid and the mail address to bind.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 绑定信箱（bindmail）请求参数.
 */
public class BindmailModel extends BaseModel {
    private String uid;
    private String mail;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }
}
