package com.dormeto.shoppingguide.ui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.dataoke.shoppingguide.app694700.R;

/**
 * 提示框：一段提示与确定、取消两个按钮
 */
public class TipDialog {

    /** 按钮文字为空时用“确定”“取消” */
    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return super.setPositiveButton(TextUtils.isEmpty(text) ? getContext().getString(R.string.tip_ok) : text, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return super.setNegativeButton(TextUtils.isEmpty(text) ? getContext().getString(R.string.tip_cancel) : text, listener);
        }
    }
}
