/*
 * Lists the help-line contacts from TicketController and opens the phone dialer for a tapped
 * contact. Its lifecycle matches the ticket list screen. Views are wired in onCreate, and the
 * shared connectivity callback is set in onResume. setUpUI hands over to the base class's
 * active-member check, and the contacts are fetched only in onActiveMemberApprove, which shows
 * either the list or the error text.
 */
package com.mitalix.skippercustomer.ui.ChatScreen.helpLine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatControllers.TicketController;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.adapter.RetailerInfoAdapter;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.pojo.RetailerInfo;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

/**
 * The help-line contacts. Tapping a contact's number opens the dialer with it.
 */
public class HelpLine extends MasterActivity {

    Context context;
    CoordinatorLayout mHost;
    RecyclerView mHelpLineRecycler;
    TextView mError;

    /**
     * The up arrow goes through onBackPressed so it plays the same reverse slide; true marks it
     * handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Set after super.onBackPressed so the slide applies to this screen as it closes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_line);
        context = this;
        setContext(context);
        // The up arrow is enabled only when the theme provides an action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mHost = findViewById(R.id.help_line_host);
        mHelpLineRecycler = findViewById(R.id.help_line_recycler);
        mError = findViewById(R.id.error_txt);
        // Without a layout manager the RecyclerView would draw no rows.
        mHelpLineRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onResume() {
        // Each resume points the application-wide receiver's callback at this screen, so the
        // no-internet dialog opens over its context.
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                // isConnected is unboxed, so a null from the receiver would throw
                // NullPointerException.
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    @Override
    public void setUpUI() {
        // Hands the host layout to the base class's active-member check; the contacts are not
        // requested here.
        checkUserActiveStatus(mHost, "");
    }

    @Override
    public void onActiveMemberApprove(String id) {
        // When offline, a snackbar is shown and the method returns before any progress dialog is
        // opened.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        showProgressDialog(context);
        TicketController.getInstance().getHelpLineList(context, new TicketController.HelpLineListingCallback() {
            @Override
            public void onHelpLineResponse(ArrayList<RetailerInfo> retailerInfos) {
                // Hidden first, so the dialog closes whatever the reply.
                hideProgressDialog();
                // Null and empty replies both show the error text instead of the list.
                if (retailerInfos == null || retailerInfos.isEmpty()) {
                    mHelpLineRecycler.setVisibility(View.GONE);
                    mError.setVisibility(View.VISIBLE);
                } else {
                    mError.setVisibility(View.GONE);
                    mHelpLineRecycler.setVisibility(View.VISIBLE);
                    // A fresh adapter per fetch replaces earlier rows; its click listener receives
                    // the tapped position together with the list.
                    mHelpLineRecycler.setAdapter(new RetailerInfoAdapter(context, retailerInfos, new RetailerInfoAdapter.OnItemClickListener() {
                        @Override
                        public void onClickItem(int position, ArrayList<RetailerInfo> retailerInfos) {
                            // ACTION_DIAL only opens the dialer with the number filled in, and the
                            // user still places the call; a number 12345 becomes the URI
                            // tel:12345. The list used is the one the adapter hands back with the
                            // position.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + retailerInfos.get(position).getMobileNumber())));
                        }
                    }));
                }
            }
        });
    }
}
