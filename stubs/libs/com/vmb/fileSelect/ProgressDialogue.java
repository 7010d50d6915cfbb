// Stand-in for the com.vmb.fileSelect file picker, written for this project: only the members the app calls.
package com.vmb.fileSelect;

import android.app.ProgressDialog;
import android.content.Context;

/** The progress dialog shown while a picked image is read. */
public final class ProgressDialogue {

    public static final ProgressDialogue INSTANCE = new ProgressDialogue();

    private ProgressDialog dialog;

    private ProgressDialogue() {
    }

    void showDialog(Context context) {
        dismissDialog();
        dialog = ProgressDialog.show(context, null, "Loading...", true, false);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
