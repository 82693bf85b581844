/*
 * Builder only stores each setting; create() turns all of them into views at once. An icon value
 * other than the two constants hides the icon, a null message hides the message line, and a button
 * whose text was never set is hidden. The int overloads of the button setters resolve a string
 * resource through the context and then take the String path. setButton is shared with
 * InputDialog, so both dialogs follow the same click rule: listener first, then dismiss. create()
 * returns the dialog unshown.
 */
package com.evralix.b9p.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evralix.b9p.android.R;

/**
 * The app's message box: an icon (1 = success, 3 = warning), a title, a message and up to two buttons. A button calls its
 * listener with (dialog, BUTTON_POSITIVE / BUTTON_NEGATIVE) and closes the box.
 */
public class MessageDialog extends Dialog {

    /**
     * setIcon is compared against 1 and 3 only; the default 0, or 2, or any other value leaves no
     * icon.
     */
    public static final int ICON_SUCCESS = 1;
    public static final int ICON_WARNING = 3;

    public MessageDialog(Context context) {
        super(context, R.style.Dialog);
    }

    public static class Builder {
        private final Context context;
        /**
         * Starts at 0, which create() treats as no icon.
         */
        private int icon;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // context.getString throws Resources.NotFoundException when textId is not a string
            // resource.
            return setPositiveButton(context.getString(textId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(context.getString(textId), listener);
        }

        public MessageDialog create() {
            final MessageDialog dialog = new MessageDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
            ImageView iconView = (ImageView) layout.findViewById(R.id.message_dialog_icon);
            // Example: setIcon(3) shows the warning image, while setIcon(2) hides the view with
            // GONE so it takes no space.
            if (icon == ICON_SUCCESS) {
                iconView.setImageResource(R.drawable.message_icon_success);
            } else if (icon == ICON_WARNING) {
                iconView.setImageResource(R.drawable.message_icon_warning);
            } else {
                iconView.setVisibility(View.GONE);
            }
            ((TextView) layout.findViewById(R.id.message_dialog_title)).setText(title);
            TextView messageView = (TextView) layout.findViewById(R.id.message_dialog_message);
            // Only null hides the message; an empty string keeps the view visible with no text in
            // it.
            if (message != null) {
                messageView.setText(message);
            } else {
                messageView.setVisibility(View.GONE);
            }
            // Both buttons always go through setButton, so a button that was never configured (its
            // text is null) is removed from the layout.
            setButton(dialog, (Button) layout.findViewById(R.id.message_dialog_positive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (Button) layout.findViewById(R.id.message_dialog_negative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE);
            dialog.setContentView(layout);
            return dialog;
        }

        /** Shows the button with its text, or hides it when there is none; a click tells the listener and closes the dialog. */
        static void setButton(final Dialog dialog, Button button, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            // Hidden with GONE so the other button can take the space, and no click listener is
            // attached.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed; the button then only closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // The dismiss runs after the listener, so the listener can still read the
                    // dialog's views, such as InputDialog's text.
                    dialog.dismiss();
                }
            });
        }
    }
}
