/*
 * Displays the FAQ text, a string resource holding HTML markup, as styled text in a TextView under
 * an action bar with an up arrow. onCreate inflates and binds the layout before touching the view.
 * onResume then points the app-wide connectivity receiver at this screen, so the shared
 * no-internet dialog opens or closes as the network changes.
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

public class Faq extends BaseActivity{
    @BindView(R.id.term_and_conditions)
    TextView mTermsAndConditions;

    @Override
    public boolean onSupportNavigateUp() {

        // Up is treated as a back press before the superclass handles navigation.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this);
        context = Faq.this;

        getSupportActionBar().setTitle(getResources().getString(R.string.faqs));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml turns tags in the resource into spans, so bold or list markup shows styled
        // rather than as raw tags.
        mTermsAndConditions.setText(Html.fromHtml((getResources().getString(R.string.faq))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String msg) {

    }
}
