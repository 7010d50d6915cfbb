/*
 * Lets a customer request a new password by entering a 10-digit registered mobile number. A tap on
 * loginBtn checks the field locally. validateUser then checks connectivity, shows a progress
 * dialog and asks OTPController to look up the number, and its callback hides the progress dialog
 * and branches on a status code. For codes 1 and 4 it calls LoginController.onForgotPasswordCall,
 * and on success it shows a toast and closes the screen. Other codes show a message or dialog and
 * clear the field.
 */
package com.mitalix.skippercustomer.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.OTPController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

public class ForgotPassword extends BaseActivity implements View.OnClickListener {
    String customerType;

    @BindView(R.id.LoginID)
    EditText mUserName;
    @BindView(R.id.pwd)
    EditText mPasswordView;
    @BindView(R.id.signUP)
    TextView signUP;
    @BindView(R.id.loginBtn)
    Button loginBtn;
    @BindView(R.id.login_host)
    RelativeLayout mLoginHost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        ButterKnife.bind(this);
        // Only loginBtn is routed to onClick, and the other bound views get no listener here.
        loginBtn.setOnClickListener(this);
    }

    /**
     * Overrides an inherited hook and does nothing on this screen.
     */
    @Override
    public void onActiveMemberApprove(String message) {

    }

    /**
     * onClick is to handle all user interaction
     */
    @Override
    public void onClick(View view) {
        // Returns early whenever the inherited isClicked() reports true, before any view is
        // examined.
        if (isClicked()) return;

        int viewId = view.getId();

        if (viewId == R.id.loginBtn) {
            hideKeyboard(this);
            // The checks run in order: empty input shows one message, then any length other than
            // 10 shows another. For example, "98765" has length 5 and is rejected. Only a
            // 10-character entry reaches validateUser.
            if (TextUtils.isEmpty(mUserName.getText().toString())) {
                AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.please_enter_reg_mob_no));
            } else {
                if (mUserName.getText().toString().length() != 10) {
                    AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.error_invalid_email));
                } else {
                    validateUser(false);
                }
            }
        }

    }

    /**
     * to hide Keyboard of from view
     *
     * @param activity - Acitivity object
     */
    public void hideKeyboard(Activity activity) {
        // With no focused view there is no window token to use, so the keyboard is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * isForLogin affects only codes 1 and 4: when it is true, those codes do nothing after the
     * progress dialog is hidden. onClick passes false.
     */
    public void validateUser(final boolean isForLogin) {
        hideKeyboard(ForgotPassword.this);
        // Without a connection a snackbar is shown, and neither the progress dialog nor the
        // request is started.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.INTERNET_ALERT));
            return;
        }

        // Alias of mUserName, so clearing it in the callback empties the number field.
        final EditText mCurrentFld = mUserName;
        setMasterActivityWeakReference();
        AppController.getInstance().showProgressDialog(this);
        OTPController.getInstance().validateUserName(context, mCurrentFld.getText().toString(), new OTPController.UserValidationServiceCallback() {

            @Override
            public void onValidUser(Boolean isValid, int stsCode) {

                // Hidden as soon as any response arrives, so every branch below, including an
                // invalid result, ends with no progress dialog showing.
                AppController.getInstance().hideProgressDialog();
                Log.d("STATUS CODE", "" + stsCode);
                if (isValid) {
                    switch (stsCode) {
                        // Code 0 means the number is not a member, so the field is cleared and a
                        // snackbar says so.
                        case 0:
                            AppController.getInstance().hideProgressDialog();
                            mCurrentFld.setText("");
                            AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.member_doesnot_exists));
                            break;

                        case 1:
                        case 4:
                            if (!isForLogin) {
                                hideKeyboard(ForgotPassword.this);
                                // Sends the number still in the field, which is cleared only after
                                // a successful reply. A failed reply leaves the screen open with
                                // no message.
                                LoginController.onForgotPasswordCall(context, mUserName.getText().toString(), new LoginController.ForgotPasswordCallback() {
                                    @Override
                                    public void onForgotAPIREsponse(Boolean isSuccess) {
                                        AppController.getInstance().hideProgressDialog();
                                        if (isSuccess) {
                                            AppController.getInstance().showToastMSG(context, context.getResources().getString(R.string.new_pwd_sent_to_regstrd_mob_no));
                                            mUserName.setText("");
                                            ForgotPassword.this.finish();
                                        }
                                    }
                                });
                            }
                            break;

                        case 2:
                            AppController.getInstance().hideProgressDialog();
                            // Codes 2 and 3 show a modal message whose Ok button has no action,
                            // then clear the field. Any unlisted code just clears it.
                            AppController.getInstance().showCustomDialog(context,
                                    false, context.getResources().getString(R.string.ENROLLED_VERIFIED_NOT_ACTIVE),
                                    "Ok", new AppController.CustomAlertCallback() {
                                        @Override
                                        public void onPositiveAction(Dialog dialog) {
                                        }
                                    });
                            mCurrentFld.setText("");
                            break;
                        case 3:
                            AppController.getInstance().hideProgressDialog();
                            AppController.getInstance().showCustomDialog(context,
                                    false, context.getResources().getString(R.string.ENROLLED_NOT_ACTIVE_NOT_VERIFIED),
                                    "Ok", new AppController.CustomAlertCallback() {
                                        @Override
                                        public void onPositiveAction(Dialog dialog) {
                                        }
                                    });
                            mCurrentFld.setText("");
                            break;
                        default:
                            mCurrentFld.setText("");
                            break;
                    }
                }
            }
        });
    }

}
