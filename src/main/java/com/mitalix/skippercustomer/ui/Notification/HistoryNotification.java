/*
 * Shows the user's notification history in a RecyclerView. It loads the history once in onCreate
 * through PromotionController and builds a NotificationAdapter from the result. Tapping a row
 * sends a read request and swiping a row sends a delete request, both keyed by the item's campaign
 * id. A progress dialog covers the initial load, and snackbars report whether a delete succeeded.
 * While the screen is resumed, the app-wide connectivity receiver shows or dismisses a no-internet
 * dialog on this activity.
 */
package com.mitalix.skippercustomer.ui.Notification;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.NotificationAdapter;
import com.mitalix.skippercustomer.model.pojo.NotificationHistory;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.EndlessRecyclerViewScrollListener;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;
import com.mitalix.skippercustomer.utils.SwipeToDeleteCallback;

import java.util.ArrayList;

public class HistoryNotification extends BaseActivity {
    @BindView(R.id.loyalty_prog_recycler)
    RecyclerView mVocherRecycler;
    @BindView(R.id.host)
    CoordinatorLayout mHost;
    @BindView(R.id.error_txt)
    TextView mError_txt;
    int startIndex = 1, pageLimit = 20;
    NotificationAdapter notificationAdapter;
    private LinearLayoutManager mCommonLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;
    Boolean listFull =false;

    Boolean isLoaded = false;

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_notification);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.notifications);

        }
        ButterKnife.bind(this);
        // Stores this activity as the context that the connectivity callback in onResume uses to
        // show its dialog.
        context=this;
        mCommonLayoutManager = new LinearLayoutManager(this);
        mVocherRecycler.setLayoutManager(mCommonLayoutManager);
        // The dialog is shown before the asynchronous request starts, and both result branches
        // below hide it.
        AppController.getInstance().showProgressDialog(HistoryNotification.this);
        PromotionController.getInstance().notificationHistory(HistoryNotification.this, new PromotionController.NotificationCallback() {
            @Override
            public void onNotificationResponse(Boolean response, ArrayList<NotificationHistory> notificationHistories) {
                if(response){
                    // The adapter is created only after a successful response, so the list stays
                    // empty until the history arrives.
                    notificationAdapter = new NotificationAdapter(HistoryNotification.this, notificationHistories, new NotificationAdapter.ItemClicked() {
                        @Override
                        public void itemclicks(NotificationHistory notificationHistory) {
                            // A tap marks the notification as read on the server, using its
                            // campaign id.
                            readNotification(notificationHistory.getsMSCampaignId());
                        }
                    });
                    mVocherRecycler.setAdapter(notificationAdapter);
                    AppController.getInstance().hideProgressDialog();
                }else{
                    // On failure the list is hidden and the error text is shown in its place.
                    mVocherRecycler.setVisibility(View.GONE);
                    mError_txt.setVisibility(View.VISIBLE);
                    AppController.getInstance().hideProgressDialog();
                }
            }

            @Override
            public void onNotificationDelete(Boolean response) {

            }

            @Override
            public void onNotificationRead(Boolean response) {

            }
        });
        // The swipe handler is attached right away, but it works through notificationAdapter,
        // which is set only once the load succeeds.
        enableSwipeToDeleteAndUndo();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(final Boolean isConnected) throws PackageManager.NameNotFoundException {
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }


        });
    }

    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(HistoryNotification.this) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The position is read at swipe time, so it reflects the row's current place in
                // the adapter.
                final int position = viewHolder.getAdapterPosition();
                // The item is fetched before removeItem drops it, so its campaign id is still
                // available for the server request. The row disappears locally before the server
                // answers.
                final NotificationHistory item = notificationAdapter.getData().get(position);
                notificationAdapter.removeItem(position);
                deleteNotification(item.getsMSCampaignId());
            }
        };
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(mVocherRecycler);
    }

    public void deleteNotification(String campaignId){
        PromotionController.getInstance().deleteNotification(HistoryNotification.this, campaignId, new PromotionController.NotificationCallback() {
            @Override
            public void onNotificationResponse(Boolean response, ArrayList<NotificationHistory> notificationHistories) {

            }

            @Override
            public void onNotificationDelete(Boolean response) {
                if(response){
                    // The snackbar is anchored on the CoordinatorLayout, so it appears over this
                    // screen whatever the delete result.
                    Snackbar.make(mHost, R.string.notification_was_removed_from_the_list,Snackbar.LENGTH_LONG).show();
                }else{
                    Snackbar.make(mHost, R.string.notification_was_not_removed_from_the_list,Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onNotificationRead(Boolean response) {

            }
        });
    }

    public void readNotification(String campaignId){

        PromotionController.getInstance().readNotification(HistoryNotification.this, campaignId, new PromotionController.NotificationCallback() {
            @Override
            public void onNotificationResponse(Boolean response, ArrayList<NotificationHistory> notificationHistories) {

            }

            @Override
            public void onNotificationDelete(Boolean response) {

            }

            @Override
            public void onNotificationRead(Boolean response) {
                response.booleanValue();
            }
        });
    }

    /**
     * Required by BaseActivity, this screen takes no action on it.
     */
    @Override
    public void onActiveMemberApprove(String activeMember) {

    }
}
