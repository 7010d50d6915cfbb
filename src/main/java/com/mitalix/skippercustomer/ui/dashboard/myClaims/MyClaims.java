/*
 * Shows the customer's claim rewards as a vertical list that loads one page at a time, optionally
 * limited to a chosen date range. onCreateView binds the views and layout manager, onViewCreated
 * attaches the endless-scroll listener, and onResume then requests page 1; scrolling and the
 * filter button also go through callTransactionApi. Each request answers through
 * EarnTransactionServiceResponse, which on the UI thread replaces the rows for page 1 and appends
 * them otherwise. The date picker reports back through OnCalenderClickResult, which keeps fromDate
 * and toDate in order, while startIndex, listFull and the two lists carry state between request
 * and response.
 */
package com.mitalix.skippercustomer.ui.dashboard.myClaims;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.TransactionRecyclerView;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;
import com.mitalix.skippercustomer.utils.EndlessRecyclerViewScrollListener;

import java.text.ParseException;
import java.util.ArrayList;

public class MyClaims extends Fragment implements View.OnClickListener, DatePickerFragment.CalenderCallBack , TransactionController.EarnTranscationCallBack {
    Context context;

    @BindView(R.id.commonRecycler)
    RecyclerView mCommonRecycler;
    @BindView(R.id.fromDateEdt)
    TextView mFromEditDate;
    @BindView(R.id.toDateEdt)
    TextView mToEditDate;
    @BindView(R.id.error_txt)
    TextView mError;
    @BindView(R.id.transac_host)
    CoordinatorLayout mHost;
    @BindView(R.id.filterBtn)
    Button mFilterBtn;


    /**
     * Empty means no date chosen yet, and the filter button refuses to run until both are set.
     * They hold the picker's value form, which the request sends and the comparisons parse, while
     * the text views show the display form.
     */
    private String fromDate = "", toDate = "";
    boolean isRefresh = true;

    TransactionRecyclerView mAdapter;

    /**
     * isLoaded means the current view's list has the adapter, so later responses only notify it.
     * listFull blocks all further requests once a later page fails.
     */
    boolean isLoaded = false, listFull = false;
    /**
     * startIndex is the page of the latest request, and the response handler reads it instead of a
     * value carried with the response; NoOfRow is the page size sent with every request.
     */
    int startIndex = 1, NoOfRow = 20;

    /**
     * tempMemberList collects every page loaded so far; currentList is the list the adapter was
     * built on, refilled from it after each page so the adapter keeps the same list instance and
     * notifyDataSetChanged alone shows the new rows.
     */
    ArrayList<Rewards> tempMemberList = new ArrayList<>();
    ArrayList<Rewards> currentList = new ArrayList<>();

    private LinearLayoutManager mMemberLayoutManager;
    private EndlessRecyclerViewScrollListener scrollListener;

    private MyClaimsViewModel mViewModel;

    private RecyclerView.LayoutManager mCommonLayoutManager;

    public static MyClaims newInstance() {
        return new MyClaims();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_claims_fragment, container, false);
        context = getActivity();
        ButterKnife.bind(this, view);
        // A new view (the fragment kept while its view was destroyed) has no adapter yet and pages
        // again from the top.
        isLoaded = false;
        listFull = false;

        mFromEditDate.setOnClickListener(this);
        mToEditDate.setOnClickListener(this);
        mFilterBtn.setOnClickListener(this);


        mCommonRecycler.setHasFixedSize(true);

