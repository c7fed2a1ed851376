/*
 * Payment reply with a boolean success flag and a message instead of the code/data shape, so it
 * does not extend BaseResponse.
 */
package com.example.xykjsdk.domain.response;

/**
 * 支付返回：success 为成功标志，message 为提示文本.
 */
public class PayResponse {
    private boolean success;
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
