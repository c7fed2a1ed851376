/*
 * Registration request with the same fields as LoginModel; after it succeeds, XinyouLoginActivity
 * logs in with the same account.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 注册请求参数 (type "reg").
 */
public class RegModel extends BaseModel {
    private String uname;
    private String password;

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
