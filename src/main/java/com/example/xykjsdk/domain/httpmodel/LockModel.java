package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 登录锁（lock）请求参数（现有代码不构造它，暂无字段）.
 */
public class LockModel implements HttpParamModel {
}
