/*
 * Assigns the FAQ screen's text view from the layout on construction and sets it back to null on
 * unbind.
 */
package com.mitalix.skippercustomer.ui.tc_faq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class Faq_ViewBinding implements Unbinder {
    private Faq target;

    public Faq_ViewBinding(Faq target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if no view with that id exists under source or if that view is
     * not a TextView.
     */
    public Faq_ViewBinding(Faq target, View source) {
        this.target = target;

        target.mTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.term_and_conditions, "field 'mTermsAndConditions'", TextView.class);
    }

    @Override
    public void unbind() {
        Faq target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsAndConditions = null;
    }
}
