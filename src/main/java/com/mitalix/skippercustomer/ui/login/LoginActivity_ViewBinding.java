/*
 * Binds LoginActivity's annotated view fields by looking each view up by id, either under the
 * window's decor view or under a given root, and casting it to the field's type. ButterKnife's
 * findRequiredViewAsType throws when a view is missing or of the wrong type, so a layout lacking
 * any of these ids fails at bind time. unbind nulls every field and may be called only once.
 */
package com.mitalix.skippercustomer.ui.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the whole window's decor view as the root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.LoginID, "field 'mUserName'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPasswordView'", EditText.class);
    target.signUP = Utils.findRequiredViewAsType(source, R.id.signUP, "field 'signUP'", TextView.class);
    target.forgotPassword = Utils.findRequiredViewAsType(source, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.loginBtn, "field 'loginBtn'", Button.class);
    target.mLoginHost = Utils.findRequiredViewAsType(source, R.id.login_host, "field 'mLoginHost'", RelativeLayout.class);
    target.mTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.term_and_conditions, "field 'mTermsAndConditions'", WebView.class);
    target.mTcBtn = Utils.findRequiredViewAsType(source, R.id._tc_btn, "field 'mTcBtn'", CheckBox.class);
    target.mTCHost = Utils.findRequiredViewAsType(source, R.id.TC_host, "field 'mTCHost'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPasswordView = null;
    target.signUP = null;
    target.forgotPassword = null;
    target.loginBtn = null;
    target.mLoginHost = null;
    target.mTermsAndConditions = null;
    target.mTcBtn = null;
    target.mTCHost = null;
  }
}
