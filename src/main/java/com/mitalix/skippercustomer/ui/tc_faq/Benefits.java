/*
 * Shows a screen of formatted text taken from a string resource, with an up arrow in the action
 * bar that acts as back. While the screen is in the foreground it hooks the app-wide connectivity
 * receiver. Losing the network then opens a shared no-internet dialog, and regaining it closes
 * that dialog.
 */
package com.mitalix.skippercustomer.ui.tc_faq;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

public class Benefits extends BaseActivity {

    /**
     * Filled in by Benefits_ViewBinding during ButterKnife.bind; null before that call.
     */
    @BindView(R.id.term_and_conditions)
    TextView mTermsAndConditions;

    @Override
    public boolean onSupportNavigateUp() {

        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benefits);
        // Must follow setContentView, since the binding looks the view up in the inflated layout
        // and throws if it is absent.
        ButterKnife.bind(this);
        // Stored for the connectivity callback, which passes it to the no-internet dialog.
        context = Benefits.this;

        getSupportActionBar().setTitle(R.string.about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mTermsAndConditions.setText(Html.fromHtml((getResources().getString(R.string.benfits))));
    }

    @Override
    protected void onResume() {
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
