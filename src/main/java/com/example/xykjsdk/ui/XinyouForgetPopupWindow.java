/*
 * Untitled dialog showing the xykjsdk_popup_forget layout. Each button from sdk_forget_btn0 to
 * sdk_forget_btn3 passes the clicked view to the caller's listener and then dismisses the dialog.
 */
package com.example.xykjsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.example.xykjsdk.MResource;

/**
 * 保密方式选择：保密信箱、保密問題、保密手機（sdk_forget_btn0 为「請選擇保密方式?」）.
 * <p/>
 * 点击一个选项时把按钮交给监听，并关闭选择框。
 */
public class XinyouForgetPopupWindow extends Dialog {

    public XinyouForgetPopupWindow(Activity context, final View.OnClickListener itemsOnClick) {
        super(context);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "xykjsdk_popup_forget"));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsOnClick.onClick(v);
                // dismiss runs after the caller's handler, so the dialog is still showing while
                // the handler runs.
                dismiss();
            }
        };
        // i runs from 0 to 3 inclusive, so all four buttons, the btn0 prompt included, get the
        // listener.
        for (int i = 0; i <= 3; i++) {
            findViewById(MResource.getIdByName(context, "id", "sdk_forget_btn" + i)).setOnClickListener(onClick);
        }
    }
}
