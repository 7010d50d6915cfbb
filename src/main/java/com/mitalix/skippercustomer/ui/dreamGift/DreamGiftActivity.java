/*
 * Shows the customer's dream gifts as a list, a detail panel for one gift, and the redeem and
 * remove actions on it. Each onResume reloads the list through DreamGiftController with the
 * CUSTOMERID and LoyaltyId values read by AppController.sharedRetrive, and builds a new
 * DreamGiftAdapter whose callbacks drive the rest. Tapping a row stores the tapped item in
 * dreamGiftModel, hides the list and fetches full details into the panel; Back or Up closes the
 * panel and reloads the list. Redeem, from a row or from the panel, checks the item's
 * Is_DreamGiftRedeemable code and either shows a message or opens DreamGiftCheckOutAtivity with
 * dreamGiftModel as the DREAMGIFT extra. Remove calls the controller, drops the item from the
 * local list and reloads.
 */
package com.mitalix.skippercustomer.ui.dreamGift;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.DreamGiftAdapter;
import com.mitalix.skippercustomer.model.pojo.DreamGift;
import com.mitalix.skippercustomer.ui.ChatScreen.MasterActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.util.ArrayList;


public class DreamGiftActivity extends MasterActivity {

    /**
     * Set to this in onCreate; the callbacks below use it for dialogs, toasts and resources, so it
     * must be assigned before onResume starts the first load.
     */
    Context context;

    @BindView(R.id.error_txt)
    TextView mError;

    @BindView(R.id.dream_gift_host)
    CoordinatorLayout mDreamGiftHost;

    @BindView(R.id.dreamGift_rv)
    RecyclerView mDreamGiftRV;

    final String RESUME = "RESUME";
    final String REDEEM = "REDEEM";
    final String REMOVE = "REMOVE";
    DreamGiftAdapter dreamGiftAdapter;

    /**
     * The panel's visibility is the screen's state: VISIBLE means a gift is open, GONE means the
     * list is shown. Back, the detail response and removal all branch on it.
     */
    @BindView(R.id.dreamgifdetail)
    ConstraintLayout mDreamGiftDetail;

    @BindView(R.id.redem_btn)
    LinearLayout mRedeemBtn;

    @BindView(R.id.remove_btn)
    LinearLayout mremoveBtn;

    @BindView(R.id.desired_date)
    TextView desired_date;

    @BindView(R.id.created_date)
    TextView created_date;

    @BindView(R.id.dreamGiftType)
    TextView DreamGiftType;

    @BindView(R.id.dreamGiftName_tv)
    TextView DreamGiftName;

    @BindView(R.id.pointBalance)
    TextView PointBalance;

    @BindView(R.id.pointsRequired)
    TextView PointsReq;

    String pointRequired;
    String giftName;
    String expiryDate;
    String dreamGiftID;

    @BindView(R.id.hint_txt)
    TextView mHintText;

    String dreamGiftStatusID;

    @BindView(R.id.tableLayout)
    TableLayout mTableLayout;

    @BindView(R.id.avergaePointOne)
    TextView AveragePointOne;

    @BindView(R.id.avergaePointTwo)
    TextView AveragePointTwo;

    @BindView(R.id.avergaePointThree)
    TextView AveragePointThree;

    @BindView(R.id.PossibelDateOne)
    TextView PossibelDateOne;

    int position;
    @BindView(R.id.PossibelDateTwo)
    TextView PossibelDateTwo;

    @BindView(R.id.PossibelDateThree)
    TextView PossibelDateThree;

    @BindView(R.id.tdsPoints)
    TextView tdsPointsDetails;

    private RecyclerView.LayoutManager mCommonLayoutManager;

    DreamGift mSelectedDreamGift = null;
    int cartBadgeNumber = 0;
    ArrayList<DreamGift> dreamGiftList = new ArrayList<>();

    /**
     * Left empty; loading is done by the private setupUI (lower-case u), which onResume,
     * onBackPressed and removeDreamGift call.
     */
    @Override
    public void setUpUI() {

    }

    int detailPosition;

