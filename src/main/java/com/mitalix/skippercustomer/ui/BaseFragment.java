/*
 * Base fragment with two account dialogs. The first is a forced-logout message whose OK button
 * clears stored preferences and restarts at LoginActivity. The second is a password-change flow
 * that sends the new password through LoginController and shows a toast on success. Both run
 * against the host activity, so they must be called while the fragment is attached.
 */
package com.mitalix.skippercustomer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.Unbinder;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.login.LoginActivity;
import com.mitalix.skippercustomer.ui.login.LoginController;
import com.mitalix.skippercustomer.utils.AppController;

public class BaseFragment extends Fragment {


    public Unbinder unbinder;
    /**
     * The logout dialog while it is shown. A non-null value makes showCustomDialogue return at
     * once.
     */
    Dialog dialog = null;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The dialog can't be closed by the back key or an outside touch, so OK is the only way out.
     */
    public void showCustomDialogue(String messages) {
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(getActivity());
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
            // Preferences are cleared before ISLOGIN is written, so the "0" survives the clear.
            // The pair runs twice with the same result.
            AppController.getInstance().clearSharedPreference(getActivity());
            AppController.getInstance().sharedStorage(getActivity(), "ISLOGIN", "0");
            AppController.getInstance().clearSharedPreference(getActivity());
            AppController.getInstance().sharedStorage(getActivity(), "ISLOGIN", "0");
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK | CLEAR_TASK leaves the login screen alone in the task before the host
            // activity finishes.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            getActivity().finish();
        });

        dialog.show();
    }

    public void passwordReset(Boolean isChangeRequired)
    {
        // isChangeRequired is passed to the dialog unchanged; the fragment only acts on its submit
        // callback.
        AppController.getInstance().changePasswordDialog(getActivity(),isChangeRequired, new AppController.PasswordChangeCallback() {
            @Override
            public void onClick(String oldPassword, String newPassword, String confirmPassword) {
                // Only the new password is sent. The old and confirm values from the dialog are
                // not passed on. The activity is kept here, while the fragment is attached: the
                // answer may come after the user has left it.
                Activity activity = getActivity();
                LoginController.onResetUserPassword(activity,newPassword, new LoginController.ResetPasswordDialogCallback() {
                    @Override
                    public void onResetPasswordResponse(Boolean isSuccess, String loginToken) {
                        // A failed reset shows nothing. On success the toast is posted to the UI
                        // thread, because the response callback is not assumed to arrive there.
                        if (isSuccess) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppController.getInstance().showToastMSG(activity, activity.getString(R.string.password_changed_successfully));

                                }
                            });

                        }
                    }
                });
            }
        });
    }

}
