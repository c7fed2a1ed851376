package com.example.xykjsdk.domain.httpmodel;

import com.litesuits.http.request.param.HttpParamModel;

/**
 * 验证订单（get.pay.order.h5）请求参数（现有代码不构造它，暂无字段）.
 */
public class OrdercheckModel implements HttpParamModel {
}
