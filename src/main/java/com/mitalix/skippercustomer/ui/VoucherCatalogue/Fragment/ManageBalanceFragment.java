/*
 * Shows a paged list of catalogue vouchers and lets the user redeem one or add it to the planner.
 * setUpUI attaches a vertical layout and an endless-scroll listener, then asks
 * ManageBalanceController for page 1. Each later scroll asks for the next page through
 * callVoucherListingService, which records the requested index in startIndex. The controller
 * answers through getVoucherCatalogueDetails, which, on the UI thread, resets the lists for page
 * 1, appends later pages, and marks the list full when a later page comes back null. The adapter
 * calls back with redeem and wishlist actions, which confirm through MasterFragment's shared
 * dialog before calling the controller.
 */
package com.mitalix.skippercustomer.ui.VoucherCatalogue.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.VoucherCataloueListingAdapter;
import com.mitalix.skippercustomer.model.pojo.CatalogueVoucher;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.ManageBalanceController;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.RedemptionWindow;
import com.mitalix.skippercustomer.utils.EndlessRecyclerViewScrollListener;

import java.util.ArrayList;
import java.util.Map;

public class ManageBalanceFragment extends MasterFragment implements VoucherCataloueListingAdapter.voucherListAdpaterCallback, ManageBalanceController.VoucherListingCallback {

    /**
     * Builds the fragment with the caller's bundle as its arguments, so they survive the system
     * recreating the fragment.
     */
    public static ManageBalanceFragment newInstance(Bundle bundle) {
        ManageBalanceFragment managepointfragment = new ManageBalanceFragment();

        managepointfragment.setArguments(bundle);

        return managepointfragment;

    }

    @BindView(R.id.loyalty_prog_recycler)
    RecyclerView mVocherRecycler;
    @BindView(R.id.error_txt)
    TextView mErrorTxt;
    @BindView(R.id.host)
    CoordinatorLayout mHost;
    @BindView(R.id.act_currency_name)
    TextView mCurrencyName;
    @BindView(R.id.act_balance)
    TextView mBalance;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private LinearLayoutManager mCommonLayoutManager;
    /**
     * Holds the point map from the first response that carries one; it is null until then and is
     * sent as-is with every listing request, so the first request sends null.
     */
    Map<String, ArrayList<String>> mCataloguePointMap;
    VoucherCataloueListingAdapter voucherCataloueListingAdapter;

    final String BEFORE_REDEEM = "BEFORE_REDEEM";
    final String AFTER_REDEEM = "AFTER_REDEEM";
    /**
     * Holds the index of the last page asked for; getVoucherCatalogueDetails reads it to tell a
     * first page (1) from a later one, since the response does not carry the index.
     */
    int startIndex = 1;
    int pageLimit = 20;
    /**
     * The chained assignment sets listFull to false, then gives isLoaded that same value. This
     * isLoaded is the fragment's own field and hides MasterFragment's, so onAttach and onPause
     * there never change it; it stays true for the life of the instance once the first adapter is
     * built.
     */
    Boolean listFull, isLoaded = listFull = false;

    private EndlessRecyclerViewScrollListener scrollListener;

