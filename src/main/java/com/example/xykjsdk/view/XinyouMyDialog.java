/*
 * A title-less dialog whose title, message and two buttons live in a layout found by resource
 * name. The constructor looks up the four views once and keeps them in final fields, and setTitle,
 * setMessage and the two listener setters write into those views. Each setter makes its button
 * visible, sets its text and routes clicks to a one-method callback interface.
 */
package com.example.xykjsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.example.xykjsdk.MResource;

/**
 * SDK提示对话框：标题、内容，和最多两个按钮（没有设置监听的按钮不显示）.
 */
public class XinyouMyDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final Button yesButton;
    private final Button noButton;

    public XinyouMyDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(MResource.getIdByName(context, "layout", "xykjsdk_dialog"));
        titleView = (TextView) findViewById(MResource.getIdByName(context, "id", "sdk_dialog_title"));
        messageView = (TextView) findViewById(MResource.getIdByName(context, "id", "sdk_dialog_message"));
        yesButton = (Button) findViewById(MResource.getIdByName(context, "id", "sdk_dialog_yes"));
        noButton = (Button) findViewById(MResource.getIdByName(context, "id", "sdk_dialog_no"));
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the layout's own title view, as the window
     * title bar is removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * 显示确定按钮
     *
     * @param text     按钮文字
     * @param listener 点击时调用
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        yesButton.setText(text);
        yesButton.setVisibility(View.VISIBLE);
        // A click only calls the listener; the dialog stays open unless the listener dismisses it,
        // and calling the setter again replaces the earlier listener.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesOnclick();
            }
        });
    }

    /**
     * 显示取消按钮
     *
     * @param text     按钮文字
     * @param listener 点击时调用
     */
    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        noButton.setText(text);
        noButton.setVisibility(View.VISIBLE);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesOnclick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
