/*
 * Mailbox code check: the shared signed fields plus the mail address and the code sent to it.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 验证信箱验证码（mailcode）请求参数.
 */
public class MailcodeModel extends BaseModel {
    private String mail;
    private String mailcode;

    public void setMail(String mail) {
        this.mail = mail;
    }

    public void setMailcode(String mailcode) {
        this.mailcode = mailcode;
    }
}
