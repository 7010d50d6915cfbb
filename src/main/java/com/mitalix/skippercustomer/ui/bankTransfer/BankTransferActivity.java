/*
 * Lets a customer move redeemable points to a bank account. onCreate shows the stored point
 * balance, makes the amount field editable only for address-verified users, and recomputes a TDS
 * estimate on every keystroke. Each onResume fetches the customer's bank details over SOAP into
 * customerDetails, which that estimate needs. A transfer-button tap walks a chain of checks
 * (address proof, customer verification, bank details present, bank verified), where each check
 * either calls the next or shows a dialog. The last step validates the amount and submits it,
 * returning to MainActivity on success.
 */
package com.mitalix.skippercustomer.ui.bankTransfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.ManageBalanceController;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.mitalix.skippercustomer.utils.ConnectionAndDialogue;

/**
 * Holds the views bound by ButterKnife, plus state shared between the asynchronous
 * customer-details fetch and the synchronous TDS and transfer checks.
 */
public class BankTransferActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.bank_transfer_host)
    LinearLayout bank_transfer_host;
    @BindView(R.id.redeemable_points_tv)
    TextView redeemable_points_tv;
    @BindView(R.id.accountHolderNameEdt)
    TextView accountHolderNameEdt;
    @BindView(R.id.accountNumberEdt)
    TextView accountNumberEdt;
    @BindView(R.id.bankNameEdt)
    TextView bankNameEdt;
    @BindView(R.id.ifscCodeEdt)
    TextView ifscCodeEdt;
    @BindView(R.id.applicableTds)
    TextView applicableTds;
    @BindView(R.id.tdsPoints)
    TextView tdsPoints;

    @BindView(R.id.amount_value)
    EditText amount_value;

    @BindView(R.id.transfer_btn)
    AppCompatButton transfer_btn;
    @BindView(R.id.call_now_bank)
    LinearLayout call_now_bank;

    Context context;
    String id;
    String redeemAmount = "0";
    /**
     * Null until the first successful callBankListApi response, and tdsCalculation shows "-" until
     * then.
     */
    private Customer customerDetails;
    String dates;
    int totalRedeemablePoint;



    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // finish() runs after the default back handling, so the up arrow and the back key both
        // close this activity.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_transfer);
        context = this;
        // Must come after setContentView, because the bindings search the inflated layout for
        // every annotated id.
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(context.getResources().getString(R.string.bank_transfer));
        }
        supportInvalidateOptionsMenu();

        // The stored login JSON is parsed twice, once here to test for null and once to read the
        // balance; if it is absent, the balance label is left blank.
        if(AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")) != null) {
            totalRedeemablePoint = AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoints();
            redeemable_points_tv.setText("₹"+totalRedeemablePoint);
        }else{
            redeemable_points_tv.setText("");
        };

        call_now_bank.setOnClickListener(v -> {
            // Clears any progress dialog still showing before handing off to the dialer;
            // ACTION_DIAL only pre-fills the number and does not place the call.
            AppController.getInstance().hideProgressDialog();
            Intent Phnintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
            startActivity(Phnintent);
        });

        transfer_btn.setOnClickListener(this);
        Log.d("ewbfierf", " address verified : " + AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified());
        // Only changes the button background and whether the amount can be typed; the click
        // listener stays attached, so tapping while unverified still reaches the address-proof
        // dialog in checkAddressProofSubmitted.
        if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
            transfer_btn.setBackgroundResource(R.drawable.blue_corner_bg);
            amount_value.setEnabled(true);
        } else {
            transfer_btn.setBackgroundResource(R.drawable.grey_corner_bg);
            amount_value.setEnabled(false);
        }

        //Calculating TDS points on entering amount for transfer
        amount_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including deletions, so the TDS label always reflects the
                // current text.
                tdsCalculation(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Computes TDS points as 3 × amount × p/(100 − p), where p is the customer's TDS percentage.
     * It also flags the field red when the amount exceeds the redeemable points in the stored
     * login details. Example: p = 10 and amount 300 give 3 × 300 × 0.1111 ≈ 100.0, so "100" is
     * shown.
     */
    private void tdsCalculation(CharSequence enteredAmountToTransfer) {
        // Customer details (with the TDS percentage) arrive asynchronously and may be missing
        if(!enteredAmountToTransfer.toString().isEmpty() && customerDetails != null) {
            double amountToTransferOrginalValue = Double.parseDouble(enteredAmountToTransfer.toString());

            int tdsPercentage = customerDetails.getTdsPercentage();
            int couponCodeBuyPointsEarning = 3;

            // Cast to float before dividing, so integer division does not truncate to 0; p = 10
            // gives 10/90 ≈ 0.1111.
            float tdsPercent = (float) tdsPercentage / (100 - tdsPercentage);

            double roundTotal = (couponCodeBuyPointsEarning * amountToTransferOrginalValue) * tdsPercent;
            // Math.round rounds half up; for example, 33.5 becomes 34.
            int roundedTdsPoints = (int) Math.round(roundTotal);
            String tds = Integer.toString(roundedTdsPoints);

            // The balance used here is totalRedeemablePoints from the login details, while
            // bankTransferApi compares against the separately stored "PointBalance" value.
            long PointsOnEnteredValue = Long.parseLong(enteredAmountToTransfer.toString());
            long PointsInVoucherBalance= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoints();

            if(PointsOnEnteredValue>PointsInVoucherBalance){
                amount_value.setError("Insufficient Balance");
                amount_value.setTextColor(context.getColor(R.color.red));
            }
            else {
                amount_value.setError(null);
                amount_value.setTextColor(context.getColor(R.color.black));
            }
            tdsPoints.setText(tds);
        }else {
            // Shown both for empty input and before the customer details have arrived.
            tdsPoints.setText("-");
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the bank fields and TDS percentage are refetched whenever the
        // screen comes back to the foreground.
        callBankListApi();
    }

    private void callBankListApi() {
        // Without a connection, no request is sent, and customerDetails keeps whatever value an
        // earlier fetch left.
        if (ConnectionAndDialogue.getInstance().checkInternetConnection(context)) {
            id = AppController.getInstance().sharedRetrive(context, "CUSTOMERID");
            AppController.getInstance().printLog("ID", id);
            AppController.getInstance().showProgressDialog(this);

            // The customer id is spliced directly into the envelope text; ActionType is a fixed
            // value of the request.
            String input = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:arok=\"http://ArokiaIT.Skipper.Common.Contract.ServiceContracts\" xmlns:arok1=\"http://schemas.datacontract.org/2004/07/ArokiaIT.OneController.Common.Contract.BaseContracts\" xmlns:arok2=\"http://schemas.datacontract.org/2004/07/ArokiaIT.Skipper.Common.Contract.DataContracts\">\n" +
                    "   <soapenv:Header/>\n" +
                    "   <soapenv:Body>\n" +
                    "      <arok:GetCustomerDetails>\n" +
                    "         <arok:ObjCustomerRetrieveRequest>\n" +
                    "            <arok1:ActionType>6</arok1:ActionType>\n" +
                    "            <arok2:CustomerId>" + id + "</arok2:CustomerId>\n" +
                    "         </arok:ObjCustomerRetrieveRequest>\n" +
                    "      </arok:GetCustomerDetails>\n" +
                    "   </soapenv:Body>\n" +
                    "</soapenv:Envelope>";
            UserDetailsController.getInstance().getUserData(context, input, new UserDetailsController.UserDetailsCallback() {
                @Override
                public void onUserDetailsResponse(Boolean response, Customer customer) {
                    // The progress dialog shown above is dismissed on both success and failure
                    // responses.
                    AppController.getInstance().hideProgressDialog();

                    if (response) {
                        // Stored before the bank-verified check, so the TDS estimate works even
                        // when the bank fields stay empty.
                        customerDetails= customer;
                        // Bank fields are filled only when the verified status is "1"
                        // (case-insensitive); any other value just shows a toast.
                        if (customerDetails.getBankAccountVerifiedStatus().equalsIgnoreCase("1")) {
                            accountHolderNameEdt.setText(customerDetails.getAccountHolderName());
                            accountNumberEdt.setText(customerDetails.getAccountNumber());
                            bankNameEdt.setText(customerDetails.getBankName());
                            ifscCodeEdt.setText(customerDetails.getIfsc());
                            applicableTds.setText(customerDetails.getTdsPercentage() + " %");
                        } else {
                            Toast.makeText(context, "Bank data not found!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            AppController.getInstance().showSnackbar(bank_transfer_host, "Please check your internet connection !");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transfer_btn:
                // When BlockMultipleClick.click() returns true, the tap is dropped before any
                // check runs.
                if (BlockMultipleClick.click()) {
                    return;
                }
                checkAddressProofSubmitted();
                break;
        }
    }

    /**
     * First gate of the transfer chain; it re-reads the stored login details rather than using
     * customerDetails.
     */
    private void checkAddressProofSubmitted() {
        if (AppController.getInstance().getLoginUserDetails(context).getAddressTypeVerified()) {
            checkCustomerVerified();
        } else {
            AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.please_submit_your_address_proof_give_a_missed_call), new AppController.CallBackCallAlerts() {
                @Override
                public void onOKResponse() {

                }

                @Override
                public void onCallRedirectResponse() {
                    AppController.getInstance().hideProgressDialog();
                    Intent Phnintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
                    startActivity(Phnintent);
                }
            });
        }
    }

    public void checkCustomerVerified() {
        // Both the verified status and the complete status must equal 1; either value alone sends
        // the user to the pending-verification dialog.
        if (AppController.getInstance().getLoginUserDetails(context).getVerifiedStatus() == 1 && AppController.getInstance().getLoginUserDetails(context).getCustomerCompleteStatus() == 1) {
            checkBankDetailsExistancy();
        } else {
            AppController.getInstance().setCallRedirectDialog(context, false, context.getString(R.string.your_verification_is_pending_give_a_missed_call), new AppController.CallBackCallAlerts() {
                @Override
                public void onOKResponse() {

                }

                @Override
                public void onCallRedirectResponse() {
                    AppController.getInstance().hideProgressDialog();
                    Intent Phnintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
                    startActivity(Phnintent);
                }
            });
        }
    }

    public void checkBankDetailsExistancy() {
        // A flag of "1" means bank details exist; any other value shows a dialog that ends the
        // chain.
        if (AppController.getInstance().getLoginUserDetails(context).getBankDetailsExits().equalsIgnoreCase("1")) {
            checkBankDetailsIsVerified();
        } else {
            AppController.getInstance().setCommonDialog(context, false, getString(R.string.your_bank_details_are_not_submitted_please_submit_in_my_profile_section), new AppController.CallBackAlerts() {
                @Override
                public void onOKResponse() {

                }
            });
        }
    }

    public void checkBankDetailsIsVerified() {
        // "1" proceeds to amount validation, "2" shows the rejected dialog, and any other value
        // shows the not-verified dialog.
        if (AppController.getInstance().getLoginUserDetails(context).getBankVerifiedStatus().equalsIgnoreCase("1")) {
            bankTransferApi();
        } else if (AppController.getInstance().getLoginUserDetails(context).getBankVerifiedStatus().equalsIgnoreCase("2")) {
            AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_bank_details_has_been_rejected_please_visit_profile_section_to_resubmit), new AppController.CallBackCallAlerts() {
                @Override
                public void onOKResponse() {

                }

                @Override
                public void onCallRedirectResponse() {
                    AppController.getInstance().hideProgressDialog();
                    Intent Phnintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
                    startActivity(Phnintent);
                }
            });
        } else {
            AppController.getInstance().setCallRedirectDialog(context, false, getString(R.string.your_bank_account_is_not_verified_kindly_give_missed_call_on), new AppController.CallBackCallAlerts() {
                @Override
                public void onOKResponse() {

                }

                @Override
                public void onCallRedirectResponse() {
                    AppController.getInstance().hideProgressDialog();
                    Intent Phnintent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "5550000000", null));
                    startActivity(Phnintent);
                }
            });
        }
    }

    public void checkBankTransferLimit() {
        // Proceeds to amount validation only when the limit flag is "0"; any other value shows the
        // monthly-limit dialog.
        if (AppController.getInstance().getLoginUserDetails(context).getBankRedeemLimit().equalsIgnoreCase("0")) {
            bankTransferApi();
        } else {
            AppController.getInstance().setCommonDialog(context, false, getString(R.string.your_exceeded_monthly_rs__10000_limit_kindly_try_next_month), new AppController.CallBackAlerts() {
                @Override
                public void onOKResponse() {

                }
            });
        }
    }

    /**
     * Checks the amount in order: non-empty, at least 100, not above the stored "PointBalance",
     * and a multiple of 100. The first failing check shows its message and stops. Example: 250
     * with a balance of 1000 passes the first three checks and fails on 250 % 100 = 50.
     */
    private void bankTransferApi() {
        // Records the raw text even when validation fails below.
        redeemAmount = amount_value.getText().toString();
        if (TextUtils.isEmpty(amount_value.getText().toString())) {
            amount_value.setError(getString(R.string.enter_amount));
            amount_value.requestFocus();
        } else if (Long.parseLong(amount_value.getText().toString()) < 100) {
            Toast.makeText(context, getString(R.string.transfer_value_should_be_greate_than_or_equal_to), Toast.LENGTH_SHORT).show();
        } else if (Long.parseLong(amount_value.getText().toString())> Long.parseLong(AppController.getInstance().sharedRetrive(context,"PointBalance"))) {
            Toast.makeText(context, getString(R.string.insufficient_balance), Toast.LENGTH_SHORT).show();
        } else if (Long.parseLong(amount_value.getText().toString()) % 100 != 0) {
            Toast.makeText(context,"Amount should be multiple of 100",Toast.LENGTH_SHORT).show();
        } else {
            // The progress dialog is shown only once every check passes; submitTransfer's callback
            // dismisses it.
            AppController.getInstance().showProgressDialog(this);
            submitTransfer(amount_value.getText().toString());
        }
    }

    private void submitTransfer(String redeemAmount) {
        // The callback receives a success flag and a server message used for the failure dialog.
        ManageBalanceController.getInstance().submitBankTransfer(context, redeemAmount,(success, message) -> {
            AppController.getInstance().hideProgressDialog();
            if(success){
                AppController.getInstance().setCommonDialog(context, true, getString(R.string.you_have_transfered_your_points_to_bank_account_successfully),
                        new AppController.CallBackAlerts() {
                            @Override
                            public void onOKResponse() {
                                // After the success dialog is confirmed, the "ShowPopUp" flag is
                                // stored as "False" and the amount field is cleared before
                                // navigating away.
                                AppController.getInstance().sharedStorage(context, "ShowPopUp", "False");
                                amount_value.setText("");
                                Intent intent = new Intent(context, MainActivity.class);
                                // CLEAR_TOP together with finishAffinity leaves MainActivity as
                                // the only screen in this task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finishAffinity();
                            }
                        });
            }else{
                // A non-empty server message is shown in a dialog; an empty one falls back to a
                // generic insufficient-balance toast.
                if(!message.isEmpty()){
                    AppController.getInstance().setCommonDialog(context, false, message, new AppController.CallBackAlerts() {
                        @Override
                        public void onOKResponse() {

                        }
                    });
                }else{
                    Toast.makeText(context,"Insufficient Point Balance" , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
