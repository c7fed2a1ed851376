/*
 * updaterole request sent by XinyouRoleActivity. It holds the shared signed fields, plus gid and
 * sid taken from the initgame reply. It also holds uid, rolename, level and ext1 to ext3 from the
 * game's Intent. Any of these stays null if the Intent lacked it.
 */
package com.example.xykjsdk.domain.httpmodel;

/**
 * 角色信息上报参数 (type "updaterole").
 */
public class RoleModel extends BaseModel {
    private String gid;
    private String sid;
    private String uid;
    private String rolename;
    private String level;
    private String ext1;
    private String ext2;
    private String ext3;

    public void setGid(String gid) {
        this.gid = gid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
