/*
 * Looks up ProfileFragment's three view fields by id in the given root view and later sets them
 * back to null. A missing view or a view of the wrong type makes the constructor throw.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mitalix.skippercustomer.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    target.host = Utils.findRequiredViewAsType(source, R.id.host, "field 'host'", LinearLayout.class);
    target.profileTabLayout = Utils.findRequiredViewAsType(source, R.id.profileTabLayout, "field 'profileTabLayout'", TabLayout.class);
    target.profileViewPager = Utils.findRequiredViewAsType(source, R.id.profileViewPager, "field 'profileViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Clearing target marks the binding as used up, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.host = null;
    target.profileTabLayout = null;
    target.profileViewPager = null;
  }
}
