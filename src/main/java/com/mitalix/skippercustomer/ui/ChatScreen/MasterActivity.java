/*
 * Base for chat screens that keeps one dialog slot, the dialog field, shared by the loader, both
 * alert builders and the deactivation dialog, so showing one replaces or blocks another. onStart
 * runs the subclass's setUpUI each time the screen becomes visible, and onPause dismisses whatever
 * the slot holds. checkUserActiveStatus follows the base class check but sends a failure to
 * showCustomDialogueToDeActivate. The alert builders also store the context passed to them, which
 * that failure path later reads.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

import java.lang.ref.WeakReference;

public abstract class MasterActivity extends BaseActivity {
    private static final String TAG = "MasterActivity";
    /**
     * Hides the base class field of the same name. The two overrides below read and write this
     * one, so base code calling them sees it too.
     */
    public WeakReference<BaseActivity> masterActivityWeakReference;
    /**
     * Hides BaseActivity.context. It is set by setContext and by both alert builders, and read for
     * the deactivation message.
     */
    Context context;
    /**
     * The Snackbar's host view; a subclass must assign it before the first showSnackbar call.
     */
    CoordinatorLayout mHost;
    private Snackbar mSnackbar;
    AppController mAppController = AppController.getInstance();
    /**
     * The single dialog slot, null when nothing is shown.
     */
    Dialog dialog = null;

    @Override
    public WeakReference<BaseActivity> getMasterActivityWeakReference() {
        return masterActivityWeakReference;
    }

    @Override
    public WeakReference<BaseActivity> setMasterActivityWeakReference() {
        if (masterActivityWeakReference == null) {
            masterActivityWeakReference = new WeakReference<BaseActivity>(this);
        }
        return masterActivityWeakReference;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("MASTER", "onInternetConnected: ");
        // Runs on every start, including a return from the background, so setUpUI must tolerate
        // repeated calls.
        setUpUI();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public abstract void setUpUI();


    /**
     * Callers passing a CoordinatorLayout get this overload instead of the base View version. A
     * failure reads the deactivation text from the context field, so setContext or an alert
     * builder must have set it.
     */
    public void checkUserActiveStatus(CoordinatorLayout view, String agentId) {
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(MasterActivity.this)) {
            UserDetailsController.getInstance().getUserActiveStatus(MasterActivity.this, agentId, new UserDetailsController.CheckIfUserActiveCallback() {
                @Override
                public void onUserActiveDeactiveStatusResponse(Boolean isSuccess, String agent_id) {
                    if (isSuccess) {
                        onActiveMemberApprove(agent_id);
                    } else {
                        showCustomDialogueToDeActivate((context.getString(R.string.deactive_message)));
                    }
                }
            });
        } else {
            onActiveMemberApprove(agentId);
        }
    }

    @Override
    public abstract void onActiveMemberApprove(String id);

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing on pause empties the slot, so the next show call builds a fresh dialog for
        // the resumed screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }


    public void showProgressDialog(Context context) {
        // Re-shows whatever the slot holds, which may be an alert rather than the loader.
        if (dialog != null) {
            dialog.show();
        } else {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_loader);
            // A transparent window background leaves only the loader layout visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Does nothing when the slot is empty.
     */
    public void hideProgressDialog() {
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
        dialog = null;

    }


    public void setAlertMessages(Context context, Boolean isShowCancelButton, String messages, CallBackAlerts callBackAlerts) {
        this.context = context;
        if (dialog != null) {
            // The previous dialog (a loader or an alert) is dismissed and dropped, so a new one
            // is always built.
            dialog.dismiss();
            dialog = null;
        }
        // A null context still clears the old dialog but shows nothing.
        if (context == null) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
        TextView textView = dialog.findViewById(R.id.textDialog);
        // An empty message keeps the text from the custom_alert layout.
        if (!messages.isEmpty()) {
            textView.setText(messages);
        }
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = dialog.findViewById(R.id.textOk);
        TextView textCancel = dialog.findViewById(R.id.textCancel);
        if (isShowCancelButton) {
            textCancel.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
            // Without a cancel button the OK label is set to "OK"; with one, the layout's label
            // stays.
            textOK.setText("OK");
        }
        // Both buttons clear the field before calling back, so a loader or the deactivation
        // dialog asked for next is built anew.
        textOK.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            callBackAlerts.onOKResponse();
        });
        textCancel.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            callBackAlerts.onCancelResponse();
        });
        dialog.show();
    }

    public void setAlertMessage(Context context, String messages) {
        this.context = context;
        if (context == null) {
            return;
        }
        // Replaces any current dialog, dismissing it first. setCancelable is not called, so the
        // back key can close this alert, but an outside touch cannot.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView = dialog.findViewById(R.id.textDialog);
        textView.setText(messages);
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = dialog.findViewById(R.id.textOk);
        textOK.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Shows Snackbar Message
     *
     * @param message string resource of the message
     * @param action  string resource of the action label
     */

    public void showSnackbar(int message, int action, View.OnClickListener listener) {
        hideKeyboard(MasterActivity.this);
        // The snackbar is built only once. Later calls re-show it with the first call's message,
        // action and listener, and being indefinite it stays until dismissed.
        if (mSnackbar == null)
            mSnackbar = Snackbar.make(mHost, getString(message), Snackbar.LENGTH_INDEFINITE)
                    .setAction(getString(action), listener);
        mSnackbar.show();
    }


    /**
     * Hides Keyboard
     *
     * @param activity activity whose focused window loses the keyboard
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view, a new unattached View is used instead, so getWindowToken is never
        // called on null.
        if (view == null) {
            view = new View(activity);
        }

        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Does nothing if any dialog is in the slot, a loader or an alert included. Otherwise it shows
     * a non-cancelable dialog whose OK button logs the user out.
     */
    public void showCustomDialogueToDeActivate(String messages) {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.common_custom_alert);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView textView = dialog.findViewById(R.id.textDialog);
        textView.setText(messages);
        textView.setPadding(15, 15, 15, 15);
        textView.setGravity(Gravity.CENTER);
        TextView textOK = dialog.findViewById(R.id.textOk);
        textOK.setOnClickListener(v -> {
            dialog.dismiss();
            dialog = null;
            AppController.getInstance().hideProgressDialog();
            // Preferences are cleared before ISLOGIN is set, keeping the "0". The pair runs twice
            // with the same result.
            AppController.getInstance().clearSharedPreference(getApplicationContext());
            AppController.getInstance().sharedStorage(getApplicationContext(), "ISLOGIN", "0");
            AppController.getInstance().clearSharedPreference(getApplicationContext());
            AppController.getInstance().sharedStorage(getApplicationContext(), "ISLOGIN", "0");
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        });
        dialog.show();
    }


    /**
     * Receives the button pressed in a setAlertMessages dialog, with one method for OK and one for
     * cancel.
     */
    public interface CallBackAlerts {

        void onOKResponse();

        void onCancelResponse();
    }

}