    @Override
    public boolean onSupportNavigateUp() {
        // Up is routed through onBackPressed so that, with a gift open, it closes the panel
        // instead of leaving the activity.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        // With the panel open, Back only closes it, shows the list again and reloads it from the
        // server, so the list reflects anything changed while the detail was open.
        if (mDreamGiftDetail.getVisibility() == View.VISIBLE){
            mDreamGiftDetail.setAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_to_right));
            mDreamGiftDetail.setVisibility(View.GONE);
            mDreamGiftRV.setVisibility(View.VISIBLE);
            mDreamGiftHost.setVisibility(View.VISIBLE);
            setupUI();
        } else {
            // Otherwise the activity closes with a slide toward the right, the same direction the
            // panel leaves in.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_gift);

        context = this;

        // Must follow setContentView: the BindView fields are looked up in the inflated layout and
        // stay null before this call.
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.my_dream_gift));
        }
        // A TDS notice is shown on each creation; its OK callback is empty, so dismissing it
        // changes nothing on this screen.
        ConnectionAndDialogue.getInstance().showTDSPopup(context, "", new ConnectionAndDialogue.CallBacksAlerts() {
            @Override
            public void onOKResponse() {

            }
        });
        // The RecyclerView's own size is declared independent of its contents, so adapter updates
        // need not re-measure it.
        mDreamGiftRV.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        ((LinearLayoutManager) mCommonLayoutManager).setAutoMeasureEnabled(true);
        mDreamGiftRV.setLayoutManager(mCommonLayoutManager);
        // Nested scrolling is off, so the list does not pass nested scroll events to its parents.
        mDreamGiftRV.setNestedScrollingEnabled(false);
        mDreamGiftRV.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mDreamGiftRV.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onResume() {
        super.onResume();

        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                // The callback is set on the application-wide receiver at each resume, so the
                // no-internet dialog is shown or dismissed with this activity's context.
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
        // Loading here rather than in onCreate refreshes the list each time the screen comes to
        // the front, for example on return from checkout.
        setupUI();

    }

    private void setupUI() {

        // The dialog shown here is hidden in the failure branch and in the success branch once a
        // non-null list arrives.
        AppController.getInstance().showProgressDialog(context);
        DreamGiftController.getInstance().getDreamGift(context, AppController.getInstance().sharedRetrive(context, "CUSTOMERID"), AppController.getInstance().sharedRetrive(context, "LoyaltyId"), new DreamGiftController.DreamGiftCallback() {
            @Override
            public void onDreamGiftCallback(Boolean isSuccess, final ArrayList<DreamGift> dreamGiftArrayList) {

                if (isSuccess){
                    // A successful call with a null list leaves the current adapter and views as
                    // they were.
                    if (dreamGiftArrayList != null){
                        AppController.getInstance().hideProgressDialog();
                        mDreamGiftRV.setVisibility(View.VISIBLE);
                        mError.setVisibility(View.GONE);
                        // Each load builds a new adapter, so its callbacks are bound to this
                        // load's list.
                        dreamGiftAdapter = new DreamGiftAdapter(context, dreamGiftArrayList, new DreamGiftAdapter.CallBackDreamGift() {
                            @Override
                            public void onClickDreamGiftDetail(int position, ArrayList<DreamGift> dreamgiftArrayList, String dreamGiftId) {
                                // The list item is stored before the detail call, and the list is
                                // hidden at once so the progress dialog covers the wait; the panel
                                // appears only when details arrive.
                                dreamGiftModel = dreamgiftArrayList.get(position);
                                mDreamGiftRV.setVisibility(View.GONE);
                                AppController.getInstance().showProgressDialog(context);
                                // Passes this load's list from the outer callback, so a later
                                // remove from the panel deletes from that list at the same
                                // position.
                                detailDreamGift(position, dreamGiftArrayList, dreamGiftId);
                            }

                            @Override
                            public void onClickDreamGiftRemove(int position, ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftId, String status) {
                                // No confirmation is asked on this path; the panel's remove button
                                // asks first.
                                removeDreamGift(position, dreamGiftArrayList, dreamGiftId, status);
                            }

                            @Override
                            public void onClickDreamGiftRedeem(final int position, final ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftId, LinearLayout RedeemaButton) {

                                // Codes handled: -2 too few points (toast), -3 PAN check pending
                                // and -4 PAN rejected (alerts). Any other value, not only 1, opens
                                // checkout from a list row.
                                if (dreamGiftArrayList.get(position).getIs_DreamGiftRedeemable() == -2) {
                                    AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                                } else if (dreamGiftArrayList.get(position).getIs_DreamGiftRedeemable() == -3) {
                                    setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                                } else if (dreamGiftArrayList.get(position).getIs_DreamGiftRedeemable() == -4) {
                                    setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                                } else {
                                    dreamGiftModel = dreamGiftArrayList.get(position);
                                    // The chosen DreamGift travels as the DREAMGIFT extra, which
                                    // the Intent API accepts only for a Serializable or Parcelable
                                    // type.
                                    startActivity(new Intent(DreamGiftActivity.this, DreamGiftCheckOutAtivity.class).putExtra("DREAMGIFT", dreamGiftModel));
                                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                                }


                            }
                        });
                        mDreamGiftRV.setAdapter(dreamGiftAdapter);
                    }
                } else {
                    mDreamGiftRV.setVisibility(View.GONE);
                    mError.setVisibility(View.VISIBLE);
                    AppController.getInstance().hideProgressDialog();
                }
            }
        });

    }

    DreamGift dreamGiftModel;

    private void detailDreamGift(final int position, final ArrayList<DreamGift> dreamGiftArrayList, final String dreamGiftID) {
        // detailPosition records which row is open; the same position is also captured by the
        // remove listener below.
        detailPosition = position;
        DreamGiftController.getInstance().getDreamGiftDetails(context, position, dreamGiftID, AppController.getInstance().sharedRetrive(context, "CUSTOMERID"), AppController.getInstance().sharedRetrive(context, "LoyaltyId"), new DreamGiftController.DreamGiftDetailCallback() {
            @Override
            public void onDreamGiftDetailCallback(Boolean isSuccess, final DreamGift dreamGift) {

                if (isSuccess) {
                    AppController.getInstance().hideProgressDialog();
                    // Details fill the panel only while it is hidden, so a response arriving while
                    // a gift is already open does not overwrite it.
                    if (mDreamGiftDetail.getVisibility() == View.GONE) {
                        mDreamGiftDetail.setVisibility(View.VISIBLE);
                        try {

                            DreamGiftName.setText(dreamGift.getDreamGift());
                            DreamGiftType.setText(dreamGift.getGiftType());
                            // Only the text before the first space is kept, so a value of the form
                            // '<date> <time>' shows just its date part; a value with no space is
                            // shown whole, and a null value throws into the catch below.
                            desired_date.setText(dreamGift.getDesiredDate().split(" ")[0]);

                            created_date.setText(dreamGift.getCreatedDate().split(" ")[0]);

                            // The int cast drops any fractional part, so a balance of 1250.75
                            // shows as 1250.
                            PointBalance.setText(context.getResources().getString(R.string.redeemable_points_as_on_today) +" " +(int) dreamGift.getPointsBalance()+" points");

                            PointsReq.setText(""+(int) dreamGift.getPointsRequired());
                            // Both values are truncated before subtracting. Example: balance 800
                            // and required 1000 give -200, so the hint says 200 more points are
                            // needed; 1000 and 1000 give 0 and the eligible message.
                            int remPointBalance = (int) dreamGift.getPointsBalance() - (int) dreamGift.getPointsRequired();
                            if (remPointBalance < 0){
                                mHintText.setText(getString(R.string.you_need)+Integer.valueOf((int) dreamGift.getPointsRequired() - (int) dreamGift.getPointsBalance())+getString(R.string.more_redeemable_points_to_redeem_this_product));
                            }
                            else {
                                mHintText.setText(getString(R.string.congratulation_you_are_eligible_to_redeem_your_dream_gift));
                            }
                            String tdsPoints  = Integer.toString((int) dreamGift.getTdsPoints());
                            tdsPointsDetails.setText(""+tdsPoints);
                            AveragePointOne.setText(String.valueOf((int) dreamGift.getAvgEarningPoints()));
                            AveragePointTwo.setText(String.valueOf((int) dreamGift.getEarlyExpectedPoints()));
                            AveragePointThree.setText(String.valueOf((int) dreamGift.getLateExpectedPoints()));
                            // If a date getter returns null, String.valueOf shows the text null
                            // instead of throwing.
                            PossibelDateOne.setText(String.valueOf(dreamGift.getEarlyExpectedDate()));
                            PossibelDateTwo.setText(String.valueOf(dreamGift.getExpectedDate()));
                            PossibelDateThree.setText(String.valueOf(dreamGift.getLateExpectedDate()));

                           // The button can be live only when the status is neither Pending nor
                           // Rejected, in any letter case, and the balance exceeds required plus
                           // TDS points; the hint above ignores TDS. Example: balance 1000,
                           // required 900, TDS 100 gives 1000 <= 1000, so the button stays gray.
                           if (!dreamGift.getStatus().equalsIgnoreCase("Pending")  && !dreamGift.getStatus().equalsIgnoreCase("Rejected") && !(dreamGift.getPointsBalance()<=dreamGift.getPointsRequired()+dreamGift.getTdsPoints())){
                                // Codes -2, -3 and -4 enable the button too, and a tap then shows
                                // the matching message; any code other than these and 1 greys it
                                // out.
                                if (dreamGift.getIs_DreamGiftRedeemable() == 1 || dreamGift.getIs_DreamGiftRedeemable() == -2 || dreamGift.getIs_DreamGiftRedeemable() == -3 || dreamGift.getIs_DreamGiftRedeemable() == -4){
                                    mRedeemBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorPrimary));
                                    mRedeemBtn.setEnabled(true);
                                    mRedeemBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Reads the code of the dreamGift captured when this
                                            // listener was set, so each detail load replaces the
                                            // listener with one for the gift now shown.
                                            if (dreamGift.getIs_DreamGiftRedeemable() == -2) {
                                                AppController.getInstance().showToastMSG(context, "Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                                            } else if (dreamGift.getIs_DreamGiftRedeemable() == -3) {
                                                setAlertMessage(context, getString(R.string.your_pan_details_verification_is_pending_please_contact_your_administrator));
                                            } else if (dreamGift.getIs_DreamGiftRedeemable() == -4) {
                                                setAlertMessage(context, getString(R.string.your_pan_details_are_rejected_please_contact_your_administrator));
                                            } else {
                                                // The panel is hidden before checkout opens; the
                                                // list comes back through onResume's reload on
                                                // return.
                                                mDreamGiftDetail.setVisibility(View.GONE);
                                                // The extra is dreamGiftModel, the list item stored
                                                // when the row was tapped, not the dreamGift object
                                                // returned by the detail call.
                                                startActivity(new Intent(DreamGiftActivity.this, DreamGiftCheckOutAtivity.class).putExtra("DREAMGIFT", dreamGiftModel));
                                            }

                                        }
                                    });
                                }
                                else {
                                    // A disabled view gets no clicks, so a listener left from an
                                    // earlier gift cannot fire while the button is gray.
                                    mRedeemBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray));
                                    mRedeemBtn.setEnabled(false);
                                }
                            }
                            else {
                                mRedeemBtn.setBackgroundTintList(context.getResources().getColorStateList(R.color.gray));
                                mRedeemBtn.setEnabled(false);
                            }

                            mremoveBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Removal from the panel asks first; only OK runs
                                    // removeDreamGift with the row's position and list captured by
                                    // detailDreamGift, and cancel leaves everything as it is.
                                    ConnectionAndDialogue.getInstance().setAlertMessages(context, false, context.getString(R.string.Are_you_sure_you_want_to_cancel_the_dream_gift), new ConnectionAndDialogue.CallBackAlerts() {
                                        @Override
                                        public void onOKResponse() {
                                            removeDreamGift(position, dreamGiftArrayList, dreamGiftID, dreamGiftStatusID);
                                        }

                                        @Override
                                        public void onCancelResponse() {

                                        }
                                    });

                                }
                            });

                        } catch (Exception e) {
                            // Details without their dates or status can't fill the panel, nor wire
                            // its buttons for this gift: told as not found, as a failed call is.
                            mDreamGiftDetail.setVisibility(View.GONE);
                            mDreamGiftRV.setVisibility(View.VISIBLE);
                            Toast.makeText(DreamGiftActivity.this, R.string.no_dream_gift_detail_found_at_this_moment_please_try_again_later, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // On failure the panel stays hidden and only a toast is shown.
                    AppController.getInstance().hideProgressDialog();
                    Toast.makeText(DreamGiftActivity.this, R.string.no_dream_gift_detail_found_at_this_moment_please_try_again_later, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The server removes first; the local list and views change only after the callback reports
     * success, so a failed call leaves them untouched.
     */
    private void removeDreamGift(final int position, final ArrayList<DreamGift> dreamGiftArrayList, String dreamGiftId, String status) {
        AppController.getInstance().showProgressDialog(context);
        DreamGiftController.getInstance().removeDreamGift(context, AppController.getInstance().sharedRetrive(context, "CUSTOMERID"), dreamGiftId, status, new DreamGiftController.RemoveDreamGiftCallback() {
            @Override
            public void onRemoveDreamGiftCallback(Boolean isSuccess) {
                if (isSuccess){
                    // Removal is by index, so position must be within the list's current size or
                    // ArrayList.remove throws IndexOutOfBoundsException.
                    dreamGiftArrayList.remove(position);
                    // An emptied list swaps the RecyclerView for the error text.
                    if (dreamGiftArrayList.size() < 1){
                        mDreamGiftRV.setVisibility(View.GONE);
                        mError.setVisibility(View.VISIBLE);
                    }

                    // When the removal came from the panel, the panel closes and the host layout
                    // is shown again.
                    if (mDreamGiftDetail.getVisibility() == View.VISIBLE) {
                        mDreamGiftDetail.setVisibility(View.GONE);

                        mDreamGiftHost.setVisibility(View.VISIBLE);
                    }

                    // The adapter is told of the change at once, and setupUI then fetches the list
                    // again and builds a fresh adapter.
                    dreamGiftAdapter.notifyDataSetChanged();

                    setupUI();

                    AppController.getInstance().hideProgressDialog();

                    Toast.makeText(context, context.getResources().getString(R.string.dream_gift_removed_successfully), Toast.LENGTH_SHORT).show();

                } else {
                    AppController.getInstance().hideProgressDialog();
                    Toast.makeText(context, context.getResources().getString(R.string.dream_gift_remove_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onActiveMemberApprove(String activeMem) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the info menu, whose info_icon item opens the help dialog below.
        getMenuInflater().inflate(R.menu.info, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returns true so the menu is shown, with no items changed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the info icon is handled here; every item, this one included, is still passed to
        // super.
        if (item.getItemId() == R.id.info_icon) {
            AlertDialog.Builder infobuilder = new AlertDialog.Builder(this);

            final View infoDialog = getLayoutInflater().inflate(R.layout.earn_rewards_info_dialog, null);

            infobuilder.setView(infoDialog);
            final TextView info = infoDialog.findViewById(R.id.ok_text);

            TextView dialog_msg = infoDialog.findViewById(R.id.dialog_msg);

            dialog_msg.setText(getString(R.string.dream_gift_help_desk));

            final AlertDialog dialog = infobuilder.create();
            dialog.show();

            // The window is styled after show(): a transparent background so only the inflated
            // layout is drawn, placed at the bottom of the screen.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            // With bottom gravity, y is an offset in pixels up from the bottom edge, so the dialog
            // sits 30 px above it.
            wmlp.y = 30;   //y position
            dialog.getWindow().setAttributes(wmlp);


            // The layout's OK text only closes the dialog.
            info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        }
            // Returning super's result, not true, lets the base class handle Up and any other
            // item.
            return super.onOptionsItemSelected(item);
    }
}
