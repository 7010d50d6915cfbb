/*
 * Shows the customer's bank details and lets them submit or resubmit an account with a passbook or
 * cheque image. The customer comes from the activity-scoped SharedViewModel. The observer picks
 * between the read-only summary and the edit form by whether the account number is empty and by
 * the verification status. Leaving the account-number field and pressing submit both ask
 * UserDetailsController whether the number can be used. On submit, a positive answer leads to
 * validateFields and then SubmitBankDetails, which copies the form into the shared Customer and
 * sends it. The chosen image is kept as a Base64 string that validation requires.
 */
package com.mitalix.skippercustomer.ui.dashboard.profile.tabs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.Controller.UserDetailsController;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Customer;
import com.mitalix.skippercustomer.ui.dashboard.MainActivity;
import com.mitalix.skippercustomer.ui.dashboard.profile.viewModel.SharedViewModel;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.vmb.fileSelect.FileSelector;
import com.vmb.fileSelect.FileSelectorCallBack;
import com.vmb.fileSelect.FileSelectorData;
import com.vmb.fileSelect.FileType;

import java.io.ByteArrayOutputStream;

public class BankDetailsFragment extends Fragment implements View.OnClickListener {


    @BindView(R.id.edit_bank_layout)
    LinearLayout edit_bank_layout;
    @BindView(R.id.bank_submitted_layout)
    LinearLayout bank_submitted_layout;
    @BindView(R.id.bankDetailsStatus)
    TextView bankDetailsStatus;
    @BindView(R.id.customer_care)
    TextView customer_care;
    @BindView(R.id.accountHolderNameTxt)
    TextView accountHolderNameTxt;
    @BindView(R.id.accountNumberTxt)
    TextView accountNumberTxt;
    @BindView(R.id.bankNameTxt)
    TextView bankNameTxt;
    @BindView(R.id.ifscCodeTxt)
    TextView ifscCodeTxt;
    @BindView(R.id.success_image)
    ImageView success_image;
    @BindView(R.id.pending_image)
    ImageView pending_image;
    @BindView(R.id.submitted_text_layout)
    LinearLayout submitted_text_layout;
    @BindView(R.id.rejected_text_layout)
    LinearLayout rejected_text_layout;
    @BindView(R.id.accountHolderNameEdt)
    EditText mAccountHolderName;
    @BindView(R.id.accountNumberEdt)
    EditText mAccountNo;
    @BindView(R.id.bankNameEdt)
    EditText mBankName;
    @BindView(R.id.ifscCodeEdt)
    EditText mIFSC;
    @BindView(R.id.bank_image)
    ImageView bank_image;
    @BindView(R.id.upload_image)
    LinearLayout upload_image;
    @BindView(R.id.bank_submit)
    AppCompatButton bank_submit;
    /**
     * The Customer last delivered by the view model. SubmitBankDetails changes this same object in
     * place, and it stays null until the observer has run.
     */
    Customer customerr;
    Boolean accountExist;

    /**
     * Base64 text of the chosen image. It is empty until setProfilePhoto runs, and validateFields
     * blocks submission while it is empty.
     */
    String mBankImagePath = "";
    Context context;

    SharedViewModel sharedViewModel;

