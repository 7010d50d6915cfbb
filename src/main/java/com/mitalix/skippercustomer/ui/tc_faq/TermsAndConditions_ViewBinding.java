/*
 * Assigns the terms screen's WebView from the layout when constructed and nulls it on unbind, so
 * the activity no longer holds the view afterwards.
 */
package com.mitalix.skippercustomer.ui.tc_faq;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class TermsAndConditions_ViewBinding implements Unbinder {
    private TermsAndConditions target;

    public TermsAndConditions_ViewBinding(TermsAndConditions target) {
        this(target, target.getWindow().getDecorView());
    }

    public TermsAndConditions_ViewBinding(TermsAndConditions target, View source) {
        this.target = target;

        // The id is the same as in the other two screens' layouts, but here the view must be a
        // WebView or the lookup throws.
        target.mTermsAndConditions = Utils.findRequiredViewAsType(source, R.id.term_and_conditions, "field 'mTermsAndConditions'", WebView.class);
    }

    @Override
    public void unbind() {
        TermsAndConditions target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTermsAndConditions = null;
    }
}
