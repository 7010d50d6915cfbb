/*
 * Connects LanguageSettingActivity's view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root, so the content view
 * must already be set. The two-argument form looks up each id under the given view and casts it to
 * the field's type. unbind nulls its target reference before every field, so a second call fails
 * at once instead of clearing twice.
 */
package com.mitalix.skippercustomer.ui.language;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mitalix.skippercustomer.R;

public class LanguageSettingActivity_ViewBinding implements Unbinder {
    private LanguageSettingActivity target;

    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LanguageSettingActivity_ViewBinding(LanguageSettingActivity target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType fails with an error naming the field text when an id is
        // missing or the view has another type, so a layout change that drops an id shows up here.
        target.eng_box = Utils.findRequiredViewAsType(source, R.id.eng_box, "field 'eng_box'", RelativeLayout.class);
        target.hindi_box = Utils.findRequiredViewAsType(source, R.id.hindi_box, "field 'hindi_box'", RelativeLayout.class);
        target.bengali_box = Utils.findRequiredViewAsType(source, R.id.bengali_box, "field 'bengali_box'", RelativeLayout.class);
        target.oriya_box = Utils.findRequiredViewAsType(source, R.id.oriya_box, "field 'oriya_box'", RelativeLayout.class);
        target.hi_succ_img = Utils.findRequiredViewAsType(source, R.id.hi_succ_img, "field 'hi_succ_img'", ImageView.class);
        target.en_succ_img = Utils.findRequiredViewAsType(source, R.id.en_succ_img, "field 'en_succ_img'", ImageView.class);
        target.bn_succ_img = Utils.findRequiredViewAsType(source, R.id.bn_succ_img, "field 'bn_succ_img'", ImageView.class);
        target.oriya_succ_img = Utils.findRequiredViewAsType(source, R.id.oriya_succ_img, "field 'oriya_succ_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        LanguageSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.eng_box = null;
        target.hindi_box = null;
        target.bengali_box = null;
        target.oriya_box = null;
        target.hi_succ_img = null;
        target.en_succ_img = null;
        target.bn_succ_img = null;
        target.oriya_succ_img = null;
    }
}
