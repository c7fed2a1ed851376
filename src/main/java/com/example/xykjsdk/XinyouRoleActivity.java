/*
 * Reports a role in two requests. onCreate reads the ids and role fields from the Intent, sends an
 * initgame request through HttpService and finishes at once. When the reply arrives,
 * doGameServerSuccess builds an updaterole request from the saved fields plus the gid and sid the
 * server returned. doRoleSuccess then forwards CallBack_Role to the game's listener. The fields
 * are the only state carried between the steps, so both replies must reach this same instance
 * through currentActivity.
 */
package com.example.xykjsdk;

import android.content.Intent;
import android.os.Bundle;

import com.example.xykjsdk.domain.httpmodel.GameModel;
import com.example.xykjsdk.domain.httpmodel.RoleModel;
import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.http.HttpService;
import com.example.xykjsdk.util.MD5Tools;

/**
 * 角色上报页 (无界面): 先取游戏信息, 再上报角色, 成功后通知 CallBack_Role.
 * 请求发出即关闭, 拒绝时不留空白页; 回复仍经 BaseActivity.currentActivity 送达.
 */
public class XinyouRoleActivity extends BaseActivity {

    private String pid;
    private String uid;
    private String rolename;
    private String level;
    private String ext1;
    private String ext2;
    private String ext3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        Intent intent = getIntent();
        pid = intent.getStringExtra("pid");
        uid = intent.getStringExtra("uid");
        rolename = intent.getStringExtra("rolename");
        level = intent.getStringExtra("level");
        ext1 = intent.getStringExtra("ext1");
        ext2 = intent.getStringExtra("ext2");
        ext3 = intent.getStringExtra("ext3");

        // 获取游戏信息 (同支付页)
        String time = TimeUtil.getNowTimeStamp();
        GameModel game = new GameModel();
        // The initgame sign hashes the fixed "YOUR_PID" string twice with time and type, while
        // unid carries the caller's pid; the updaterole sign below uses the caller's pid instead.
        game.setPid("YOUR_PID");
        game.setUnid(pid);
        game.setType("initgame");
        game.setGid(intent.getStringExtra("gid"));
        game.setTime(time);
        game.setSign(MD5Tools.MD5("YOUR_PID" + "#" + "YOUR_PID" + "#" + time + "#" + "initgame"));
        HttpService.doGame(game);
        // Finishing here leaves no visible page; the later callbacks still run on this object
        // because the static currentActivity still refers to it.
        finish();
    }

    // 游戏信息返回后上报角色
    public void doGameServerSuccess(GameResponseData response) {
        String time = TimeUtil.getNowTimeStamp();
        String type = "updaterole";
        RoleModel roleModel = new RoleModel();
        roleModel.setType(type);
        roleModel.setPid(pid);
        // gid and sid come from the initgame reply, not from the Intent; getData parses the
        // reply's data, so a failed reply whose data is text does not parse as Data.
        roleModel.setGid(response.getData().getGid());
        roleModel.setSid(response.getData().getSid());
        roleModel.setUid(uid);
        roleModel.setRolename(rolename);
        roleModel.setLevel(level);
        roleModel.setExt1(ext1);
        roleModel.setExt2(ext2);
        roleModel.setExt3(ext3);
        roleModel.setTime(time);
        // Sign example: pid "10" and time "100" give the MD5 of "10#10#100#updaterole".
        roleModel.setSign(MD5Tools.MD5(pid + "#" + pid + "#" + time + "#" + type));
        HttpService.doRole(roleModel);
    }

    public void doRoleSuccess(Object object) {
        // Reports success to the game whatever the reply holds; the reply body is not inspected.
        XinyouManagerListener.getInstance().demo(XinyouCallBackNumber.CallBack_Role);
    }
}
