/*
 * Game-tool request: the shared signed fields plus the game's gid.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 游戏工具（get.game.tool.wap）请求参数.
 */
public class GametoolModel extends BaseModel {
    private String gid;

    public void setGid(String gid) {
        this.gid = gid;
    }
}
