package com.example.xykjsdk;

import android.content.Context;

/**
 * 按名字查找资源id（SDK不直接引用R）.
 */
public class MResource {

    /**
     * @param className 资源类型，如 "layout"、"id"、"style"、"color"
     * @param name      资源名
     * @return 资源id，找不到时为0
     */
    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
