package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 谷歌支付通知（goolpay）请求参数（现有代码不构造它，暂无字段）.
 */
public class GoolModle implements HttpParamModel {
}
