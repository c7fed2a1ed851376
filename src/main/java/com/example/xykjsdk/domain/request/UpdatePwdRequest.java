/*
 * JSON request shared by the change-password and reset-password calls; both replies have the same
 * code/data shape and parse into UpdatePwdResponse.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.UpdatePwdResponse;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * 修改密码（UpdatePwdModel）和重置密码（ResetpassModel）请求，返回解析为 UpdatePwdResponse.
 */
public class UpdatePwdRequest extends JsonAbsRequest<UpdatePwdResponse> {

    public UpdatePwdRequest(String url, HttpParamModel model) {
        super(url, model);
    }
}