    public ManageBalanceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manage_balance, container, false);
        ButterKnife.bind(this, view);
        setContext(getActivity());

        // Every new view sets up the list and loads its first page.
        setUpUI();
        return view;
    }

    @Override
    public void onBackPressedFragment(FragmentManager fragmentManager) {
        fragmentManager.popBackStack();
    }

    /**
     * tempProductList gathers every page received so far; currentList is the list handed to the
     * adapter, and it is cleared and refilled from tempProductList in place after each page rather
     * than replaced.
     */
    private ArrayList<CatalogueVoucher> tempProductList = new ArrayList<>(), currentList = new ArrayList<>();

    public void setUpUI() {
        mCommonLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mVocherRecycler.setLayoutManager(mCommonLayoutManager);
        // A view made again (back from the back stack) shows the adapter built for an earlier one.
        if (voucherCataloueListingAdapter != null) {
            mVocherRecycler.setAdapter(voucherCataloueListingAdapter);
        }
        // A new listener is made for each view, on that view's new layout manager, and it requests
        // the listener's page plus one.
        scrollListener = new EndlessRecyclerViewScrollListener(mCommonLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                callVoucherListingService(page + 1);
            }
        };
        mVocherRecycler.addOnScrollListener(scrollListener);
        // Asks for page 1 again even when the view comes back from the back stack, and the
        // response then clears and reloads both lists. If listFull is already true, nothing is
        // requested and the reattached adapter keeps its old rows.
        callVoucherListingService(1);
    }

    public void callVoucherListingService(int startIndex) {
        // listFull is set only when a later page came back null. From then on every call returns
        // here, page 1 included, and only a page-1 response could reset it.
        if (listFull) return;

        this.startIndex = startIndex;
        // Each branch of getVoucherCatalogueDetails hides this progress dialog again.
        showProgressDialog();
        // Passes this fragment as the callback, so the answer comes back through
        // getVoucherCatalogueDetails.
        ManageBalanceController.getInstance().getCatalogueVoucherList(getActivity(), startIndex, pageLimit, mCataloguePointMap, ManageBalanceFragment.this);
    }

    /**
     * Has the same effect as onBackPressedFragment but reaches the fragment manager through the
     * host activity.
     */
    public void BackPressFragment() {
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onRedeemVoucherFromAdapter(final ArrayList<CatalogueVoucher> catalogueVouchers, final int pos, final String mailid, final String
            redeemablePoint, final String name) {
        // A null list does nothing. Otherwise the voucher at pos gets the adapter's redeemable
        // point before the confirm dialog opens, so a cancelled confirm still leaves the point
        // set.
        if (catalogueVouchers != null) {
            final CatalogueVoucher voucher = catalogueVouchers.get(pos);
            voucher.setRedeemablePoint(redeemablePoint);
            // Passing toBeCancel true shows the Cancel button and uses R.string.ok as the button
            // title, so the "OK" passed here is not shown.
            showCustomDialog(true, getActivity().getString(R.string.msg_confirm_redeem), "OK", new CustomAlertCallback() {
                @Override
                public void onPositiveAction() {
                    // MasterFragment's OK button does not dismiss the dialog by itself, so every
                    // positive callback dismisses mDialog.
                    mDialog.dismiss();
                    showProgressDialog();
                    ManageBalanceController.getInstance().onRedeemVoucher(getActivity(), voucher, name, mailid, new ManageBalanceController.VoucherRedeemCallback() {
                        @Override
                        public void onRedeemVoucher(final Boolean status, final String error) {
                            // The controller callback may arrive off the UI thread, so its dialogs
                            // and toasts are posted through runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (status) {
                                        showCustomDialog(false, getActivity().getString(R.string.redeem_success), "OK",
                                                new CustomAlertCallback() {
                                                    @Override
                                                    public void onPositiveAction() {
                                                        mDialog.dismiss();
                                                        // Clearing mDialog makes the next showCustomDialog
                                                        // build a new dialog.
                                                        mDialog = null;
                                                        getActivity().onBackPressed();
                                                    }
                                                });
                                    } else {
                                        // A non-empty error is shown in a dialog that goes back on
                                        // OK; an empty one gets only a generic toast, and the
                                        // fragment stays open.
                                        if (!error.isEmpty()) {
                                            showCustomDialog(false, error, "OK", new CustomAlertCallback() {
                                                @Override
                                                public void onPositiveAction() {
                                                    mDialog.dismiss();
                                                    mDialog = null;
                                                    getActivity().onBackPressed();
                                                }
                                            });
                                        } else {
                                            showToastMSG(getActivity().getResources().getString(R.string.redeem_fail));
                                        }
                                    }
                                    // Runs after whichever result branch ran, while any result
                                    // dialog stays open.
                                    hideProgressDialog();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onAddToWishListVoucherFromAdapter(final ArrayList<CatalogueVoucher> CatalogueVouchers, final int pos, final String mailid
            , final String redeemablePoint, final String name) {
        // Unlike redeem, this path has no null check, and the point is set only after the user
        // confirms.
        showCustomDialog(true, getActivity().getString(R.string.msg_confirm_wishlist), "OK", new CustomAlertCallback() {
            @Override
            public void onPositiveAction() {
                final CatalogueVoucher catalogueVoucher = CatalogueVouchers.get(pos);
                catalogueVoucher.setRedeemablePoint(redeemablePoint);
                mDialog.dismiss();
                showProgressDialog();
                ManageBalanceController.getInstance().addToPlannerMethod(getActivity(), catalogueVoucher, new ManageBalanceController.AddToPlannerCallback() {
                    @Override
                    public void onAddToPlannerResponse(Boolean status, final String MSG) {
                        // Every outcome shows a toast and then navigates up through the host,
                        // which is cast to RedemptionWindow, so this fragment must be hosted by
                        // that activity. On success an empty MSG gives the standard success text
                        // and a non-empty one is shown as is; a false status gives the server
                        // error text.
                        if (status) {
                            if (MSG.isEmpty()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastMSG(getActivity().getResources().getString(R.string.addedToPlannerSuccessfully));
                                        ((RedemptionWindow) getActivity()).onSupportNavigateUp();
                                    }
                                });
                            } else if (!MSG.isEmpty()) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showToastMSG(MSG);
                                        ((RedemptionWindow) getActivity()).onSupportNavigateUp();
                                    }
                                });
                            }
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToastMSG(getActivity().getResources().getString(R.string.server_error_alert));
                                    ((RedemptionWindow) getActivity()).onSupportNavigateUp();
                                }
                            });
                        }
                        // Called directly on the callback's thread, after the UI work has only
                        // been posted.
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    //********************************************VoucherListingCallback*********************************************************//


    @Override
    public void getVoucherCatalogueDetails(final ArrayList<CatalogueVoucher> catalogue_vouchers, final Map<String, ArrayList<String>> catalogue_points_map, String error) {
        // All list and view changes run on the UI thread, since the controller may call from
        // another thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (catalogue_vouchers != null) {
                    // An empty first page hides the list and shows the error text. An empty later
                    // page falls through, adds nothing and only refreshes the adapter; it does not
                    // set listFull.
                    if (catalogue_vouchers.size() < 1 && startIndex == 1) {
                        mVocherRecycler.setVisibility(View.GONE);
                        mErrorTxt.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                        return;
                    }

                    // Page 1 starts over: listFull is cleared, both lists are emptied, and the
                    // existing adapter is refreshed right after the clear, before the new rows are
                    // added.
                    if (startIndex == 1) {
                        listFull = false;
                        tempProductList.clear();
                        currentList.clear();
                        if (voucherCataloueListingAdapter != null) {
                            voucherCataloueListingAdapter.notifyDataSetChanged();
                        }
                    }
                    for (CatalogueVoucher product_entity : catalogue_vouchers) {
                        // Inserting at size() appends, so rows keep page order; after a first page
                        // of 20 and a second of 20 the list holds 40, with the page-1 rows first.
                        tempProductList.add(tempProductList.size(), product_entity);
                    }
                    currentList.clear();
                    currentList.addAll(tempProductList);


                    // The adapter is built only on the first response to this instance. Later
                    // responses, including page 1 after the view is recreated, reuse it and just
                    // refresh.
                    if (!isLoaded) {
                        isLoaded = true;
                        // Keeps the first non-null map; later maps are ignored, and this same map
                        // goes out with later requests.
                        if (mCataloguePointMap == null && catalogue_points_map != null) {
                            mCataloguePointMap = catalogue_points_map;
                        }

                        // context is the activity stored by setContext in onCreateView.
                        voucherCataloueListingAdapter = new VoucherCataloueListingAdapter(context, currentList, mCataloguePointMap, ManageBalanceFragment.this);

                        mVocherRecycler.setAdapter(voucherCataloueListingAdapter);
                        hideProgressDialog();
                    } else {
                        voucherCataloueListingAdapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }
                } else {
                    // A null list on page 1 only hides the progress. On a later page it marks the
                    // list full, which stops the scroll listener's calls from requesting more.
                    if (startIndex != 1) {
                        listFull = true;
                    }
                    hideProgressDialog();
                }
            }
        });
    }
}
