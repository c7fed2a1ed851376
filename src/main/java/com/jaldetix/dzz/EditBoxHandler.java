/*
 * Builds and shows the engine's modal edit dialog on the looper of the thread that created this
 * Handler. Each message carries an EditBoxMessage; handleMessage makes a fresh EditText, limits
 * its length, fills it, sets the keyboard type and action from the numeric codes through inputType
 * and imeOptions, and shows a dialog with only an OK button. The engine therefore gets a result
 * only when OK is pressed, as the field's text in UTF-8.
 */
package com.jaldetix.dzz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.nio.charset.StandardCharsets;

/**
 * Shows the engine's edit dialog (dzzActivity.showEditDialog sends an EditBoxMessage in msg.obj).
 * OK hands the text, as UTF-8 bytes, to dzzActivity.SetEditTextDialogResult.
 */
public class EditBoxHandler extends Handler {

    /** The dialog's parameters as the engine passes them. */
    public static class EditBoxMessage {
        public String title;
        public String content;
        public int inputMode;
        public int inputFlag;
        public int returnType;
        /**
         * A maxLength of 0 or less means no limit.
         */
        public int maxLength;

        public EditBoxMessage(String title, String content, int inputMode, int inputFlag, int returnType, int maxLength) {
            this.title = title;
            this.content = content;
            this.inputMode = inputMode;
            this.inputFlag = inputFlag;
            this.returnType = returnType;
            this.maxLength = maxLength;
        }
    }

    private final dzzActivity mActivity;

    public EditBoxHandler(dzzActivity activity) {
        mActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must hold an EditBoxMessage, or this cast throws ClassCastException.
        EditBoxMessage m = (EditBoxMessage) msg.obj;
        final EditText edit = new EditText(mActivity);
        if (m.maxLength > 0) {
            // The filter is set before setText, so content longer than maxLength is cut too: with
            // 8, "new name that is long" becomes "new name".
            edit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m.maxLength) });
        }
        edit.setText(m.content);
        edit.setInputType(inputType(m.inputMode, m.inputFlag));
        edit.setImeOptions(imeOptions(m.returnType));
        // Not cancelable and without a negative button, so back or a touch outside does not close
        // it; OK is the only way out.
        new AlertDialog.Builder(mActivity)
                .setTitle(m.title)
                .setView(edit)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dzzActivity.SetEditTextDialogResult(edit.getText().toString().getBytes(StandardCharsets.UTF_8));
                    }
                })
                .show();
    }

    /**
     * inputMode: 0 any, 1 e-mail, 2 number, 3 phone, 4 URL, 5 decimal, 6 single line.
     * inputFlag: 0 password, 1 sensitive (no suggestions), 2 caps words, 3 caps sentences, 4 caps all.
     */
    static int inputType(int inputMode, int inputFlag) {
        int type;
        // Example: mode 6 with flag 1 gives TYPE_CLASS_TEXT plus NO_SUGGESTIONS; mode 3 with flag
        // 2 gives TYPE_CLASS_PHONE plus CAP_WORDS.
        switch (inputMode) {
            case 1: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS; break;
            case 2: type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED; break;
            case 3: type = InputType.TYPE_CLASS_PHONE; break;
            case 4: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI; break;
            case 5: type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED; break;
            case 6: type = InputType.TYPE_CLASS_TEXT; break;
            // Any other mode, 0 included, gives multi-line text.
            default: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE; break;
        }
        switch (inputFlag) {
            // Flag 0 replaces the whole type, so any mode becomes a text password.
            case 0: type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD; break;
            case 1: type |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS; break;
            case 2: type |= InputType.TYPE_TEXT_FLAG_CAP_WORDS; break;
            case 3: type |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES; break;
            case 4: type |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS; break;
            // Any other flag keeps the mode's type unchanged.
            default: break;
        }
        return type;
    }

    /** returnType: 1 done, 2 send, 3 search, 4 go; anything else leaves the default. */
    static int imeOptions(int returnType) {
        switch (returnType) {
            case 1: return EditorInfo.IME_ACTION_DONE;
            case 2: return EditorInfo.IME_ACTION_SEND;
            case 3: return EditorInfo.IME_ACTION_SEARCH;
            case 4: return EditorInfo.IME_ACTION_GO;
            // IME_ACTION_UNSPECIFIED lets the keyboard pick its own action.
            default: return EditorInfo.IME_ACTION_UNSPECIFIED;
        }
    }
}
