/*
 * Lets a customer claim points in one of two modes, chosen by the stored LOCATION_VALUE: an
 * invoice form (retailer, date, amount, image) or a product list where quantities are typed and
 * then summarized. onCreate binds the views, registers listeners, then sends two attribute
 * requests that fill the retailer spinner and the invoice retailer spinner. Picking a retailer
 * loads products into getClaimProductDetails. Proceed copies the entered quantities into
 * SelectedclaimProductss, shows the summary with totals, and Submit sends that list with
 * retailerID. The Submit, invoice submit and Proceed handlers share mLastClickTime, so a tap on
 * any one of them blocks all three for three seconds.
 */
package com.mitalix.skippercustomer.ui.myClaims;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.ApplicationClass;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.adapters.ClaimProductRecyclerAdapter;
import com.mitalix.skippercustomer.model.adapters.CommonAdapter;
import com.mitalix.skippercustomer.model.adapters.SelectedClaimAdapter;
import com.mitalix.skippercustomer.ui.BaseActivity;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.CommonSpinner;
import com.mitalix.skippercustomer.ui.Transactions.TransactionController;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.Constants;
import com.mitalix.skippercustomer.utils.DatePickerFragment;
import com.mitalix.skippercustomer.utils.InternetConnectivityReceiver;
import com.mitalix.skippercustomer.utils.NetworkConnectionDialogue;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;
import com.vmb.fileSelect.ProgressDialogue;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Serves as its own listener and callback, so spinner picks, product results from
 * TransactionController, clicks and date picks all come back into this activity.
 */
public class ClaimPointsActivity extends BaseActivity implements AdapterView.OnItemSelectedListener, TransactionController.GetClaimProductDetails, View.OnClickListener, DatePickerFragment.CalenderCallBack {
    @BindView(R.id.error_txt)
    TextView error_txt;
    @BindView(R.id.ProductListsLayout)
    LinearLayout mProductListsLayout;
    @BindView(R.id.productListingRecyclerView)
    RecyclerView mProductListingRecyclerView;
    @BindView(R.id.s_productListingRecyclerView)
    RecyclerView sProductListingRecyclerView;
    @BindView(R.id.retailer_spinner)
    Spinner mRetailerSpinner;
    @BindView(R.id.retailerInvoiceSpinner)
    Spinner retailerInvoiceSpinner;
    @BindView(R.id.invoiceNumber)
    EditText invoiceNumber;
    @BindView(R.id.invoiceAmount)
    EditText invoiceAmount;
    @BindView(R.id.retailer_name)
    TextView mRetailerName;
    @BindView(R.id.total_points)
    TextView mTotalPoints;
    @BindView(R.id.total_qty)
    TextView mTotalQty;
    @BindView(R.id.invoiceDateTxt)
    TextView invoiceDateTxt;
    @BindView(R.id.NoItemsSelectedtxt)
    TextView NoItemsSelectedtxt;
    @BindView(R.id.claimPointsInvoiceLayout)
    ScrollView claimPointsInvoiceLayout;
    @BindView(R.id.claimPointListLayout)
    LinearLayout claimPointListLayout;
    @BindView(R.id.selectedPointsListLayout)
    LinearLayout selectedPointsListLayout;
    @BindView(R.id.invoiceFieldsLayout)
    LinearLayout invoiceFieldsLayout;
    @BindView(R.id.uploadedImageTxt)
    TextView uploadedImageTxt;
    @BindView(R.id.invoiceDateLayout)
    RelativeLayout invoiceDateLayout;
    @BindView(R.id.uploadInvoice)
    RelativeLayout uploadInvoice;
    @BindView(R.id.invoiceSubmitBtn)
    AppCompatButton invoiceSubmitBtn;
    @BindView(R.id.proceed)
    Button proceed;
    @BindView(R.id.submit)
    Button submit;
    private RecyclerView.LayoutManager mCommonLayoutManager;
    ClaimProductRecyclerAdapter claimProductRecyclerAdapter;
    SelectedClaimAdapter selectedClaimAdapter;
    /**
     * Set only when Proceed passes its check, from retailerSpinner; Submit sends retailerID, so it
     * reflects the retailer chosen at the last Proceed.
     */
    String retailerName;
    int retailerID;
    /**
     * Starts empty and is replaced by the Base64 content returned by the file selector, which is
     * sent as the invoice image.
     */
    private String invoiceImagePath = "";
    /**
     * Hold the item last picked in each spinner; Proceed and invoice submit read them, so a pick
     * must have happened first.
     */
    CommonSpinner retailerSpinner,retailerInvoiceSelectedSpinnerItem;
    ArrayList<ClaimProducts> claimProductss = new ArrayList<>();
    /**
     * The summary list that is shown and submitted; it is cleared and refilled on each Proceed, so
     * repeated taps do not stack entries.
     */
    ArrayList<ClaimProducts> SelectedclaimProductss = new ArrayList<>();

