/*
 * Builder collects the title, the button texts and the listeners. create() inflates the input
 * layout, keeps its EditText for getInputText and wires both buttons through
 * MessageDialog.Builder.setButton, so a null text hides a button just as in MessageDialog. The
 * builder keeps only the EditText of the last dialog it created. Read the text inside a button
 * listener, which runs before the dismiss.
 */
package com.evralix.b9p.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evralix.b9p.android.R;

/**
 * A box asking for one line of text: a title, the text field and two buttons. A button calls its listener, which reads
 * the text with Builder.getInputText(), and closes the box.
 */
public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        // Uses the same R.style.Dialog theme as MessageDialog.
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Set by create(), so it is null until then. A second create() replaces it, after which
         * getInputText reads the newer dialog's field.
         */
        private EditText input;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * the text typed, trimmed ("" before create)
         */
        public String getInputText() {
            // Example: typing "  abc " gives "abc", and typing only spaces gives "".
            return input == null ? "" : input.getText().toString().trim();
        }

        public InputDialog create() {
            final InputDialog dialog = new InputDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
            ((TextView) layout.findViewById(R.id.input_dialog_title)).setText(title);
            input = (EditText) layout.findViewById(R.id.input_dialog_text);
            // Passes the dialog itself, so the listener receives it as its DialogInterface and the
            // click dismisses it after the listener returns.
            MessageDialog.Builder.setButton(dialog, (Button) layout.findViewById(R.id.input_dialog_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            MessageDialog.Builder.setButton(dialog, (Button) layout.findViewById(R.id.input_dialog_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            // The layout is set only after the buttons are wired; showing the dialog is left to
            // the caller.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