        // The scroll listener is built on this same layout manager in loadEarningMember, so it has
        // to exist before onViewCreated runs.
        mMemberLayoutManager = new LinearLayoutManager(context);
        mMemberLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCommonRecycler.setLayoutManager(mMemberLayoutManager);
        mCommonRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mCommonRecycler.setItemAnimator(new DefaultItemAnimator());

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = ViewModelProviders.of(this).get(MyClaimsViewModel.class);

    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Attaching the listener here, before onResume, matters because a page 1 request calls
        // resetState on it.
        loadEarningMember();

    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1 with the current dates, so returning to this screen
        // refreshes the list.
        callTransactionApi(1);
    }

    private void loadEarningMember() {
        scrollListener = new EndlessRecyclerViewScrollListener(mMemberLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // The reported page is shifted up by one before it becomes startIndex, so a
                // reported page of 1 requests page 2.
                callTransactionApi(page + 1);
            }
        };
        mCommonRecycler.addOnScrollListener(scrollListener);
    }

    /**
     * Requests one page of claims for the current date range; nothing is sent while listFull is
     * set, and with no connection only a snackbar appears.
     */
    public void callTransactionApi(int startIndex) {
        if (listFull) {
            return;
        }
        this.startIndex = startIndex;
        // A new first page restarts the scroll listener's own page count so its next load-more
        // counts from the start again.
        if (startIndex == 1) {
            scrollListener.resetState();
        }
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            try {
                AppController.getInstance().showProgressDialog(context);
            } catch (Exception e) {
                AppController.getInstance().hideProgressDialog();
            }
            // The result arrives later in EarnTransactionServiceResponse, since this fragment is
            // passed as the callback.
            TransactionController.getInstance().earningTransactions(context, "3", fromDate, toDate, 1, NoOfRow, startIndex, 0, this);
        } else {
            AppController.getInstance().showSnackbar(mHost, "Please check your internet connection !");
        }
    }

    @Override
    public void EarnTransactionServiceResponse(Boolean success, ArrayList<Rewards> earnList) {

        try{
            requireActivity().runOnUiThread(() -> {
                if (success) {
                    if (earnList != null && earnList.size() >= 1) {
                        mError.setVisibility(View.GONE);
                        mCommonRecycler.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the no-results text in place of the list and
                        // stops here. An empty later page falls through and appends nothing.
                        if (startIndex == 1) {
                            mError.setVisibility(View.VISIBLE);
                            mError.setText(context.getResources().getString(R.string.no_search_result_found));
                            mCommonRecycler.setVisibility(View.GONE);
                            AppController.getInstance().hideProgressDialog();
                            return;
                        }
                    }
                    // Page 1 replaces rather than extends: both lists are emptied and the adapter
                    // told before the new rows are appended.
                    if (startIndex == 1) {
                        listFull = false;
                        tempMemberList.clear();
                        currentList.clear();
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        isRefresh = false;
                    }
                    // Rows are appended at the end in the order returned; after two full pages of
                    // 20, tempMemberList holds 40 and currentList is refilled with the same 40.
                    for (Rewards member : earnList) {
                        tempMemberList.add(tempMemberList.size(), member);
                    }
                    currentList.clear();
                    currentList.addAll(tempMemberList);
                    if (!isLoaded) {
                        isLoaded = true;
                        mAdapter = new TransactionRecyclerView(context, currentList, 2, null);
                        mCommonRecycler.setAdapter(mAdapter);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A failed later page is taken as the end of data. listFull stays set until
                    // the filter button or a new view clears it.
                    if (startIndex != 1) {
                        listFull = true;
                    } else {
                        mError.setVisibility(View.VISIBLE);
                        mError.setText(context.getResources().getString(R.string.no_search_result_found));
                        mCommonRecycler.setVisibility(View.GONE);
                    }
                }
                AppController.getInstance().hideProgressDialog();
            });
        }catch (Exception e){
            AppController.getInstance().hideProgressDialog();
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fromDateEdt:
                // Both date fields open the same picker, told apart by the action constant that
                // OnCalenderClickResult receives back.
                new DatePickerFragment(this, Constants.FROMDATE_ACTION, 0).show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.toDateEdt:
                new DatePickerFragment(this, Constants.TODATE_ACTION, 0).show(getActivity().getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.filterBtn:
                // Filtering needs both ends of the range. listFull is cleared first because
                // callTransactionApi returns at once while it is set.
                if (fromDate.isEmpty() || toDate.isEmpty()) {
                    AppController.getInstance().showSnackbar(mHost, context.getString(R.string.please_select_date_range));
                } else {
                    listFull = false;
                    callTransactionApi(1);
                }
                break;
        }
    }

    @Override
    public void OnCalenderClickResult(String dateDisplayed, String dateValue, Integer requestAction) throws ParseException {

        if (requestAction == Constants.FROMDATE_ACTION) {
            if (!toDate.isEmpty()) {
                // The from date passes if it parses to a time before toDate, or if its value
                // string contains toDate, which admits a from date equal to the to date; with no
                // toDate yet any date is taken.
                if (AppController.getInstance().dateParserToCompare(dateValue).before(AppController.getInstance().dateParserToCompare(toDate)) || dateValue.contains(toDate)) {
                    fromDate = dateValue;
                    mFromEditDate.setText(dateDisplayed);
                    mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mHost, "From Date shouldn't be greater than To Date");
                }

            } else {
                fromDate = dateValue;
                mFromEditDate.setText(dateDisplayed);
                mFromEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }
        if (requestAction == Constants.TODATE_ACTION) {
            if (!fromDate.isEmpty()) {
                // Mirror of the from check: the to date must parse after fromDate or contain it as
                // a string, so equal dates pass.
                if (AppController.getInstance().dateParserToCompare(dateValue).after(AppController.getInstance().dateParserToCompare(fromDate)) || dateValue.contains(fromDate)) {
                    toDate = dateValue;
                    mToEditDate.setText(dateDisplayed);
                    mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
                } else {
                    AppController.getInstance().showSnackbar(mHost, context.getString(R.string.to_date_should_be_greater_than_from_date));
                }

            } else {
                toDate = dateValue;
                mToEditDate.setText(dateDisplayed);
                mToEditDate.setTextColor(context.getResources().getColor(R.color.light_dark));
            }
        }
    }
}