    /**
     * Routes the toolbar up arrow through onBackPressed, so it also steps back from the summary to
     * the list first.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
    @Override
    public void onBackPressed() {
        // In product mode the summary is a second step: back hides it and shows the product list
        // again instead of leaving the activity.
        if(selectedPointsListLayout.getVisibility()==View.VISIBLE){
            selectedPointsListLayout.setVisibility(View.GONE);
            claimPointListLayout.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle(R.string.claim_points);
        }else{
            super.onBackPressed();
        }

    }
    /**
     * One timestamp shared by three buttons for a three-second guard against repeated taps.
     */
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_points);
        context = this;
        // Binding must follow setContentView, since the generated binding looks views up in the
        // window's decor view.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
           getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(R.string.claim_points);
        }
        // The amount input is limited through MinMaxFilter with bounds 1 and 2000000; the submit
        // check repeats the upper bound.
        invoiceAmount.setFilters(new InputFilter[]{new MinMaxFilter("1", "2000000")});
        Log.e("ID", "ID " + AppController.getInstance().sharedRetrive(context, "LOCATION_VALUE"));

        // Location value "1" shows the invoice form, otherwise the product list
        if (AppController.getInstance().sharedRetrive(context, "LOCATION_VALUE").equals("1")) {
            selectedPointsListLayout.setVisibility(View.GONE);
            claimPointListLayout.setVisibility(View.GONE);
            claimPointsInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            selectedPointsListLayout.setVisibility(View.GONE);
            claimPointListLayout.setVisibility(View.VISIBLE);
            claimPointsInvoiceLayout.setVisibility(View.GONE);
        }

        ((ApplicationClass) getApplicationContext()).mInternetConnectivityReceiver
                .setCallback(new InternetConnectivityReceiver.InternetReceiverCallback() {
                    @Override
                    public void onInternetConnected(Boolean isConnected) throws PackageManager.NameNotFoundException {
                        if (isConnected) {
                            NetworkConnectionDialogue.getInstance().dismissNoInternetConnection();
                        } else {
                            NetworkConnectionDialogue.getInstance().noInternetConnection(context,getResources().getString(R.string.please_check_internet));

                        }
                    }
                });
        // Both spinners share this listener; onItemSelected tells them apart by view id.
        mRetailerSpinner.setOnItemSelectedListener(this);
        retailerInvoiceSpinner.setOnItemSelectedListener(this);
        ForSelectedItem();
        invoiceDateLayout.setOnClickListener(this);
        proceed.setOnClickListener(this);
        uploadInvoice.setOnClickListener(this);
        invoiceSubmitBtn.setOnClickListener(this);
        // Both calls send the same attributes request; the results fill different spinners, with a
        // last CommonAdapter argument of 0 for the retailer spinner and 1 for the invoice one.
        onSetup();
        loadInvoiceSpinnerList();
    }
    private void loadInvoiceSpinnerList() {
        // The hint stays visible until a retailer with an id other than -1 is picked in
        // onItemSelected.
        NoItemsSelectedtxt.setVisibility(View.VISIBLE);
        AppController.getInstance().showProgressDialog(context);
        TransactionController.getInstance().getAttributeDetailsMobileApp(context, new TransactionController.AttributesCallback() {
            @Override
            public void getAttributesResponse(Boolean success, ArrayList<CommonSpinner> commonSpinnerList) {
                AppController.getInstance().hideProgressDialog();
                retailerInvoiceSpinner.setAdapter(new CommonAdapter(ClaimPointsActivity.this.context, R.layout.spinner_row_white_text, commonSpinnerList, 1));

            }
        });
    }
    /**
     * Wires the summary's Submit button: it posts SelectedclaimProductss for retailerID, shows the
     * returned message, and on Ok starts MainActivity and calls finishAffinity.
     */
    private void ForSelectedItem() {
        submit.setOnClickListener(view -> {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                return;
            }
            // With too little internet speed only a snackbar shows, yet the click time is still
            // recorded, so the next tap is blocked for three seconds either way.
            if (AppController.getInstance().isThereInternetSpeed(context)) {
                AppController.getInstance().showProgressDialog(context);
                TransactionController.getInstance().submitClaimProducts(context, String.valueOf(retailerID), SelectedclaimProductss, new TransactionController.GetClaimProductDetails() {
                    @Override
                    public void onSubmitProductDetails(Boolean success, String message) {
                        AppController.getInstance().hideProgressDialog();
                        // The dialog is posted with runOnUiThread, so it is shown on the main
                        // thread whatever thread delivers the response.
                        runOnUiThread(() -> {
                            AppController.getInstance().showCustomDialog(context, false,
                                    message, "Ok", dialogbox -> {
                                        startActivity(new Intent(ClaimPointsActivity.this, MainActivity.class));
                                        finishAffinity();
                                    });

                        });
                    }

                    @Override
                    public void getClaimProductDetails(Boolean success, ArrayList<ClaimProducts> claimProductsArrayList) {

                    }
                });
            } else {
                AppController.getInstance().snackBar(this, getString(R.string.your_internet_speed_is_less_than), R.color.red);
            }
            mLastClickTime = SystemClock.elapsedRealtime();
        });
    }
    /**
     * Hides the product list behind a prompt to pick a retailer, then fills the retailer spinner
     * from the attributes request.
     */
    public void onSetup() {
        mProductListsLayout.setVisibility(View.GONE);
        error_txt.setText(R.string.select_retailer_to_load_data);
        AppController.getInstance().showProgressDialog(context);
        TransactionController.getInstance().getAttributeDetailsMobileApp(context, new TransactionController.AttributesCallback() {
            @Override
            public void getAttributesResponse(Boolean success, ArrayList<CommonSpinner> commonSpinnerList) {
                AppController.getInstance().hideProgressDialog();
                mRetailerSpinner.setAdapter(new CommonAdapter(ClaimPointsActivity.this.context, R.layout.spinner_row_white_text, commonSpinnerList, 0));

            }
        });
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.retailer_spinner:
                retailerSpinner = (CommonSpinner) adapterView.getSelectedItem();
                // An id of -1 is treated as the no-selection entry and loads nothing; any other id
                // requests products with this activity as the callback, answered in
                // getClaimProductDetails.
                if (retailerSpinner.getId() != -1) {
                    AppController.getInstance().showProgressDialog(context);
                    TransactionController.getInstance().getClaimProducts(context, this);

                }
                break;
            case R.id.retailerInvoiceSpinner:
                retailerInvoiceSelectedSpinnerItem = (CommonSpinner) adapterView.getSelectedItem();
                // Invoice fields stay hidden until an item other than -1 is picked; picking -1
                // afterwards does not hide them again.
                if (retailerInvoiceSelectedSpinnerItem.getId() != -1){
                    invoiceFieldsLayout.setVisibility(View.VISIBLE);
                    NoItemsSelectedtxt.setVisibility(View.GONE);
                }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void getClaimProductDetails(Boolean success, ArrayList<ClaimProducts> claimProductsArrayList) {
        // On failure the product list stays hidden. On success with a null list it is hidden again
        // and only the no-data text shows, so Proceed is never offered without a list.
        if (success) {
            mProductListsLayout.setVisibility(View.VISIBLE);
            AppController.getInstance().hideProgressDialog();
            if (claimProductsArrayList != null) {
                claimProductRecyclerAdapter = new ClaimProductRecyclerAdapter(claimProductsArrayList);
                mProductListingRecyclerView.setAdapter(claimProductRecyclerAdapter);
            } else {
                mProductListsLayout.setVisibility(View.GONE);
                error_txt.setText(R.string.no_data_has_found);
            }
        } else {
            AppController.getInstance().hideProgressDialog();
        }
    }


    @Override
    public void onActiveMemberApprove(String msg) {

    }
    /**
     * Activity-level result handler: after the dialog it only finishes this activity, while the
     * Submit button's own callback goes to MainActivity instead.
     */
    @Override
    public void onSubmitProductDetails(Boolean success, String message) {
        AppController.getInstance().hideProgressDialog();
        runOnUiThread(() -> {
            AppController.getInstance().showCustomDialog(context, false,message, "Ok", dialogbox -> finish());

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invoiceDateLayout:
                // The picker's result comes back through OnCalenderClickResult, tagged with
                // FROMDATE_ACTION.
                new DatePickerFragment(this, Constants.FROMDATE_ACTION, 1).show(getFragmentManager().beginTransaction(), "DATE PICKER");
                break;
            case R.id.uploadInvoice:
                uploadInvoiceImage();
                break;
            case R.id.invoiceSubmitBtn:
                // The time is recorded before validation, so even a rejected tap starts the
                // three-second block.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Checks run in order and stop at the first failure, with one toast each.
                if (retailerInvoiceSelectedSpinnerItem.getId() == -1) {
                    AppController.getInstance().showToastMSG(context, getString(R.string.please_select_retailer));
                } else if (invoiceDateTxt.getText().toString().trim().isEmpty()) {
                    AppController.getInstance().showToastMSG(context, getString(R.string.please_enter_invoice_date));
                } else if (invoiceAmount.getText().toString().trim().isEmpty()) {
                    AppController.getInstance().showToastMSG(context, getString(R.string.please_enter_invoice_amount));
                }else if(Integer.parseInt(invoiceAmount.getText().toString())>2000000) {
                    AppController.getInstance().showToastMSG(context, "Maximum Invoice Amount is 20,00,000");
                } else if (uploadedImageTxt.getText().toString().trim().isEmpty()) {
                    AppController.getInstance().showToastMSG(context, getString(R.string.please_upload_invoice));
                } else {
                    AppController.getInstance().showProgressDialog(context);
                    // Sends the displayed date string rather than the picker's dateValue, together
                    // with the Base64 image held in invoiceImagePath.
                    TransactionController.getInstance().submitInvoiceDetails(context, retailerInvoiceSelectedSpinnerItem.getId().toString(), invoiceNumber.getText().toString(), invoiceDateTxt.getText().toString(), invoiceAmount.getText().toString(), invoiceImagePath, new TransactionController.InvoiceSubmissionCallback() {
                        @Override
                        public void onSubmitInvoiceDetails(Boolean success) {
                            AppController.getInstance().hideProgressDialog();
                            if (success) {
                               AppController.getInstance().showClaimStatusDialog(context,getString(R.string.your_claim_submitted_successfully), new AppController.OkButtonCallback() {
                                   @Override
                                   public void onOkButtonClicked() {
                                       // In invoice mode the summary layout is gone, so this back
                                       // call falls through to super and closes the screen.
                                       onBackPressed();
                                   }
                               });
                            } else {
                                AppController.getInstance().showToastMSG(context, getString(R.string.something_went_wrong_please_try_again_later));
                            }

                        }
                    });
                }
                break;
            case R.id.proceed:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Relies on the adapter built in getClaimProductDetails; its list carries the
                // quantities typed into each row.
                claimProductss = claimProductRecyclerAdapter.getListData();
                int emptySqty = 0;
                // Counts rows whose quantity is null or the string "0"; Proceed is refused only
                // when every row is empty.
                for (int i = claimProductss.size() - 1; i >= 0; i--) {
                    if (claimProductss.get(i).getProductQuantity() == null || claimProductss.get(i).getProductQuantity().equals("0"))
                        emptySqty += 1;
                }
                if (claimProductss.size() == emptySqty) {
                    AppController.getInstance().showToastMSG(this, getString(R.string.enter_qty_for_at_least_any_one_product));
                } else {
                    SelectedclaimProductss.clear();
                    SelectedclaimProductss.addAll(claimProductss);
                    // Walks backwards so that removals do not shift rows not yet visited. Only
                    // null quantities are dropped, so "0" rows stay. For example, quantities null,
                    // "2", "0" with points 5, 10, 3 give two empty rows out of three, pass the
                    // check, keep "2" and "0", and total 2*10 + 0*3 = 20 points with quantity 2.
                    for (int i = SelectedclaimProductss.size() - 1; i >= 0; i--) {
                        if (SelectedclaimProductss.get(i).getProductQuantity() == null)
                            SelectedclaimProductss.remove(i);
                    }
                    // Captures the retailer now, so later spinner changes do not affect what
                    // Submit sends until Proceed runs again.
                    retailerID = retailerSpinner.getId();
                    retailerName = retailerSpinner.getName();
                    mRetailerName.setText(retailerName);
                    claimPointListLayout.setVisibility(View.GONE);
                    selectedPointsListLayout.setVisibility(View.VISIBLE);
                    getSupportActionBar().setTitle(R.string.order_summary);
                    selectedClaimAdapter = new SelectedClaimAdapter(SelectedclaimProductss);
                    sProductListingRecyclerView.setAdapter(selectedClaimAdapter);
                    int totalPoints = 0;
                    int productQuantity = 0;
                    // Total points are the sum over rows of quantity times per-product points,
                    // both parsed from strings.
                    for (int i = 0; i < SelectedclaimProductss.size(); i++) {
                        totalPoints += (Integer.parseInt(SelectedclaimProductss.get(i).getProductQuantity()) * Integer.parseInt(SelectedclaimProductss.get(i).getPoints()));
                        productQuantity += (Integer.parseInt(SelectedclaimProductss.get(i).getProductQuantity()));
                    }
                    mTotalPoints.setText("Total Points: " + totalPoints);
                    mTotalQty.setText("Total Quantity: " + productQuantity);
                }
                break;

        }

    }

    /**
     * Opens the selector for images with size 800. The callback shows the file name, which the
     * invoice check uses to tell that an image was chosen, and stores the Base64 content.
     */
    private void uploadInvoiceImage() {
        FileSelector.INSTANCE.requiredFileTypes(FileType.IMAGES).imageSize(800).open(this, new FileSelectorCallBack() {
            @Override
            public void onResponse(FileSelectorData data) {
                uploadedImageTxt.setText(data.getFileName());
                invoiceImagePath = data.getResponseInBase64();

            }
        });

        if (invoiceImagePath.isEmpty() || !invoiceImagePath.isEmpty())
            ProgressDialogue.INSTANCE.dismissDialog();
    }

    @Override
    public void OnCalenderClickResult(String dateDisplayed, String dateValue, Integer action) throws ParseException {
        // Only FROMDATE_ACTION results fill the date field; the stored text is dateDisplayed, and
        // that is what gets submitted.
        if (action.equals(Constants.FROMDATE_ACTION)) {
            invoiceDateTxt.setText(dateDisplayed);
        }
    }
}
