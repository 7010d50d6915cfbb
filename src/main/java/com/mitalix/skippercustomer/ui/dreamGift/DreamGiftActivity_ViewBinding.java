/*
 * Connects a DreamGiftActivity to its layout by looking up 21 views by resource id and storing
 * each in a matching field of the activity, then clears those fields again on unbind. The
 * constructor must run once the activity's views exist, and unbind may run only once after it; the
 * target field marks which of these two states the binding is in.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class DreamGiftActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the activity's fields; it becomes null after the first unbind,
     * which is how a repeated call is detected.
     */
    private DreamGiftActivity target;

    public DreamGiftActivity_ViewBinding(DreamGiftActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below searches source for the id and casts it to the given class; if the id is
     * absent or of another type it throws IllegalStateException quoting the field text, and fields
     * assigned before that point stay set.
     */
    public DreamGiftActivity_ViewBinding(DreamGiftActivity target, View source) {
        this.target = target;

        // The quoted string is only the field description used in that exception message, for
        // example "field 'mDreamGiftRV'" when R.id.dreamGift_rv is not under source.
        target.mDreamGiftRV = Utils.findRequiredViewAsType(source, R.id.dreamGift_rv, "field 'mDreamGiftRV'", RecyclerView.class);
        target.mDreamGiftHost = Utils.findRequiredViewAsType(source, R.id.dream_gift_host, "field 'mDreamGiftHost'", CoordinatorLayout.class);
        target.mError = Utils.findRequiredViewAsType(source, R.id.error_txt, "field 'mError'", TextView.class);
        target.mDreamGiftDetail = Utils.findRequiredViewAsType(source, R.id.dreamgifdetail, "field 'mDreamGiftDetail'", ConstraintLayout.class);
        target.mremoveBtn = Utils.findRequiredViewAsType(source, R.id.remove_btn, "field 'mremoveBtn'", LinearLayout.class);
        target.mRedeemBtn = Utils.findRequiredViewAsType(source, R.id.redem_btn, "field 'mRedeemBtn'", LinearLayout.class);
        target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'mTableLayout'", TableLayout.class);
        target.DreamGiftName = Utils.findRequiredViewAsType(source, R.id.dreamGiftName_tv, "field 'DreamGiftName'", TextView.class);
        target.PointsReq = Utils.findRequiredViewAsType(source, R.id.pointsRequired, "field 'PointsReq'", TextView.class);
        target.DreamGiftType = Utils.findRequiredViewAsType(source, R.id.dreamGiftType, "field 'DreamGiftType'", TextView.class);
        target.PointBalance = Utils.findRequiredViewAsType(source, R.id.pointBalance, "field 'PointBalance'", TextView.class);
        // The three average-point views and the three possible-date views after them are bound as
        // fixed, separate fields, so the layout must contain all six ids.
        target.AveragePointOne = Utils.findRequiredViewAsType(source, R.id.avergaePointOne, "field 'AveragePointOne'", TextView.class);
        target.AveragePointTwo = Utils.findRequiredViewAsType(source, R.id.avergaePointTwo, "field 'AveragePointTwo'", TextView.class);
        target.AveragePointThree = Utils.findRequiredViewAsType(source, R.id.avergaePointThree, "field 'AveragePointThree'", TextView.class);
        target.PossibelDateOne = Utils.findRequiredViewAsType(source, R.id.PossibelDateOne, "field 'PossibelDateOne'", TextView.class);
        target.PossibelDateTwo = Utils.findRequiredViewAsType(source, R.id.PossibelDateTwo, "field 'PossibelDateTwo'", TextView.class);
        target.PossibelDateThree = Utils.findRequiredViewAsType(source, R.id.PossibelDateThree, "field 'PossibelDateThree'", TextView.class);
        target.mHintText = Utils.findRequiredViewAsType(source, R.id.hint_txt, "field 'mHintText'", TextView.class);
        target.tdsPointsDetails = Utils.findRequiredViewAsType(source, R.id.tdsPoints, "field 'tdsPointsDetails'", TextView.class);
        target.created_date = Utils.findRequiredViewAsType(source, R.id.created_date, "field 'created_date'", TextView.class);
        target.desired_date = Utils.findRequiredViewAsType(source, R.id.desired_date, "field 'desired_date'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the field to a local first so the activity can still be cleared after this.target
        // is set to null.
        DreamGiftActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the views, so any later use
        // of them in the activity sees null.
        target.mDreamGiftRV = null;
        target.mDreamGiftHost = null;
        target.mError = null;
        target.mDreamGiftDetail = null;
        target.mremoveBtn = null;
        target.mRedeemBtn = null;
        target.mTableLayout = null;
        target.DreamGiftName = null;
        target.PointsReq = null;
        target.DreamGiftType = null;
        target.PointBalance = null;
        target.AveragePointOne = null;
        target.AveragePointTwo = null;
        target.AveragePointThree = null;
        target.PossibelDateOne = null;
        target.PossibelDateTwo = null;
        target.PossibelDateThree = null;
        target.mHintText = null;
        target.tdsPointsDetails = null;
        target.created_date = null;
        target.desired_date = null;
    }
}
