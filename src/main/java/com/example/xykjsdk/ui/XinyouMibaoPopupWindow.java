/*
 * Lets the user pick one of six security questions in a title-less dialog built from a layout
 * looked up by name. One shared listener sits on all six buttons, so the caller tells the choice
 * apart by the view it receives, and the dialog closes after that call.
 */
package com.example.xykjsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.example.xykjsdk.MResource;

/**
 * 保密问题选择：sdk_wenti_btn1..6 六个问题.
 * <p/>
 * 点击一个选项时把按钮交给监听，并关闭选择框。
 */
public class XinyouMibaoPopupWindow extends Dialog {

    public XinyouMibaoPopupWindow(Activity context, final View.OnClickListener itemsOnClick) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "xykjsdk_popup_mibao"));
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemsOnClick.onClick(v);
                dismiss();
            }
        };
        for (int i = 1; i <= 6; i++) {
            findViewById(MResource.getIdByName(context, "id", "sdk_wenti_btn" + i)).setOnClickListener(onClick);
        }
    }
}
