package com.example.xykjsdk;

/**
 * 游戏接收SDK回调的接口.
 */
public interface XinyouListener {

    /**
     * @param code XinyouCallBackNumber 中的代码
     */
    void demo(int code);
}
