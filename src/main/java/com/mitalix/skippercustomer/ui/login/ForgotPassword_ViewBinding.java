/*
 * Binds ForgotPassword's five view fields to ids in its layout and releases them. The one-argument
 * constructor searches from the activity window's decor view. Each lookup fails, naming the field,
 * if an id is missing or the view has another type. unbind drops its target before nulling the
 * fields, so calling it twice throws IllegalStateException.
 */
package com.mitalix.skippercustomer.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class ForgotPassword_ViewBinding implements Unbinder {
    private ForgotPassword target;

    public ForgotPassword_ViewBinding(ForgotPassword target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPassword_ViewBinding(ForgotPassword target, View source) {
        this.target = target;

        target.mUserName = Utils.findRequiredViewAsType(source, R.id.LoginID, "field 'mUserName'", EditText.class);
        // mPasswordView and signUP are bound even though ForgotPassword attaches no listener to
        // them, so those ids must still exist in activity_forgot_password.
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPasswordView'", EditText.class);
        target.signUP = Utils.findRequiredViewAsType(source, R.id.signUP, "field 'signUP'", TextView.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
        target.mLoginHost = Utils.findRequiredViewAsType(source, R.id.login_host, "field 'mLoginHost'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ForgotPassword target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUserName = null;
        target.mPasswordView = null;
        target.signUP = null;
        target.loginBtn = null;
        target.mLoginHost = null;
    }
}
