/*
 * Shows a language picker as a dialog built from the same layout as LanguageSettingActivity and
 * reports the choice through LanguageCallBackAlert as an int constant (English 1, Hindi 2, Bengali
 * 3, Oriya 4) rather than a locale string. getInstance returns one shared instance. Each call to
 * setLanguage builds and shows a new Dialog and stores it in a field, which every click handler
 * reads to dismiss it.
 */
package com.mitalix.skippercustomer.ui.language.utlis;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitalix.skippercustomer.R;

public class LanguagePopUp {
    private static LanguagePopUp languagePopUp;

    public static final int English = 1;
    public static final int Hindi = 2;
    public static final int Bengali = 3;
    public static final int Oriya = 4;
    private Dialog languageDialogue;

    /**
     * Creates the shared instance lazily. The method is synchronized so two threads calling at
     * once cannot each create one.
     */
    public static synchronized LanguagePopUp getInstance() {
        if (languagePopUp == null)
            languagePopUp = new LanguagePopUp();
        return languagePopUp;
    }

    public void setLanguage(Context mContext, LanguageCallBackAlert callBackAlert) {
        // A null context returns without showing anything, so the callback is never invoked.
        if (mContext == null) return;

        languageDialogue = new Dialog(mContext);

        languageDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE);
        languageDialogue.setContentView(R.layout.activity_language_setting_acivity);
        // Touches outside the dialog do not close it, but the back key still can through Dialog's
        // default cancelable setting, and then no callback fires.
        languageDialogue.setCanceledOnTouchOutside(false);
        Window window = languageDialogue.getWindow();
        // Width fills the screen and height fits the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RelativeLayout bengali_box = languageDialogue.findViewById(R.id.bengali_box);
        RelativeLayout eng_box = languageDialogue.findViewById(R.id.eng_box);
        RelativeLayout hindi_box = languageDialogue.findViewById(R.id.hindi_box);
        RelativeLayout oriya_box = languageDialogue.findViewById(R.id.oriya_box);

        ImageView en_succ_img = languageDialogue.findViewById(R.id.en_succ_img);

        ImageView hn_succ_img = languageDialogue.findViewById(R.id.hi_succ_img);

        ImageView bn_succ_img = languageDialogue.findViewById(R.id.bn_succ_img);
        ImageView oriya_succ_img = languageDialogue.findViewById(R.id.oriya_succ_img);


        // Each row handler shows its check image, reports its constant to callBackAlert (which
        // must not be null), then dismisses the dialog held in languageDialogue.
        hindi_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hn_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.languageSelected(Hindi);
                languageDialogue.dismiss();
            }
        });

        eng_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                en_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.languageSelected(English);
                languageDialogue.dismiss();
            }
        });

        bengali_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bn_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.languageSelected(Bengali);
                languageDialogue.dismiss();
            }
        });

        oriya_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                oriya_succ_img.setVisibility(View.VISIBLE);
                callBackAlert.languageSelected(Oriya);
                languageDialogue.dismiss();
            }
        });

        languageDialogue.show();
    }


    public interface LanguageCallBackAlert {
        void languageSelected(int language_code);
    }


}
