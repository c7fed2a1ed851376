/*
 * Send-code request for both sendmail and sendmsc; account holds the mail address or phone number.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 发送验证码（sendmail、sendmsc）请求参数.
 */
public class SendModel extends BaseModel {
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
