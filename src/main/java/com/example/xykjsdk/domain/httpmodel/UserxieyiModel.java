package com.example.xykjsdk.domain.httpmodel;

/**
 * 注册服务条款请求参数 (type "xy.get.config").
 */
public class UserxieyiModel extends BaseModel {
}
