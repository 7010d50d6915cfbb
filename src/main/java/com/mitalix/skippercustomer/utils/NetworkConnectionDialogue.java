/*
 * Shows and hides one shared full-screen dialog carrying a no-connection message. getInstance
 * hands out a lazily created single instance, so every caller shares the dialog field.
 * noInternetConnection builds or reuses the dialog and sets its text. dismissNoInternetConnection
 * closes it and clears the field, so the next show builds a fresh one.
 */
package com.mitalix.skippercustomer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;

public class NetworkConnectionDialogue {
    /**
     * Created on the first getInstance call and kept afterwards.
     */
    private static NetworkConnectionDialogue networkConnectionDialogue;


    public static NetworkConnectionDialogue getInstance() {
        if (networkConnectionDialogue == null) {
            networkConnectionDialogue = new NetworkConnectionDialogue();
        }
        return networkConnectionDialogue;
    }


    /**
     * Null when nothing is shown; otherwise it is the dialog last built, tied to the context it
     * was built with.
     */
    private Dialog dialogConnection;


    public void noInternetConnection(Context context, String message) {
        if (context == null) {
            return;
        }
        // The dialog is bound to the context passed. Later calls from the same screen reuse it until
        // dismissNoInternetConnection clears it; one built on another screen is closed there
        // (unless that screen is gone) and built anew on this one.
        Context shownOn = dialogConnection == null ? null : ((ContextWrapper) dialogConnection.getContext()).getBaseContext();
        if (shownOn != null && shownOn != context) {
            if (!(shownOn instanceof Activity) || !((Activity) shownOn).isDestroyed()) {
                dialogConnection.dismiss();
            }
            dialogConnection = null;
        }
        if (dialogConnection == null) {
            dialogConnection = new Dialog(context);
            // Window features must be requested before setContentView, which is why title removal
            // happens only while the dialog is first being built.
            dialogConnection.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Neither outside taps nor the back key close it, so it stays until code calls
            // dismiss.
            dialogConnection.setCanceledOnTouchOutside(false);
            dialogConnection.setCancelable(false);

            Window window = dialogConnection.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A transparent background with match-parent size lets the layout file fill the whole
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Set on every call, so a reused dialog gets a freshly inflated layout before the new
        // message is applied.
        dialogConnection.setContentView(R.layout.dialogue_no_internet_connection);
        TextView textView = dialogConnection.findViewById(R.id.textDialog);
        textView.setPadding(15, 15, 15, 15);

        textView.setText(message);
        textView.setGravity(Gravity.CENTER);
        Button btnContinue = dialogConnection.findViewById(R.id.update_app_btn);
        btnContinue.setOnClickListener(view -> {
        });
        dialogConnection.show();
    }


    public void dismissNoInternetConnection() {
        // Does nothing when no dialog exists, so repeated calls are harmless.
        if (dialogConnection != null) {
            dialogConnection.dismiss();
            dialogConnection = null;
        }
    }
}
