/*
 * Binds PlannerActivity's nineteen view fields when constructed and clears them on unbind. The
 * one-argument constructor passes the window's decor view to the two-argument one, which writes
 * every field straight into the activity. unbind later nulls the same nineteen fields and drops
 * the activity reference. Construct the binding after the layout is set and before any field is
 * read, and unbind it at most once afterwards.
 */
package com.mitalix.skippercustomer.ui.WishList;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

/**
 * Fills PlannerActivity's view fields from activity_planner. Every field is required, so the
 * layout must carry all of these ids.
 */
public class PlannerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Null marks the binding as already cleared.
   */
  private PlannerActivity target;

  @UiThread
  public PlannerActivity_ViewBinding(PlannerActivity target) {
    // Looks the views up in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the lookups search only that view's subtree. The activity is stored
   * first so that unbind can reach it later.
   */
  @UiThread
  public PlannerActivity_ViewBinding(PlannerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type.
    target.mPlannerRecylerView = Utils.findRequiredViewAsType(source, R.id.plannerRecylerView, "field 'mPlannerRecylerView'", RecyclerView.class);
    // The quoted field name in each call only labels the lookup. The view is always assigned to
    // the field written on the left.
    target.mPlannerHost = Utils.findRequiredViewAsType(source, R.id.planner_host, "field 'mPlannerHost'", ScrollView.class);
    target.mPlannerImg = Utils.findRequiredViewAsType(source, R.id.planner_image, "field 'mPlannerImg'", ImageView.class);
    target.mPlannerProdName = Utils.findRequiredViewAsType(source, R.id.planner_prod_name, "field 'mPlannerProdName'", TextView.class);
    target.mPlannerAvgMsg = Utils.findRequiredViewAsType(source, R.id.planner_avg_msg, "field 'mPlannerAvgMsg'", TextView.class);
    target.mTDSPoints = Utils.findRequiredViewAsType(source, R.id.tds_points, "field 'mTDSPoints'", TextView.class);
    target.mPlannerBalanceMsg = Utils.findRequiredViewAsType(source, R.id.planner_balance_msg, "field 'mPlannerBalanceMsg'", TextView.class);
    target.mPlannerRedemMsg = Utils.findRequiredViewAsType(source, R.id.planner_redem_msg, "field 'mPlannerRedemMsg'", TextView.class);
    target.mPlannerProdPnts = Utils.findRequiredViewAsType(source, R.id.planner_prod_pnts, "field 'mPlannerProdPnts'", TextView.class);
    target.mPlannerHint = Utils.findRequiredViewAsType(source, R.id.planner_hint_text, "field 'mPlannerHint'", TextView.class);
    target.mEmptyHost = Utils.findRequiredViewAsType(source, R.id.empty_planner_host, "field 'mEmptyHost'", LinearLayout.class);
    target.mPlannerErrorMsg = Utils.findRequiredViewAsType(source, R.id.planner_error_msg, "field 'mPlannerErrorMsg'", TextView.class);
    target.mAddtoPlannerBtn = Utils.findRequiredViewAsType(source, R.id.addPlanner_btn, "field 'mAddtoPlannerBtn'", Button.class);
    target.mPlannerCoordinateLayout = Utils.findRequiredViewAsType(source, R.id.coordinate_planner_host, "field 'mPlannerCoordinateLayout'", CoordinatorLayout.class);
    target.mBottomMonthBlocks = Utils.findRequiredViewAsType(source, R.id.bottom_month_blocks, "field 'mBottomMonthBlocks'", LinearLayout.class);
    target.months_one = Utils.findRequiredViewAsType(source, R.id.months_one, "field 'months_one'", TextView.class);
    target.months_two = Utils.findRequiredViewAsType(source, R.id.months_two, "field 'months_two'", TextView.class);
    target.mRedeemBtn = Utils.findRequiredViewAsType(source, R.id.planner_redeem_btn, "field 'mRedeemBtn'", Button.class);
    target.mPlannerRemove = Utils.findRequiredViewAsType(source, R.id.planner_remove_btn, "field 'mPlannerRemove'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local before nulling it, so the clearing below still has the
    // activity to write to.
    PlannerActivity target = this.target;
    // Unbinding is allowed once only; clearing target first makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so that the activity no longer points
    // at the views. A new binding needs a line in both places.
    target.mPlannerRecylerView = null;
    target.mPlannerHost = null;
    target.mPlannerImg = null;
    target.mPlannerProdName = null;
    target.mPlannerAvgMsg = null;
    target.mTDSPoints = null;
    target.mPlannerBalanceMsg = null;
    target.mPlannerRedemMsg = null;
    target.mPlannerProdPnts = null;
    target.mPlannerHint = null;
    target.mEmptyHost = null;
    target.mPlannerErrorMsg = null;
    target.mAddtoPlannerBtn = null;
    target.mPlannerCoordinateLayout = null;
    target.mBottomMonthBlocks = null;
    target.months_one = null;
    target.months_two = null;
    target.mRedeemBtn = null;
    target.mPlannerRemove = null;
  }
}
