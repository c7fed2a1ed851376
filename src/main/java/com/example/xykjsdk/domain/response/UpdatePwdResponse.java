/*
 * Password reply whose data is read as a plain string.
 */
package com.example.xykjsdk.domain.response;

/**
 * 修改/重置密码返回：{"code":"1","data":"text"}.
 */
public class UpdatePwdResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }
}
