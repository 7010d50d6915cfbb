/*
 * Wires NewTicketActivity's annotated view fields to views found by id under a root view, and
 * clears them again on unbind. Each lookup checks both presence and type, so a layout lacking one
 * of these ids, or holding a different widget type, fails at bind time rather than later.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class NewTicketActivity_ViewBinding implements Unbinder {
  private NewTicketActivity target;

  public NewTicketActivity_ViewBinding(NewTicketActivity target) {
    // The window's decor view serves as root, covering the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NewTicketActivity_ViewBinding(NewTicketActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent or the view is of
    // another type.
    target.mHost = Utils.findRequiredViewAsType(source, R.id.ticket_host, "field 'mHost'", CoordinatorLayout.class);
    target.mQueryDetails = Utils.findRequiredViewAsType(source, R.id.query_details, "field 'mQueryDetails'", EditText.class);
    target.mQuerySummary = Utils.findRequiredViewAsType(source, R.id.query_summary, "field 'mQuerySummary'", EditText.class);
    target.mTopicSpinner = Utils.findRequiredViewAsType(source, R.id.help_topic_spinner, "field 'mTopicSpinner'", Spinner.class);
    target.mQueryPostBtn = Utils.findRequiredViewAsType(source, R.id.query_submit, "field 'mQueryPostBtn'", Button.class);
    target.mBrowseImg = Utils.findRequiredViewAsType(source, R.id.browseImg, "field 'mBrowseImg'", Button.class);
    target.mProfilePhoto = Utils.findRequiredViewAsType(source, R.id.general_profile_photo, "field 'mProfilePhoto'", ImageView.class);
    target.Toolbarlogo = Utils.findRequiredViewAsType(source, R.id.toolbar_logo, "field 'Toolbarlogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewTicketActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHost = null;
    target.mQueryDetails = null;
    target.mQuerySummary = null;
    target.mTopicSpinner = null;
    target.mQueryPostBtn = null;
    target.mBrowseImg = null;
    target.mProfilePhoto = null;
    target.Toolbarlogo = null;
  }
}
