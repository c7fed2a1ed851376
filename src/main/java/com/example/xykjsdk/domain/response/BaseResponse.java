/*
 * Holds only the reply code; each subclass adds its own data field.
 */
package com.example.xykjsdk.domain.response;

/**
 * 接口返回的公共部分：code 为 "1" 时成功.
 */
public class BaseResponse {
    private String code;

    public String getCode() {
        return code;
    }
}
