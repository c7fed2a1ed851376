/*
 * Played-games query: the shared signed fields plus the uid whose games are listed.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 玩过的游戏（played）请求参数.
 */
public class PlayModel extends BaseModel {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
