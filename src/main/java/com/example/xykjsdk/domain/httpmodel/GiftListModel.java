/*
 * Gift-list request: the shared signed fields plus the gid of the game whose gifts are listed.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 礼包列表（giftlist）请求参数.
 */
public class GiftListModel extends BaseModel {
    private String gid;

    public void setGid(String gid) {
        this.gid = gid;
    }
}
