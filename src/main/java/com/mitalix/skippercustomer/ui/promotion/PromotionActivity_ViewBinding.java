/*
 * Finds each view that PromotionActivity declares with @BindView in a given view tree and assigns
 * it to the matching field, then clears those fields again on unbind. The ids and field names here
 * must match the annotated fields in the activity, which are package-private so that this class
 * can write them.
 */
package com.mitalix.skippercustomer.ui.promotion;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class PromotionActivity_ViewBinding implements Unbinder {
  private PromotionActivity target;

  public PromotionActivity_ViewBinding(PromotionActivity target) {
    // Uses the window's decor view as the tree, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public PromotionActivity_ViewBinding(PromotionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is not found or the view has a different type; the
    // quoted field name is used in that error message.
    target.mPromotionREcycler = Utils.findRequiredViewAsType(source, R.id.promotionRecycler, "field 'mPromotionREcycler'", RecyclerView.class);
    target.mErrorTxt = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mErrorTxt'", TextView.class);
    target.promo_titl = Utils.findRequiredViewAsType(source, R.id.prom_txt_title, "field 'promo_titl'", TextView.class);
    target.promo_desc = Utils.findRequiredViewAsType(source, R.id.prom_txt_desc, "field 'promo_desc'", TextView.class);
    target.promo_long_desc = Utils.findRequiredViewAsType(source, R.id.prom_txt_long, "field 'promo_long_desc'", WebView.class);
    target.prom_image = Utils.findRequiredViewAsType(source, R.id.prom_image, "field 'prom_image'", ImageView.class);
    target.mPromotionPop = Utils.findRequiredViewAsType(source, R.id.prom_pop, "field 'mPromotionPop'", ScrollView.class);
    target.mPromotionHost = Utils.findRequiredViewAsType(source, R.id.promo_host, "field 'mPromotionHost'", CoordinatorLayout.class);
    target.mCommentBtn = Utils.findRequiredViewAsType(source, R.id.comment_btn, "field 'mCommentBtn'", ImageButton.class);
    target.mCommentFld = Utils.findRequiredViewAsType(source, R.id.comment_fld, "field 'mCommentFld'", EditText.class);
    target.mCommentHost = Utils.findRequiredViewAsType(source, R.id.comment_host, "field 'mCommentHost'", LinearLayout.class);
    target.mClaimBtn = Utils.findRequiredViewAsType(source, R.id.claim_btn, "field 'mClaimBtn'", Button.class);
    target.mReserveBtn = Utils.findRequiredViewAsType(source, R.id.reserve_btn, "field 'mReserveBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PromotionActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPromotionREcycler = null;
    target.mErrorTxt = null;
    target.promo_titl = null;
    target.promo_desc = null;
    target.promo_long_desc = null;
    target.prom_image = null;
    target.mPromotionPop = null;
    target.mPromotionHost = null;
    target.mCommentBtn = null;
    target.mCommentFld = null;
    target.mCommentHost = null;
    target.mClaimBtn = null;
    target.mReserveBtn = null;
  }
}
