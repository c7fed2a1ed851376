/*
 * LiteHttp JSON request for login; the model supplies the parameters and the reply body is parsed
 * into LoginResponseData.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.LoginResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * 登录请求，返回解析为 LoginResponseData.
 */
public class LoginRequest extends JsonAbsRequest<LoginResponseData> {

    public LoginRequest(String url, HttpParamModel model) {
        super(url, model);
    }
}
