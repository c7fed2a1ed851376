/*
 * Integer codes the SDK passes to the game's XinyouListener; CallBack_Login is also the login
 * screen's result code.
 */
package com.example.xykjsdk;

/**
 * SDK回调给游戏的代码（XinyouListener.demo 的参数，登录页的 resultCode）.
 */
public class XinyouCallBackNumber {
    /** 登录成功（登录页的 resultCode，不能是 RESULT_OK / RESULT_CANCELED） */
    public static final int CallBack_Login = 1;
    /**
     * Codes 1 to 9 are all distinct, and the game tells callbacks apart only by this int, so a new
     * code must not reuse a value.
     */
    public static final int CallBack_Start = 2;
    /** 退出登录 */
    public static final int CallBack_LoginExit = 3;
    /** 关闭登录页面 */
    public static final int CallBack_LoginClose = 4;
    /** 更新角色信息成功 */
    public static final int CallBack_Role = 5;
    /** 修改密码成功 */
    public static final int CallBack_UpdatePwd = 6;
    public static final int CallBack_PaySuccess = 7;
    public static final int CallBack_PayExit = 8;
    public static final int CallBack_PayFail = 9;
}
