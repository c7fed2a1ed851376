/*
 * Entry point the game uses to report role data. getInstance keeps one shared object but
 * overwrites its context on every call, so updaterole uses whatever context was passed last.
 * updaterole packs the eight values as string extras and starts XinyouRoleActivity.
 */
package com.example.xykjsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * SDK 入口: 游戏通过它上报角色信息.
 */
public class xykjsdk {

    private static xykjsdk instance;
    private Context context;

    private xykjsdk() {
    }

    public static xykjsdk getInstance(Context context) {
        if (instance == null) {
            instance = new xykjsdk();
        }
        instance.context = context;
        return instance;
    }

    /**
     * 更新角色信息: 打开 XinyouRoleActivity, 由它向服务器上报.
     */
    public void updaterole(String gid, String pid, String uid, String roleName, String level, String ext1, String ext2, String ext3) {
        Intent intent = new Intent(context, XinyouRoleActivity.class);
        intent.putExtra("gid", gid);
        intent.putExtra("pid", pid);
        intent.putExtra("uid", uid);
        intent.putExtra("rolename", roleName);
        intent.putExtra("level", level);
        intent.putExtra("ext1", ext1);
        intent.putExtra("ext2", ext2);
        intent.putExtra("ext3", ext3);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
