/*
 * Real-name status query (getfcm): the shared signed fields plus uid and uname.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 查询实名认证（getfcm）请求参数.
 */
public class RenzhengSelectModel extends BaseModel {
    private String uid;
    private String uname;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }
}
