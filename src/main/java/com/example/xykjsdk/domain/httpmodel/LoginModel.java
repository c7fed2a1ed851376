/*
 * Login request: the shared signed fields plus uname and password; XinyouLoginActivity fills it
 * from its two input boxes.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 登录请求参数 (type "login").
 */
public class LoginModel extends BaseModel {
    private String uname;
    private String password;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