    public BankDetailsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bank_details, container, false);
        sharedViewModel =
                new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // Captured once here and reused for dialogs, controller calls and the dial intent.
        context = requireContext();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The observer is added before the click listeners. If the view model already holds a
        // customer, the layout is set at once.
        setBankDetails();
        bank_submit.setOnClickListener(this);
        upload_image.setOnClickListener(this);
        customer_care.setOnClickListener(this);
        // The check runs every time the field loses focus, even when it is empty or unchanged.
        mAccountNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    CheckAccountNoExistancy();
                }
            }
        });
    }

    /**
     * A false status means the number cannot be used: the field is refocused, cleared and marked
     * with an error. A true status makes the submit button clickable and gives it the normal
     * button style.
     */
    private void CheckAccountNoExistancy(){
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getAccNoExistancy(context, mAccountNo.getText().toString(), new UserDetailsController.OnAccNoExistancyCallback() {
            @Override
            public void OnAccNoExistancy(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if(!status) {
                    mAccountNo.requestFocus();
                    mAccountNo.setText("");
                    mAccountNo.setError(getString(R.string.account_no_already_exist));
                } else {
                    bank_submit.setClickable(true);
                    bank_submit.setBackgroundResource(R.drawable.button_style);
                }
            }
        });
    }

    /**
     * Same server check as on focus loss. Only an accepted number goes on to validation and
     * submission, and the progress dialog closes before validation starts.
     */
    private void CheckAccountNoExistancySubmitTime(){
        AppController.getInstance().showProgressDialog(context);
        UserDetailsController.getInstance().getAccNoExistancy(context, mAccountNo.getText().toString(), new UserDetailsController.OnAccNoExistancyCallback() {
            @Override
            public void OnAccNoExistancy(Boolean status) {
                AppController.getInstance().hideProgressDialog();
                if(!status) {
                    mAccountNo.requestFocus();
                    mAccountNo.setText("");
                    mAccountNo.setError(getString(R.string.account_no_already_exist));
                } else {
                    if (validateFields())
                        SubmitBankDetails();
                }
            }
        });
    }

    private void setBankDetails() {

        // Tied to the view lifecycle, so updates stop when the view is destroyed. An empty account
        // number shows the edit form, and any other number shows the summary with a
        // status-dependent message.
        sharedViewModel.getCustomerMutableLiveData().observe(getViewLifecycleOwner(), customer -> {
            customerr = customer;
            if (customer.getAccountNumber().isEmpty()) {
                bank_submitted_layout.setVisibility(View.GONE);
                edit_bank_layout.setVisibility(View.VISIBLE);
            } else if(!customer.getAccountNumber().isEmpty()) {
                bank_submitted_layout.setVisibility(View.VISIBLE);
                edit_bank_layout.setVisibility(View.GONE);
                bankNameTxt.setText(customer.getBankName());
                accountNumberTxt.setText(customer.getAccountNumber());
                accountHolderNameTxt.setText(customer.getAccountHolderName());
                ifscCodeTxt.setText(customer.getIfsc());
                // The status strings are compared ignoring case. A value that matches no branch
                // leaves the status text and icons as they were.
                if (customer.getBankAccountVerifiedStatus().equalsIgnoreCase("0")) {
                    bankDetailsStatus.setText("Your Bank Details verification is pending");
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.VISIBLE);
                } else if (customer.getBankAccountVerifiedStatus().equalsIgnoreCase("1")) {
                    bankDetailsStatus.setText("Your Bank Details verification is Approved.");
                    success_image.setVisibility(View.VISIBLE);
                    pending_image.setVisibility(View.GONE);
                } else if (customer.getBankAccountVerifiedStatus().equalsIgnoreCase("3")) {
                    bankDetailsStatus.setText("Your Bank Details verification is Processing");
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.VISIBLE);
                } else if (customer.getBankAccountVerifiedStatus().equalsIgnoreCase("2")) {
                    bankDetailsStatus.setText("Your Bank Details verification is Failed.");
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.VISIBLE);
                    bank_submitted_layout.setVisibility(View.GONE);
                    edit_bank_layout.setVisibility(View.VISIBLE);
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.GONE);
                    rejected_text_layout.setVisibility(View.VISIBLE);
                    bank_submit.setText("ReSubmit");
                    mAccountHolderName.setText(customer.getAccountHolderName());
                    mAccountNo.setText(customer.getAccountNumber());
                    mBankName.setText(customer.getBankName());
                    mIFSC.setText(customer.getIfsc());
                } else if (customer.getBankAccountVerifiedStatus().equalsIgnoreCase("3")) {
                    bankDetailsStatus.setText("Your Bank Details verification is processed.");
                    success_image.setVisibility(View.GONE);
                    pending_image.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.bank_submit:
                // When BlockMultipleClick.click() returns true the tap is dropped, so rapid taps
                // don't start two checks or two pickers.
                if (BlockMultipleClick.click())
                    return;
                CheckAccountNoExistancySubmitTime();
                break;
            case R.id.upload_image:
                if (BlockMultipleClick.click())
                    return;
                // The picker is limited to images with an image size of 1920, and its bitmap
                // result goes to setProfilePhoto.
                FileSelector.INSTANCE
                        .imageSize(1920)
                        .requiredFileTypes(FileType.IMAGES)
                        .open(requireActivity(), new FileSelectorCallBack() {
                            @Override
                            public void onResponse(@NonNull FileSelectorData data) {
                                setProfilePhoto(data.getImageBitmap());
                            }
                        });
                break;
            case R.id.customer_care:
                // ACTION_DIAL opens the dialer prefilled with the number shown in customer_care,
                // without placing the call.
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", customer_care.getText().toString(), null)));
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, which shows one toast. For example, an
     * 8-character account number fails the length check before the bank name is looked at.
     */
    public boolean validateFields() {
        if (mAccountHolderName.getText().toString().trim().isEmpty()) {
            Toast.makeText(requireContext(), "Please enter Account holder name !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mAccountNo.getText().toString().trim().isEmpty()) {
            Toast.makeText(requireContext(), "Please enter Account Number !", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Length is measured after trimming and must be 9 to 25: "123456789" passes and "12345678"
        // fails.
        if (mAccountNo.getText().toString().trim().length() < 9 || mAccountNo.getText().toString().trim().length() > 25) {
            Toast.makeText(requireContext(), "Please enter valid Account Number !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mBankName.getText().toString().trim().isEmpty()) {
            Toast.makeText(requireContext(), "Please enter Bank Name !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mIFSC.getText().toString().trim().isEmpty()) {
            Toast.makeText(requireContext(), "Please enter IFSC Code !", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The minimum of 11 also keeps charAt(4) and validateIFSC's charAt(0..3) in range; longer
        // codes are not rejected.
        if (mIFSC.getText().toString().trim().length() < 11) {
            Toast.makeText(requireContext(), "Please enter valid IFSC Code !", Toast.LENGTH_SHORT).show();
            return false;
        }
        // For "ABCD0123456" the fifth character is '0', so this passes; "ABCDE123456" fails here.
        if (!String.valueOf(mIFSC.getText().toString().trim().charAt(4)).contentEquals("0")) {
            Toast.makeText(requireContext(), "Fifth character of IFSC Code must be 0 !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!validateIFSC()) {
            Toast.makeText(requireContext(), "First four letters must be alphabets !", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mBankImagePath.isEmpty()) {
            Toast.makeText(requireContext(), "Please choose passbook front page or cheque leaf image !", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Character.isLetter accepts any Unicode letter in either case, so "abcd0123456" passes.
     */
    public boolean validateIFSC() {
        for (int i = 0; i < 4; i++){
            if (!Character.isLetter(mIFSC.getText().toString().trim().charAt(i)))
                return false;
        }
        return true;
    }

    /**
     * The PNG encode ignores the quality value. While the size in whole KB is above 1000, the
     * image is re-encoded as JPEG at quality 90, then 80, and so on. For example, a 3000 KB PNG
     * that becomes 900 KB at quality 90 stops after one pass.
     */
    public void setProfilePhoto(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        int quality = 90;
        // Re-encode as JPEG with decreasing quality while the image exceeds about 1000 KB
        while ((byteArrayOutputStream.toByteArray().length / 1024) > 1000) {
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            quality = quality - 10;
        }
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // The preview shows the original bitmap, not the compressed bytes that get uploaded.
        bank_image.setImageBitmap(bitmap);
        bank_image.setPadding(2, 2, 2, 2);
        // NO_WRAP keeps the Base64 string on one line with no line breaks.
        mBankImagePath = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        bank_image.setVisibility(View.VISIBLE);
    }

    private void SubmitBankDetails(){
        // The field text is copied as typed, including any spaces that validation trimmed before
        // checking.
        customerr.setAccountHolderName(mAccountHolderName.getText().toString());
        customerr.setAccountNumber(mAccountNo.getText().toString());
        customerr.setBankName(mBankName.getText().toString());
        customerr.setIfsc(mIFSC.getText().toString());
        customerr.setBankPassbookImage(mBankImagePath);
        // Success shows a toast and starts MainActivity, and failure shows a toast. The dialog is
        // hidden in both cases.
        UserDetailsController.getInstance().updateProfile(context, customerr, status -> {
            if (status) {
                Toast.makeText(requireContext(), "Bank details updated successfully !", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(requireActivity(), MainActivity.class));
            } else {
                Toast.makeText(requireContext(), "Failed to update bank details !", Toast.LENGTH_SHORT).show();
            }
            AppController.getInstance().hideProgressDialog();
        });
    }
}
