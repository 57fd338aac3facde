// Stand-in for the host SDK's tip dialog: the message with a confirm button, and a cancel button
// when its text is not empty.
package com.zenmelin.sdk.base.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class LTTip {
    public interface OnTipClickListener {
        void onClickCancel();

        void onClickConfirm();
    }

    private final AlertDialog.Builder builder;

    public LTTip(Activity activity, boolean cancelable, String confirm, String cancel, String msg, final OnTipClickListener listener) {
        builder = new AlertDialog.Builder(activity).setMessage(msg).setCancelable(cancelable)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClickConfirm();
                    }
                });
        if (cancel != null && cancel.length() > 0) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onClickCancel();
                }
            });
        }
    }

    public void show() {
        builder.show();
    }
}
