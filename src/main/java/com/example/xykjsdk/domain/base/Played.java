/*
 * One played-game entry; PlayedAdapter shows its gname and sname.
 */
package com.example.xykjsdk.domain.base;

/**
 * 玩过的游戏（played 接口的一项）.
 */
public class Played {
    public String gid;
    public String gname;
    public String sid;
    public String sname;
}
