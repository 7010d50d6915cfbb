package com.mitalix.skippercustomer.utils;

import android.app.Dialog;

/**
 * Holds the one progress dialog shared by all screens.
 */
public class DialogUtils {

    public static Dialog mProgressDialog;

    /**
     * Dismisses the progress dialog if it is showing and forgets it.
     */
    public static void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }
}
