/*
 * LiteHttp JSON request for initgame; the model supplies the parameters and the reply body is
 * parsed into GameResponseData.
 */
package com.example.xykjsdk.domain.request;

import com.example.xykjsdk.domain.response.GameResponseData;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * 选服请求，返回解析为 GameResponseData.
 */
public class GameRequest extends JsonAbsRequest<GameResponseData> {

    public GameRequest(String url, HttpParamModel model) {
        super(url, model);
    }
}
