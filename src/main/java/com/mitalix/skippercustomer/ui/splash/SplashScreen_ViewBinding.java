/*
 * Binds the splash screen's connection banner TextView into its field by resource id, and clears
 * it again on unbind.
 */
package com.mitalix.skippercustomer.ui.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws if internet_connection is absent under source or is not a TextView.
   */
  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.internetConnectionField = Utils.findRequiredViewAsType(source, R.id.internet_connection, "field 'internetConnectionField'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    // A second unbind fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.internetConnectionField = null;
  }
}
