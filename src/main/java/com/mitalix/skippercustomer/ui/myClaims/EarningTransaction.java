/*
 * Shows the user's reward transactions in a list and lets them narrow it to a date range. onCreate
 * binds the views and sets up the list. onResume fetches with the stored dates and watches
 * connectivity. The two date fields open pickers whose results come back through
 * OnCalenderClickResult, which checks their order before storing them in fromDate and toDate. The
 * filter button and onResume both load data through callTransactionApi, so the two date strings
 * are the state every path shares.
 */
package com.mitalix.skippercustomer.ui.myClaims;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.TransactionRecyclerView;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

public class EarningTransaction extends BaseActivity implements View.OnClickListener,
        DatePickerFragment.CalenderCallBack {
    Context context;


    /**
     * An empty string means no date has been picked yet. callTransactionApi accepts either both
     * empty, giving an unfiltered list, or both set.
     */
    private String fromDate = "", toDate = "";
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;
    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.error_txt)
    TextView mError;
    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning_transaction);
        // Kept so the date callback, the adapter and the dialogs can reach resources after
        // onCreate.
        context = this;
        // Must run after setContentView. The generated binding looks up every view as required and
        // fails if the layout is not inflated yet.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
        getSupportActionBar().setTitle(getResources().getString(R.string.claim_status));
        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);
        mCommonRecycler.setHasFixedSize(true);
        mCommonLayoutManager = new LinearLayoutManager(context);
        mCommonLayoutManager.setAutoMeasureEnabled(true);
        mCommonRecycler.setLayoutManager(mCommonLayoutManager);
        mCommonRecycler.setNestedScrollingEnabled(false);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, reusing any stored range so an applied filter
        // survives. It also registers this screen's connectivity callback with the
        // application-wide receiver.
        callTransactionApi(fromDate, toDate);
        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver.setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
            @Override
            public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                // A restored connection closes the no-internet dialog; a lost one opens it.
                if (isConnected) {
                    NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                } else {
                    NetworkConnectionDialogue.getInstance().noInternetConnection(context, getResources().getString(R.string.please_check_internet));
                }
            }
        });
    }

    public void callTransactionApi(String fromDate, String toDate) {
        // When offline, it only shows a snackbar and returns, so no progress dialog is left open.
        if (!ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
            return;
        }
        // && binds tighter than ||, so this passes when both dates are empty or both are set. For
        // example, fromDate set and toDate "" fails both halves and falls to the snackbar.
        if (fromDate.isEmpty() && toDate.isEmpty() || !fromDate.isEmpty() && !toDate.isEmpty()) {
            AppController.getInstance().showProgressDialog(this);
            TransactionController.getInstance().earningTransactions(context, "4", fromDate, toDate, -2, 0, 0, 1, new TransactionController.EarnTranscationCallBack() {
                @Override
                public void EarnTransactionServiceResponse(Boolean success, ArrayList<Rewards> result) {
                    // The dialog is hidden before the UI update is queued. All view changes then
                    // go through runOnUiThread, so they run on the main thread whatever thread
                    // delivers the response.
                    AppController.getInstance().hideProgressDialog();
                    runOnUiThread(() -> {
                        // A null or empty result hides the list and shows the error text instead.
                        if (result != null && result.size() > 0) {
                            mCommonRecycler.setVisibility(View.VISIBLE);
                            mError.setVisibility(View.GONE);
                            // Each response installs a fresh adapter, which replaces the previous
                            // list entirely.
                            mCommonRecycler.setAdapter(new TransactionRecyclerView(context, result, 1,null));
                        } else {
                            mCommonRecycler.setVisibility(View.GONE);
                            mError.setVisibility(View.VISIBLE);

                        }
                    });
                }
            });
        } else {
            AppController.getInstance().showSnackbar(mHost, getString(R.string.both_from_date_and_to_date_should_be_selected));
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fromDateEdt:
                // Both pickers report back to OnCalenderClickResult. The action constant passed
                // here tells that method which field to fill.
                DatePickerFragment fromDateFragment = new DatePickerFragment(this, Constants.FROMDATE_ACTION, 0);
                fromDateFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                DatePickerFragment toDateFragment = new DatePickerFragment(this, Constants.TODATE_ACTION, 0);
                toDateFragment.show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.filterBtn:
                // Stricter than callTransactionApi. The button needs both dates, while an
                // unfiltered load only happens from onResume.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    callTransactionApi(fromDate, toDate);
                } else {
                    AppController.getInstance().showSnackbar(mHost, context.getString(R.string.please_select_date_range));
                }
                break;
        }
    }

    @Override
    public void OnCalenderClickResult(String displayDate, String actualDate, Integer action) throws ParseException {
        // A new from-date is checked only when a to-date already exists. A rejected pick returns
        // early and keeps the previous fromDate and its label.
        if (action == Constants.FROMDATE_ACTION) {
            if (!toDate.isEmpty()) {
                Date from = AppController.getInstance().dateParserToCompare(actualDate);
                Date to = AppController.getInstance().dateParserToCompare(toDate);
                // before() alone would reject the same day, so a string match with toDate also
                // counts as valid. For example, picking the same day as toDate makes before()
                // false but contains() true, and the pick is accepted.
                if (from.before(to) || actualDate.contains(toDate)) {
                    this.fromDate = actualDate;
                    mFromEditDate.setText(displayDate);
                    mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
                    return;
                }
            } else {
                this.fromDate = actualDate;
                mFromEditDate.setText(displayDate);
                mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }
        // Mirrors the from-date branch. When both dates are already set, this block runs only for
        // TODATE_ACTION, because the from-branch either returned or left the action unchanged.
        if (action == Constants.TODATE_ACTION) {
            if (!fromDate.isEmpty()) {
                // Here `to` holds the newly picked to-date and `from` holds the stored from-date.
                Date to = AppController.getInstance().dateParserToCompare(actualDate);
                Date from = AppController.getInstance().dateParserToCompare(this.fromDate);
                // after() or a string match with fromDate accepts the pick, so choosing the same
                // day as the from-date is allowed.
                if (to.after(from) || actualDate.contains(this.fromDate)) {
                    this.toDate = actualDate;
                    mToEditDate.setText(displayDate);
                    mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mHost, context.getString(R.string.to_date_should_be_greater_than_from_date));
                    return;
                }
            } else {
                this.toDate = actualDate;
                mToEditDate.setText(displayDate);
                mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }
    }

    /**
     * An empty override, so this screen does nothing when it is called.
     */
    @Override
    public void onActiveMemberApprove(String id) {

    }
}
