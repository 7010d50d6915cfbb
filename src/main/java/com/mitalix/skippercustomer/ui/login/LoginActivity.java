/*
 * Runs the customer sign-in screen: it checks the mobile-number and password fields, requires the
 * terms-and-conditions box to be ticked, builds a SOAP authentication request and hands it to
 * LoginController. The result comes back through onLoginResponse. A normal account stores login
 * flags and opens MainActivity. An account flagged for deletion instead goes through a chain of
 * dialogs that can cancel the deletion. A sliding terms overlay (mTCHost) sets the checkbox:
 * accept ticks it, while decline or Back unticks it. The progress dialog, shown before the
 * request, is hidden when a response arrives, when a check fails and in onPause.
 */
package com.mitalix.skippercustomer.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.LoginResponseData;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.ProductCatalogue.OTPController;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.language.utlis.LocaleManager;
import com.mitalix.skippercustomer.ui.registration.RegistrationActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginController.LoginAPICallback {

    /**
     * Passed unchanged to LoginController with every login request.
     */
    String customerType = "4";
    /**
     * Buttons inside the terms overlay; they are looked up with findViewById in onCreate rather
     * than bound by ButterKnife.
     */
    Button accept, declain;
    @BindView(R.id.LoginID)
    EditText mUserName;

    @BindView(R.id.pwd)
    EditText mPasswordView;

    @BindView(R.id.signUP)
    TextView signUP;

    @BindView(R.id.forgotPassword)
    TextView forgotPassword;

    @BindView(R.id.loginBtn)
    Button loginBtn;

    @BindView(R.id.login_host)
    RelativeLayout mLoginHost;

    @BindView(R.id.term_and_conditions)
    WebView mTermsAndConditions;

    @BindView(R.id._tc_btn)
    CheckBox mTcBtn;

    @BindView(R.id.TC_host)
    LinearLayout mTCHost;
    /**
     * Last login response, kept so the deletion-cancel dialogs and cancelDeleteRequest can use it
     * after onLoginResponse returns.
     */
    LoginResponseData data;

    /**
     * While the terms overlay is showing, Back closes it as a decline, which unticks the checkbox,
     * instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (mTCHost.getVisibility() == View.VISIBLE)
            onTCEventResponse(Constants.FAILURE);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ButterKnife.bind(this);

        // Must be set before the language lookups and dialogs below, which all pass context.
        context = this;
        accept = findViewById(R.id.accept_btn);
        declain = findViewById(R.id.declien_btn);
        loginBtn.setOnClickListener(this);
        signUP.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);

        // Index 2 of getCompoundDrawables() is the right-hand drawable, in the order left, top,
        // right, bottom; the field is expected to have one.
        mPasswordView.setOnTouchListener(new View.OnTouchListener() {
            final int DRAWABLE_RIGHT = 2;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A tap counts as hitting the eye icon when its x is within the icon's width of
                // the field's right edge, e.g. right edge 1000 and icon width 60 accepts x >= 940.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Toggle password visibility when the right drawable is tapped
                    if (event.getRawX() >= (mPasswordView.getRight() - mPasswordView.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {

                        // Switches between masked and plain text and swaps the icon to match; the
                        // first tap unmasks, because the field does not start with
                        // HideReturnsTransformationMethod.
                        if (mPasswordView.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                            mPasswordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            mPasswordView.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, R.drawable.ic_eye, 0);
                        } else {
                            mPasswordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            mPasswordView.setCompoundDrawablesWithIntrinsicBounds ( 0, 0, R.drawable.ic_visibility_off, 0);
                        }

                        // Consuming the event stops the EditText's own touch handling for taps on
                        // the icon; other touches return false and behave normally.
                        return true;
                    }
                }
                return false;
            }
        });

        // Picks the bundled terms page for the saved language; any language other than hi, bn or
        // or falls back to the English page.
        if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("en")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_english.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("hi")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_hindi.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("bn")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_bengali.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("or")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_odia.html");
        } else {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_english.html");
        }

        // A click listener makes the overlay clickable, so taps on it are consumed and don't reach
        // the login form beneath it.
        mTCHost.setOnClickListener(view -> {
        });
        mTCHost.setVisibility(View.GONE);


        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTCEventResponse(Constants.SUCCESS);

            }
        });
        declain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTCEventResponse(Constants.FAILURE);
            }
        });
        ((ApplicationClass) this.getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            // Registered on the application-wide connectivity receiver, so the shared no-internet
            // dialog is shown or dismissed while this screen is running.
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Nothing is handled when isClicked() returns true.
        if (isClicked()) return;
        switch (view.getId()) {
            case R.id.loginBtn:
                attemptLogin();
                break;
            case R.id.signUP:
                startActivity(new Intent(LoginActivity.this, RegistrationActivity.class));
                overridePendingTransition(R.anim.slide_out_up, R.anim.slide_in_up);
                break;
            case R.id.forgotPassword:
                startActivity(new Intent(LoginActivity.this, ForgotPassword.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                break;
        }
    }

    /**
     * The password is checked before the username, so when both fail the focus ends on the
     * username field. Example: empty username and password "abc" sets a required error on the
     * username, an invalid error on the password (3 is not over 4), and focuses the username.
     */
    private void attemptLogin() {
        // Reset errors.
        mUserName.setError(null);
        mPasswordView.setError(null);
        hideKeyboard(this);
        // Store values at the time of the login attempt.
        String username = mUserName.getText().toString();
        String password = mPasswordView.getText().toString();
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.

        if (TextUtils.isEmpty(password)) {
            mPasswordView.setError(getString(R.string.error_field_required));
            focusView = mPasswordView;
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !isPasswordValid(password)) {
            mPasswordView.setError(getString(R.string.error_invalid_password));
            focusView = mPasswordView;
            cancel = true;
        }

        // Check that a username was entered.
        if (TextUtils.isEmpty(username)) {
            mUserName.setError(getString(R.string.error_field_required));
            focusView = mUserName;
            cancel = true;
        }

        // Only a form with no errors goes on to loginMe, which runs further checks of its own.
        if (cancel) {
            // There was an error; don't attempt login and focus the first form field with an error.
            focusView.requestFocus();
        } else {
            loginMe();
        }

    }

    private boolean isUsernameValid(String username) {
        return username.length() == 10;
    }

    /**
     * At least five characters are accepted.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 4;
    }

    @Override
    public void onActiveMemberApprove(String phoneNo) {

    }

    /**
     * With status true, an account whose IsDelete is not "1" is logged in. An account with
     * IsDelete "1" and Status "0" or "1" gets the deletion-cancel dialogs, and any other status
     * shows a generic error. With status false, the credentials are reported invalid.
     */
    @Override
    public void onLoginResponse(Boolean status, LoginResponseData data) {
        hideKeyboard(LoginActivity.this);
        AppController.getInstance().hideProgressDialog();
        this.data = data;
        if (status) {
            if (!data.getIsDelete().equals("1"))
                LoginProcess();
            else {
                if (data.getStatus().equals("0") || data.getStatus().equals("1")) {
                    showCancelInfoPopup();
                } else {
                    AppController.getInstance().showSnackbar(mLoginHost, getString(R.string.something_went_wrong_please_try_again_later));
                }
            }
        } else
            AppController.getInstance().showSnackbar(mLoginHost, getString(R.string.invalid_user_mobile_number_and_password));
    }

    /**
     * Starts the deletion-cancel flow: info dialog, then confirm; "No" on the confirm returns
     * here, so the user can cycle between the two dialogs.
     */
    private void showCancelInfoPopup() {
        AppController.getInstance().showCancelInfoDialog(context, data, new AppController.OnCancelInfoListener() {
            @Override
            public void onCancelClick() {
                showCancelConfirmPopup();
            }

        });
    }

    private void showCancelConfirmPopup() {
        AppController.getInstance().showCancelConfirmDialog(context, new AppController.OnCancelConfirmListener() {
            @Override
            public void onYesClick() {
                cancelDeleteRequest();
            }

            @Override
            public void onNoClick() {
                showCancelInfoPopup();
            }

        });
    }

    /**
     * Sends the cancellation for the stored response data and shows either a success dialog or a
     * short error toast.
     */
    private void cancelDeleteRequest() {
        LoginController.cancelDeleteRequest(context, data, new LoginController.CancelDeleteListener() {
            @Override
            public void OnCancelDeleteResponse(Boolean status) {
                if (status)
                    showCancelSuccessPopup();
                else
                    Toast.makeText(context, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showCancelSuccessPopup() {
        AppController.getInstance().showCancelSuccessDialog(context, new AppController.OnBackClickListener() {
            @Override
            public void onBackClick() {

            }
        });
    }

    /**
     * The password hash is read from the field before finish(), while the view still holds what
     * the user typed.
     */
    private void LoginProcess() {
        AppController.getInstance().sharedStorage(context, "ISLOGIN", "1");
        //Storing a one-way hash of the password, which the password change compares with
        AppController.getInstance().sharedStorage(context, "PWD", AppController.getInstance().passwordHash(mPasswordView.getText().toString()));
        AppController.getInstance().sharedStorage(context, "LOGGEDIN", "true");

        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TOP drops any activities above an existing MainActivity instance, and finish()
        // removes the login screen, so Back from the dashboard does not return here.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("EXIT", true);
        startActivity(mainIntent);


        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        finish();
    }

    /**
     * Shared by attemptLogin and CheckCustomerExist. Checks run in order (connectivity, then
     * password present, then terms ticked), and every early return hides the progress dialog it
     * may have shown.
     */
    public void loginMe() {
        hideKeyboard(this);
        // Returns before the progress dialog is shown, so there is nothing to hide on this path.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mLoginHost, "Please check your internet connection !");
            return;
        }
        AppController.getInstance().showProgressDialog(this);
        if (TextUtils.isEmpty(mPasswordView.getText().toString())) {
            AppController.getInstance().hideProgressDialog();
            return;
        } else if (!mTcBtn.isChecked()) {
            AppController.getInstance().showSnackbar(mLoginHost, getString(R.string.accept_terms_and_conditions));
            AppController.getInstance().hideProgressDialog();
            return;
        }
        // sharedRetrive must return a non-null string here; a stored token is preferred and
        // Firebase is asked only when it is empty.
        String token = AppController.getInstance().sharedRetrive(context, "PUSH_TOKEN");
        AppController.getInstance().printLog(getClass().getSimpleName(), "onCreate: TOKEN" + token);
        if (token.isEmpty())
            token = FirebaseInstanceId.getInstance().getToken();
        AppController.getInstance().printLog(getClass().getSimpleName(), "onCreate: TOKEN " + token);
        final WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(WIFI_SERVICE);
        String ipAddress = Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
        // Escape user input so it cannot break or alter the SOAP envelope
        String password = TextUtils.htmlEncode(mPasswordView.getText().toString());
        String userName = TextUtils.htmlEncode(mUserName.getText().toString());
        // Only the password and user name pass through htmlEncode; the push token and IP are
        // inserted as they are.
        String soapRequest = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                "<soapenv:Header/>\n" +
                "                     <soapenv:Body>\n" +
                "                     <arok:CheckIsAuthenticatedMobileApp>\n" +
                "                     <arok:userRetrieveRequest>\n" +
                "                     <arok1:Password>" + password + "</arok1:Password>\n" +
                "                     <arok1:UserName>" + userName + "</arok1:UserName>\n" +
                "                     <arok2:Browser>Android</arok2:Browser>\t\n" +
                "                     <arok2:LoggedDeviceName>Android</arok2:LoggedDeviceName>\t\n" +
                "                     <arok2:PushID>" + token + "</arok2:PushID>\n" +
                "                    <arok2:UserActionType>GetPasswordDetails</arok2:UserActionType>\n" +
                "                     <arok2:UserIp>" + ipAddress + "</arok2:UserIp>\n" +
                "                     <arok2:UserType>Customer</arok2:UserType>\n" +
                "                     </arok:userRetrieveRequest>\n" +
                "                     </arok:CheckIsAuthenticatedMobileApp>\n" +
                "                     </soapenv:Body>\n" +
                "                     </soapenv:Envelope>";
        // Passes this activity as the LoginAPICallback, so the reply arrives in onLoginResponse,
        // which also hides the progress dialog shown above.
        new LoginController(this, this, soapRequest, customerType);
    }


    /**
     * Asks OTPController about the mobile number and acts on the status code it returns. Only
     * codes 1 and 4 go on to log in, and a false status or an unlisted code just hides the
     * progress dialog.
     */
    public void CheckCustomerExist(String mobileNumber) {

        OTPController.getInstance().validateUserName(context, mobileNumber, new OTPController.UserValidationServiceCallback() {
            @Override
            public void onValidUser(Boolean status, int statusCode) {
                AppController.getInstance().hideProgressDialog();
                Log.d("STATUS CODE", statusCode + "");
                if (status) {
                    // 0 means no such member, 2 an inactive account and 3 a deactivated one; each
                    // gets its own message.
                    switch (statusCode) {
                        case 0:

                            AppController.getInstance().hideProgressDialog();
                            AppController.getInstance().showSnackbar(mLoginHost, context.getResources().getString(R.string.member_doesnot_exists));
                            break;

                        case 1:
                        case 4:
                            hideKeyboard(LoginActivity.this);
                            loginMe();
                            break;

                        case 2:

                            AppController.getInstance().hideProgressDialog();
                            AppController.getInstance().showCustomDialog(context, false, "Your account is not active", "Ok", new AppController.CustomAlertCallback() {
                                @Override
                                public void onPositiveAction(Dialog dialog) {

                                }
                            });
                            break;

                        case 3:

                            AppController.getInstance().hideProgressDialog();
                            AppController.getInstance().showCustomDialog(context, false, "Your account has been deactivated, kindly contact administrator to active your account", "Ok", new AppController.CustomAlertCallback() {
                                @Override
                                public void onPositiveAction(Dialog dialog) {

                                }
                            });

                            break;
                    }
                }
            }
        });


    }

    /**
     * Does nothing when no view has focus, since the keyboard is hidden through the focused view's
     * window token.
     */
    public void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The checkbox follows the user's choice in the overlay: true ticks it and false unticks it.
     * The overlay is then slid out and hidden.
     */
    public void onTCEventResponse(boolean status) {
        if (status) {
            mTcBtn.setChecked(true);
        } else {
            mTcBtn.setChecked(false);

        }
        // The exit animation runs on the view just before it is set to GONE.
        Animation slide_to_right = AnimationUtils.loadAnimation(context, R.anim.slide_to_right);
        mTCHost.startAnimation(slide_to_right);
        mTCHost.setVisibility(View.GONE);


    }

    /**
     * Hides the keyboard first so it does not cover the overlay, then shows the terms and slides
     * them in; any exception is only logged.
     */
    public void onTcClicked(View view) {
        try {
            hideKeyboard(this);
            mTCHost.setVisibility(View.VISIBLE);
            Animation slide_from_right = AnimationUtils.loadAnimation(context, R.anim.slide_from_right);
            mTCHost.startAnimation(slide_from_right);
        } catch (Exception e) {
            Log.e("Test", "Check " + e.getMessage());
        }
    }


    /**
     * Hides the progress dialog so it is not left showing when the screen leaves the foreground
     * mid-request.
     */
    @Override
    protected void onPause() {
        AppController.getInstance().hideProgressDialog();
        super.onPause();
    }

}
