/*
 * Main SDK screen that stores the latest initgame and login replies HttpService hands to it; each
 * new reply replaces the stored one.
 */
package com.example.xykjsdk;

import com.example.xykjsdk.domain.response.GameResponseData;
import com.example.xykjsdk.domain.response.LoginResponseData;

/**
 * SDK 主界面: 保存选服和登录的结果.
 */
public class XinyouSdk extends BaseActivity {

    private GameResponseData gameResponseData;
    private LoginResponseData loginResponseData;

    // 选服结果
    public void doGameServerSuccess(GameResponseData response) {
        gameResponseData = response;
    }

    // 登录结果
    public void doLoginSuccess(LoginResponseData response) {
        loginResponseData = response;
    }
}
