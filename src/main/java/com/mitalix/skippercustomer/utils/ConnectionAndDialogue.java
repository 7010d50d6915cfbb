/*
 * Provides one shared helper for checking network reach and for showing custom dialogs:
 * single-button alerts, an OK/Cancel confirmation and a popup showing a local HTML page. Each show
 * method builds a new Dialog from a layout, wires its buttons to dismiss that dialog and call
 * back, and shows it; Cancel calls back before dismissing. The instance keeps only the latest
 * dialog and context in fields. Nothing here dismisses an earlier dialog when a new one opens.
 */
package com.mitalix.skippercustomer.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;

public class ConnectionAndDialogue {
    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static ConnectionAndDialogue connectionAndDialogue = null;
    /**
     * Overwritten by each show method; earlier dialogs stay open and are closed only through their
     * own listeners.
     */
    private Dialog dialog;
    public CallBackAlert callBackAlert;
    private Context context;
    /**
     * Created on first use and reused afterwards. The dialog field keeps only the most recent
     * dialog; each click listener closes the dialog it was set on.
     */
    public static ConnectionAndDialogue getInstance() {
        if (connectionAndDialogue == null) {
            connectionAndDialogue = new ConnectionAndDialogue();
        }
        return connectionAndDialogue;
    }

    public interface CallBackAlert {
        void onAlertResponse();
    }

    public interface CallBackAlerts {
        void onOKResponse();

        void onCancelResponse();
    }

    public interface CallBacksAlerts {
        void onOKResponse();
    }


    /**
     * True only when an active network exists and reports itself both available and connected;
     * with no active network the result is false.
     */
    public boolean checkInternetConnection(Context context) {
        this.context = context;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isAvailable() &&
                cm.getActiveNetworkInfo().isConnected()) {
            isConnected = true;
        }
        return isConnected;
    }


    public void setAlertMessage(Context context, String message, final CallBackAlert callBackAlert) {
        this.context = context;
        // A null context returns quietly, so no alert is shown and callBackAlert is never called.
        if (context == null)
            return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        // Taps outside do not close the alert, but the back key still cancels it, and in that case
        // onAlertResponse is not called.
        dialog.setCanceledOnTouchOutside(false);
        TextView textDialog = dialog.findViewById(R.id.textDialog);
        textDialog.setText(message);
        textDialog.setPadding(15, 15, 15, 15);
        textDialog.setGravity(Gravity.CENTER);
        TextView textOk = dialog.findViewById(R.id.textOk);
        // The listener closes this alert, not whichever one the shared field holds by then.
        final Dialog alert = dialog;
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                callBackAlert.onAlertResponse();
            }
        });
        dialog.show();
    }

    public void setAlertMessage(Context context, String message) {
        this.context = context;
        if (context == null)
            return;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView textDialog = dialog.findViewById(R.id.textDialog);
        textDialog.setText(message);
        textDialog.setPadding(15, 15, 15, 15);
        textDialog.setGravity(Gravity.CENTER);
        TextView textOk = dialog.findViewById(R.id.textOk);
        final Dialog alert = dialog;
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        dialog.show();
    }

    public void setAlertMessages(Context context, Boolean status, String message, final CallBackAlerts callBackAlerts) {
        this.context = context;
        // Clearing the field first makes the following null check always pass, so a new dialog is
        // built on every call.
        if (dialog != null)
            dialog = null;
        if (context == null)
            return;
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.setCanceledOnTouchOutside(false);
        }
        TextView textDialog = dialog.findViewById(R.id.textDialog);
        // An empty message leaves whatever text the layout defines.
        if (!message.isEmpty())
            textDialog.setText(message);
        textDialog.setPadding(15, 15, 15, 15);
        textDialog.setGravity(Gravity.CENTER);
        TextView textOk = dialog.findViewById(R.id.textOk);
        TextView textCancel = dialog.findViewById(R.id.textCancel);
        // Cancel is shown either way; when status is false the OK button is also relabelled with
        // the yes string.
        if (status)
            textCancel.setVisibility(View.VISIBLE);
        else {
            textCancel.setVisibility(View.VISIBLE);
            textOk.setText(context.getString(R.string.yes));
        }

        // OK dismisses before calling back, while Cancel calls back before dismissing. Both close
        // this alert, not whichever one the shared field holds by then.
        final Dialog alert = dialog;
        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                callBackAlerts.onOKResponse();
            }
        });
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackAlerts.onCancelResponse();
                alert.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Opens a popup showing a local HTML page with a single OK button that closes it and then
     * calls onOKResponse.
     */
    public void showTDSPopup(Context context, String message, final CallBacksAlerts callBackAlerts) {
        this.context = context;
        if (dialog != null)
            dialog = null;
        if (context == null)
            return;
        if (dialog == null) {
            dialog = new Dialog(context);
            // The window handle is taken before requestWindowFeature, but its layout and
            // background are applied only after setContentView.
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.tds_popup);
            // Unlike the alerts, this popup closes on an outside tap or the back key, and neither
            // path calls onOKResponse.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A transparent window background lets the layout's own edges show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WebView tdsInfo = dialog.findViewById(R.id.tds_info_txt);
        LinearLayout okButton = dialog.findViewById(R.id.ok_button);

        WebSettings webSettings=tdsInfo.getSettings();
        webSettings.setBuiltInZoomControls(false);
        // JavaScript is enabled for the asset page. A plain WebViewClient keeps any link the page
        // opens inside this WebView rather than handing it to another app.
        webSettings.setJavaScriptEnabled(true);
        tdsInfo.setWebViewClient(new WebViewClient());
        tdsInfo.loadUrl("file:///android_asset/tds_info.html");
        final Dialog popup = dialog;
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popup.dismiss();
                callBackAlerts.onOKResponse();
            }
        });


        dialog.show();

    }
}
