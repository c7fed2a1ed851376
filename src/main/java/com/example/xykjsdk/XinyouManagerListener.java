/*
 * Process-wide singleton holding the one XinyouListener the game registers; SDK screens call demo
 * to forward a XinyouCallBackNumber code to it. Setting a listener replaces the previous one, and
 * codes sent before any listener is set are dropped.
 */
package com.example.xykjsdk;

/**
 * 把SDK回调交给游戏设置的 XinyouListener.
 */
public class XinyouManagerListener {

    private static XinyouManagerListener instance;
    private XinyouListener listener;

    private XinyouManagerListener() {
    }

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized XinyouManagerListener getInstance() {
        if (instance == null) {
            instance = new XinyouManagerListener();
        }
        return instance;
    }

    public void setConnectionStateListener(XinyouListener listener) {
        this.listener = listener;
    }

    /**
     * 把代码交给游戏（游戏未设置监听时不做任何事）
     */
    public void demo(int code) {
        if (listener != null) {
            listener.demo(code);
        }
    }
}
