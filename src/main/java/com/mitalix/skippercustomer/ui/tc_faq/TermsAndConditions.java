/*
 * Shows the terms and conditions as a local HTML page in a WebView, picking the asset that matches
 * the saved app language. The up arrow behaves as back. While the screen is resumed it registers
 * itself with the app-wide connectivity receiver, so a shared dialog appears when the network
 * drops and closes when it returns.
 */
package com.mitalix.skippercustomer.ui.tc_faq;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.language.utlis.LocaleManager;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

public class TermsAndConditions extends BaseActivity {

    /**
     * A WebView rather than a TextView, since the terms are loaded from whole HTML asset files.
     */
    @BindView(R.id.term_and_conditions)
    WebView mTermsAndConditions;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        ButterKnife.bind(this);
        context = TermsAndConditions.this;

        getSupportActionBar().setTitle(getResources().getString(R.string.terms_amp_conditions));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The saved language code is compared case-insensitively, so "EN" and "en" both select
        // English. Codes hi, bn and or pick the Hindi, Bengali and Odia files; any other code, for
        // example "ta", falls through to the English page.
        if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("en")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_english.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("hi")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_hindi.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("bn")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_bengali.html");
        } else if (LocaleManager.getLanguagePref(context).equalsIgnoreCase("or")) {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_odia.html");
        } else {
            mTermsAndConditions.loadUrl("file:///android_asset/TC_english.html");
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the callback is set again each time this screen returns to the
        // foreground, after other screens such as Faq or Benefits have set their own.
        super.onResume();
        ((ApplicationClass) getApplicationContext()).
                mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().
                            noInternetConnection(context,
                                    getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String msg) {

    }

}
