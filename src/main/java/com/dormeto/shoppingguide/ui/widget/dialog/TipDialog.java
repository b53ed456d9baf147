/*
 * Builds a title-less dialog from a fixed layout. The builder creates the dialog at once, each
 * setter writes straight into its views, and create returns that same dialog, so a setter called
 * after create still changes it. Each button passes its click to the given listener with the
 * dialog and the BUTTON_POSITIVE or BUTTON_NEGATIVE code; nothing here dismisses the dialog on a
 * click.
 */
package com.dormeto.shoppingguide.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dataoke.shoppingguide.app694700.R;

/**
 * 提示框：一段提示与确定、取消两个按钮；按钮显示所给的文字，文字为空时仍以色块显示
 */
public class TipDialog {

    public static class Builder {
        private final Dialog dialog;

        public Builder(Context context) {
            dialog = new Dialog(context);
            // requestWindowFeature has to come before setContentView; Android throws if a feature
            // is requested after content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_tip);
        }

        public Builder setMessage(CharSequence message) {
            ((TextView) dialog.findViewById(R.id.tv_tip_message)).setText(message);
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.btn_tip_positive, DialogInterface.BUTTON_POSITIVE, text, listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(R.id.btn_tip_negative, DialogInterface.BUTTON_NEGATIVE, text, listener);
        }

        private Builder setButton(int id, final int which, CharSequence text, final DialogInterface.OnClickListener listener) {
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // which is fixed when the button is set up, so one listener shared by both
                    // buttons can still tell them apart.
                    listener.onClick(dialog, which);
                }
            });
            return this;
        }

        public Dialog create() {
            return dialog;
        }
    }
}
