package com.orange.qutoneceramic.Utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.orange.qutoneceramic.R;

/**
 * Modal progress indicator: it can't be cancelled by back or by a touch outside.
 */
public class CustomProgressDialog {

    private Dialog dialog;

    public CustomProgressDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.setCancelable(false);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
