/*
 * Base for SDK screens. Each screen stores itself in the static currentActivity on create and on
 * resume, so HttpService can route request results to the SDK screen shown last. onCreate also
 * calls HttpService.initLiteHttp on every create.
 */
package com.example.xykjsdk;

import android.app.Activity;
import android.os.Bundle;

import com.example.xykjsdk.http.HttpService;

/**
 * SDK页面基类.
 * <p/>
 * 记下当前在前台的页面，HttpService 按它分发请求结果。
 */
public class BaseActivity extends Activity {

    /** 当前在前台的SDK页面 */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        // 第一次时以当前页面为 context 建立 LiteHttp
        HttpService.initLiteHttp();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从其他SDK页面返回时，结果也要送到这个页面
        currentActivity = this;
    }
}
