package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 支付（pay）请求参数（现有代码不构造它，暂无字段）.
 */
public class PayModel implements HttpParamModel {
}
