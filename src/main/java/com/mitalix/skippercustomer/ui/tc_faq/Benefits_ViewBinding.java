/*
 * Wires and clears the benefits screen's text view field: construction looks the view up and
 * assigns it, and unbind sets it back to null.
 */
package com.mitalix.skippercustomer.ui.tc_faq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class Benefits_ViewBinding implements Unbinder {
    private Benefits target;

    /**
     * Searches the whole window's decor view for the bound view.
     */
    public Benefits_ViewBinding(Benefits target) {
        this(target, target.getWindow().getDecorView());
    }

    public Benefits_ViewBinding(Benefits target, View source) {
        this.target = target;

        target.mTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.term_and_conditions, "field 'mTermsAndConditions'", TextView.class);
    }

    @Override
    public void unbind() {
        Benefits target = this.target;
        // A second unbind throws, since target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsAndConditions = null;
    }
}
