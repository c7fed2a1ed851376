/*
 * Bind-status query: the shared signed fields plus the user's uid.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 查询绑定状态（bind）请求参数.
 */
public class BindModel extends BaseModel {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
