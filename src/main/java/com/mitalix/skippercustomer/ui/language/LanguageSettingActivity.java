/*
 * Shows a screen of four language rows and, when one is tapped, passes that row's language code to
 * LocaleManager.setNewLocale, shows the row's check image and closes the activity.
 * ButterKnife.bind in onCreate fills the view fields, and it has to run after setContentView so
 * the bound ids already exist in the window. Every click handler depends on those fields being
 * set.
 */
package com.mitalix.skippercustomer.ui.language;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.language.utlis.LocaleManager;

/**
 * LanguageSettingActivity manages the language setting screen as per user requirement
 */
public class LanguageSettingActivity extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and passed to LocaleManager by each click handler.
     */
    Context context;
    Dialog dialog;

    /**
     * Each language has a clickable row and a check image, and LanguageSettingActivity_ViewBinding
     * fills these fields from the matching ids.
     */
    @BindView(R.id.eng_box)
    RelativeLayout eng_box;

    @BindView(R.id.hindi_box)
    RelativeLayout hindi_box;

    @BindView(R.id.bengali_box)
    RelativeLayout bengali_box;

    @BindView(R.id.oriya_box)
    RelativeLayout oriya_box;

    @BindView(R.id.hi_succ_img)
    ImageView hi_succ_img;

    @BindView(R.id.en_succ_img)
    ImageView en_succ_img;

    @BindView(R.id.bn_succ_img)
    ImageView bn_succ_img;

    @BindView(R.id.oriya_succ_img)
    ImageView oriya_succ_img;

    String contxt;


    public LanguageSettingActivity() {
        this.dialog = null;
    }

    /**
     * onCreate is initiator for all component declaration
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_language_setting_acivity);
        context = this;

        ButterKnife.bind(this);



        eng_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The codes passed are ISO 639 language codes: en, hi, bn and or. The check image
                // is made visible just before finish() closes the screen.
                LocaleManager.setNewLocale(context, "en");
                en_succ_img.setVisibility(View.VISIBLE);
                finish();
            }
        });

        hindi_box.setOnClickListener(v -> {
            LocaleManager.setNewLocale(context, "hi");
            hi_succ_img.setVisibility(View.VISIBLE);
            finish();
        });

        bengali_box.setOnClickListener(v -> {
            LocaleManager.setNewLocale(context, "bn");
            bn_succ_img.setVisibility(View.VISIBLE);
            finish();
        });

        oriya_box.setOnClickListener(v -> {
            LocaleManager.setNewLocale(context, "or");
            oriya_succ_img.setVisibility(View.VISIBLE);
            finish();
        });
    }
}
