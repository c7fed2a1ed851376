package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 上报用户活跃（xy.report.user.active）请求参数（现有代码不构造它，暂无字段）.
 */
public class ActivityLoginModel implements HttpParamModel {
}
