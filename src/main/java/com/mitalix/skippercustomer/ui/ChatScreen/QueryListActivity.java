/*
 * Shows the member's support tickets from TicketController as a list, or an error text when there
 * are none, and sends taps to the conversation and new-ticket screens. onCreate wires the views
 * and the new-ticket button. onResume attaches the shared internet-connectivity callback. setUpUI
 * hands over to the base class's active-member check, and the ticket request is made only in
 * onActiveMemberApprove. That reply decides whether the list or the error text is visible and
 * feeds a new QueryListAdapter, whose row taps come back to openQuery. Forward navigation slides
 * in from the right, and back navigation plays the reverse slide.
 */
package com.mitalix.skippercustomer.ui.ChatScreen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatControllers.TicketController;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.QueryDetails;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;

/**
 * The member's support tickets. A tap on a ticket opens its conversation, the new-ticket button
 * opens the form. The list is fetched again on every start, so a ticket raised on the form shows
 * up on return.
 */
public class QueryListActivity extends MasterActivity {

    /**
     * Set to this activity in onCreate; the intents, dialogs, connection check and layout manager
     * here all use it.
     */
    Context context;
    CoordinatorLayout mHost;
    RecyclerView mQueryRecycler;
    TextView mError;
    Button mNewTicketBtn;

    /**
     * Sends the toolbar's up arrow through onBackPressed so it plays the same reverse slide; true
     * tells the framework the navigation was handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * The transition is set after super.onBackPressed so it applies to this screen closing, which
     * slides it out to the right as the reverse of how it came in.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_list);
        context = this;
        setContext(context);
        // The action bar can be missing, depending on the theme, so the up arrow is only enabled
        // when there is one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mHost = findViewById(R.id.query_list_host);
        mQueryRecycler = findViewById(R.id.query_list_recycler);
        mError = findViewById(R.id.error_txt);
        mNewTicketBtn = findViewById(R.id.new_ticket_btn);

        // A RecyclerView draws nothing without a layout manager; this one gives the vertical list
        // that the adapter set later fills.
        mQueryRecycler.setLayoutManager(new LinearLayoutManager(context));
        mNewTicketBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NewTicketActivity.class));
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
    }

    @Override
    protected void onResume() {
        // After the base resume, the application-wide receiver gets a callback that uses this
        // screen's context, so a connectivity change while it is in front shows or dismisses the
        // no-internet dialog over it.
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                // isConnected is unboxed here, so a null from the receiver would throw
                // NullPointerException.
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    /**
     * Passes the host layout to the base class's active-member check; nothing is fetched here
     * directly.
     */
    @Override
    public void setUpUI() {
        checkUserActiveStatus(mHost, "");
    }

    @Override
    public void onActiveMemberApprove(String id) {
        // Without a connection only a snackbar is shown, and the method returns before the
        // progress dialog opens, so no dialog is left waiting on a request that was never sent.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.INTERNET_ALERT));
            return;
        }
        showProgressDialog(context);
        TicketController.getInstance().getQueryList(context, new TicketController.QueryListingCallback() {
            @Override
            public void onQueryListResponse(ArrayList<QueryDetails> queryList) {
                // The dialog is hidden before either branch, so it closes for a null, empty or
                // filled reply alike.
                hideProgressDialog();
                // A null reply and an empty list are treated the same: the list is hidden and the
                // error text is shown.
                if (queryList == null || queryList.isEmpty()) {
                    mQueryRecycler.setVisibility(View.GONE);
                    mError.setVisibility(View.VISIBLE);
                } else {
                    mError.setVisibility(View.GONE);
                    mQueryRecycler.setVisibility(View.VISIBLE);
                    // A new adapter is set on every fetch, so rows from an earlier load are
                    // replaced rather than added to.
                    mQueryRecycler.setAdapter(new QueryListAdapter(queryList));
                }
            }
        });
    }

    /**
     * The whole QueryDetails travels as the "QUERY" extra, so it has to be Parcelable or
     * Serializable for putExtra to accept it.
     */
    private void openQuery(QueryDetails queryDetails) {
        startActivity(new Intent(context, QueryChatActivity.class).putExtra("QUERY", queryDetails));
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * row_query rows: ticket number, topic, summary, status and date.
     */
    class QueryListAdapter extends RecyclerView.Adapter<QueryListAdapter.ViewHolder> {

        /**
         * The rows shown, in list order; position in onBindViewHolder indexes it directly.
         */
        private ArrayList<QueryDetails> queryList;

        QueryListAdapter(ArrayList<QueryDetails> queryList) {
            this.queryList = queryList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row itself; the parent is
            // still passed so the row's layout parameters are resolved.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_query, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Final so the click listener below keeps the ticket of this binding.
            final QueryDetails queryDetails = queryList.get(position);
            // A ticket id of 42 shows as #42.
            holder.ticketId.setText("#" + queryDetails.getTicketId());
            holder.helpTopic.setText(queryDetails.getHelpTopic());
            holder.querySummary.setText(queryDetails.getQuerySummary());
            holder.ticketStatus.setText(queryDetails.getTicketStatus());
            holder.createdDate.setText(queryDetails.getCreatedDate());
            // A recycled row view gets a new listener on every bind, which replaces the one for
            // the ticket it showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openQuery(queryDetails);
                }
            });
        }

        @Override
        public int getItemCount() {
            return queryList.size();
        }

        /**
         * Looks up the five text views of a row once, when the row is created, so binding only has
         * to set text.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView ticketId;
            TextView helpTopic;
            TextView querySummary;
            TextView ticketStatus;
            TextView createdDate;

            ViewHolder(View itemView) {
                super(itemView);
                ticketId = itemView.findViewById(R.id.ticket_id);
                helpTopic = itemView.findViewById(R.id.help_topic);
                querySummary = itemView.findViewById(R.id.query_summary);
                ticketStatus = itemView.findViewById(R.id.ticket_status);
                createdDate = itemView.findViewById(R.id.created_date);
            }
        }
    }
}
