/*
 * Connects a PersonalDetailsFragment to its inflated view. The constructor looks up each layout id
 * in the source view and assigns the matching widget to the fragment's field, and unbind later
 * clears those same fields. The binding keeps a reference to the fragment until unbind is called,
 * and unbind may run only once.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile.tabs;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class PersonalDetailsFragment_ViewBinding implements Unbinder {
  private PersonalDetailsFragment target;

  public PersonalDetailsFragment_ViewBinding(PersonalDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is missing from
    // the layout or the view is not of the given class. A layout change therefore fails at bind
    // time rather than showing up later as a null field.
    target.host = Utils.findRequiredViewAsType(source, R.id.host, "field 'host'", LinearLayout.class);
    target.beneficiaryType = Utils.findRequiredViewAsType(source, R.id.beneficieryType, "field 'beneficiaryType'", EditText.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstName'", EditText.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastName'", EditText.class);
    target.mobileNumber = Utils.findRequiredViewAsType(source, R.id.mobileNumber, "field 'mobileNumber'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", EditText.class);
    target.anniversary = Utils.findRequiredViewAsType(source, R.id.anniversary, "field 'anniversary'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", EditText.class);
    target.district = Utils.findRequiredViewAsType(source, R.id.district, "field 'district'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", EditText.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.pincode, "field 'pincode'", EditText.class);
  }

  @Override
  public void unbind() {
    PersonalDetailsFragment target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be garbage-collected even while the
    // fragment instance itself lives on.
    target.host = null;
    target.beneficiaryType = null;
    target.firstName = null;
    target.lastName = null;
    target.mobileNumber = null;
    target.email = null;
    target.birthday = null;
    target.anniversary = null;
    target.address = null;
    target.state = null;
    target.district = null;
    target.city = null;
    target.pincode = null;
  }
}
