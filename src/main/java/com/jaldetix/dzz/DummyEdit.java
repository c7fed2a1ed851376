package com.jaldetix.dzz;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

/**
 * The text field dzzActivity.showTextInput places over the game for the engine's text input.
 * Editing ends on the IME action, the enter key, the back key or losing focus: the field then
 * hides itself and the keyboard, hands the text (UTF-8) to the engine through
 * SetEditTextDialogResult and tells it onNativeKeyboardFocusLost. A hide ordered by the engine
 * (COMMAND_TEXTEDIT_HIDE) reports nothing back.
 */
public class DummyEdit extends EditText implements TextView.OnEditorActionListener {

    public DummyEdit(Context context) {
        super(context);
        setSingleLine(true);
        setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        endEditing();
        return true;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            endEditing();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            endEditing();
        }
    }

    /** Runs once per edit: the field is already gone when the engine or an earlier end hid it. */
    private void endEditing() {
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        String text = getText().toString();
        setText("");
        dzzActivity.SetEditTextDialogResult(text.getBytes(StandardCharsets.UTF_8));
        dzzActivity.onNativeKeyboardFocusLost();
    }
}
