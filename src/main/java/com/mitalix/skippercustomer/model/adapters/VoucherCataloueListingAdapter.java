/*
 * Shows catalogue vouchers in a RecyclerView, one row per CatalogueVoucher, where the user picks
 * an amount and either redeems the voucher or adds it to a wishlist. onCreateViewHolder inflates a
 * row, ButterKnife fills the holder's views, and onBindViewHolder fills them from voucherList at
 * that position. Product type 1 takes a typed amount checked against the voucher's min and max
 * points; other types take a spinner value from the catalogue point map. The button label and the
 * click outcome both compare the amount with the PointBalance value read through AppController,
 * and the click hands the result to the callback given to the constructor.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogueVoucher;
import com.mitalix.skippercustomer.utils.AppController;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

public class VoucherCataloueListingAdapter extends RecyclerView.Adapter<VoucherCataloueListingAdapter.RecyclerViewHolder> {

    /**
     * Single "0" entry used when a spinner has no values for the product. Choosing it gives the
     * enter-amount toast on click because its value is zero.
     */
    String[] defaultData = {"0"};
    private Context context;
    private ArrayList<CatalogueVoucher> voucherList;
    private voucherListAdpaterCallback voucherListAdpaterCallback;
    /**
     * Maps a product code to the values offered in that product's spinner; it may be null or
     * empty.
     */
    Map<String, ArrayList<String>> mCataloguePointMap;
    String requestName;
    /**
     * Set to 1 by the constructor. A value of 1 hides the name and email inputs, and any value but
     * 2 makes the click use the logged-in user's name and email.
     */
    private int accountId;

    public VoucherCataloueListingAdapter(Context context, ArrayList<CatalogueVoucher> voucherList, Map<String,ArrayList<String>> pCataloguePointMap,voucherListAdpaterCallback voucherListAdpaterCallback) {
        this.context = context;
        this.voucherList = voucherList;
        this.voucherListAdpaterCallback = voucherListAdpaterCallback;
        this.mCataloguePointMap = pCataloguePointMap;
        accountId = 1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_row_manage_balance, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        final CatalogueVoucher catalogueVoucher = voucherList.get(position);

        // The image is cleared when the voucher has none, since a reused holder would otherwise
        // still show the previous voucher's picture.
        if (catalogueVoucher.getProductImage() != null && !catalogueVoucher.getProductImage().isEmpty()) {
            Glide.with(context).load(catalogueVoucher.getProductImage()).into(holder.mProdImage);
        } else {
            holder.mProdImage.setImageDrawable(null);
        }
        holder.mProdName.setText(catalogueVoucher.getProductName());
        holder.mCurrencyNm.setText("INR");
        if (accountId == 1) {
            holder.mEmail.setVisibility(View.GONE);
            holder.mName.setVisibility(View.GONE);
        } else {
            holder.mEmail.setVisibility(View.VISIBLE);
            holder.mName.setVisibility(View.VISIBLE);
        }

        if (catalogueVoucher.getProductType() == 1){
            holder.mRedeemRange.setText("INR "+ catalogueVoucher.getMinPoint() +" - INR "+catalogueVoucher.getMaxPoint());
            // A recycled holder must not keep an amount typed for a previous row.
            holder.mAmount.setText("");
            holder.mAmount.setVisibility(View.VISIBLE);
            holder.mSpinnerHost.setVisibility(View.GONE);
            // The hidden spinner still gets the "0" list, so it does not keep another product's
            // values.
            holder.mPriceSpinner.setAdapter(new ArrayAdapter(context, android.R.layout.simple_spinner_item, defaultData));
            holder.mRedeemRange.setVisibility(View.VISIBLE);

        }else {

            holder.mRedeemRange.setVisibility(View.GONE);
            holder.mAmount.setText("");
            holder.mAmount.setVisibility(View.GONE);
            // Falls back to the "0" list when the map is null or empty or has no entry for this
            // product code.
            if (mCataloguePointMap !=null && mCataloguePointMap.size() > 0){
                if (mCataloguePointMap.get(catalogueVoucher.getProductCode()) != null){
                    holder.mPriceSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_row_small_size, mCataloguePointMap.get(catalogueVoucher.getProductCode())));
                }else {
                    holder.mPriceSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_row_small_size, defaultData));
                }
            }else {
                holder.mPriceSpinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_row_small_size, defaultData));
            }
            holder.mSpinnerHost.setVisibility(View.VISIBLE);
        }
        // Updates the button label while typing. With a balance of 300, typing 450 shows the
        // wishlist label and 200 shows redeem. An empty field counts as 0 and leaves the label
        // unchanged.
        holder.mAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String amount = "0";
                if(!holder.mAmount.getText().toString().isEmpty()){
                    amount = holder.mAmount.getText().toString();
                }
                // BigInteger, so an amount of any length is compared without overflowing.
                if(new BigInteger(amount).signum()!=0) {
                    if (new BigInteger(amount).compareTo(new BigInteger(AppController.getInstance().sharedRetrive(context, "PointBalance"))) > 0) {
                        holder.mRedeemBtn.setText(context.getString(R.string.add_to_your_wishlist));
                    } else {
                        holder.mRedeemBtn.setText(R.string.redeem);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        holder.mRedeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These typed values are replaced below unless accountId is 2.
                String firstName = holder.mName.getText().toString();
                String email = holder.mEmail.getText().toString();
                String amount = "0";
                if(!holder.mAmount.getText().toString().isEmpty()){
                    amount = holder.mAmount.getText().toString();
                }
                String redeemValue = amount;
                // Type 1 takes the typed amount; every other type takes the value from the spinner.
                if (catalogueVoucher.getProductType() != 1) {
                    redeemValue = holder.mPriceSpinner.getSelectedItem().toString();
                }

                if (accountId != 2) {
                    firstName = AppController.getInstance().getLoginUserDetails(context).getFirstName();
                    email = AppController.getInstance().getLoginUserDetails(context).getEmail();
                }
                // A zero value, including an empty field or the default "0" spinner entry, only
                // shows a toast. A value above the balance goes to the wishlist callback.
                // Otherwise the voucher is redeemed, and type 1 is first checked against its
                // range.
                if(new BigInteger(redeemValue).signum()!=0) {
                    if (new BigInteger(redeemValue).compareTo(new BigInteger(AppController.getInstance().sharedRetrive(context, "PointBalance"))) > 0) {
                        voucherListAdpaterCallback.onAddToWishListVoucherFromAdapter(voucherList, position, email, redeemValue, firstName);
                    } else {
                        if(catalogueVoucher.getProductType() == 1)
                        {

                            // An empty min or max point string leaves that bound at 0.
                            Long minRange = (long) 0, maxRange = (long) 0;

                            if(!catalogueVoucher.getMinPoint().isEmpty()){
                                minRange = Long.valueOf(catalogueVoucher.getMinPoint());
                            }
                            if(!catalogueVoucher.getMaxPoint().isEmpty()){
                                maxRange = Long.valueOf(catalogueVoucher.getMaxPoint());
                            }

                            // inclusive range check: minRange <= value <= maxRange
                            if(Long.valueOf(redeemValue) + 1 > minRange && Long.valueOf(redeemValue) - 1 <  maxRange ){
                                // For min 100 and max 500, an amount of 100 gives 101 > 100 and 99
                                // < 500 and is redeemed. An amount of 501 gives 500 < 500, which
                                // is false, so the range toast is shown.
                                voucherListAdpaterCallback.onRedeemVoucherFromAdapter(voucherList, position, email, redeemValue, firstName);
                            }else {
                                Toast.makeText(context, context.getResources().getString(R.string.redeem_amt_range), Toast.LENGTH_LONG).show();
                            }
                        }else {
                            // Spinner values skip the range check.
                            voucherListAdpaterCallback.onRedeemVoucherFromAdapter(voucherList, position, email, redeemValue, firstName);
                        }

                    }
                }else {
                    Toast.makeText(context, context.getResources().getString(R.string.enter_redem_amt), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return voucherList != null ? voucherList.size() : 0;
    }

    /**
     * Implemented by the adapter's owner. Both methods receive the whole list and the clicked
     * position, plus the email, amount and name chosen in onClick, with the amount as a decimal
     * string.
     */
    public interface voucherListAdpaterCallback {
        void onAddToWishListVoucherFromAdapter(ArrayList<CatalogueVoucher> voucherList, int position, String email, String amount, String name);

        void onRedeemVoucherFromAdapter(ArrayList<CatalogueVoucher> voucherList, int position, String email, String amount, String name);
    }

    /**
     * Inner class, so its listener can use the adapter's context. Fields are package-visible so
     * the binding class can assign them.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.mng_amount_fld)
        EditText mAmount;

        @BindView(R.id.mng_email_fld)
        EditText mEmail;

        @BindView(R.id.mng_prod_name)
        TextView mProdName;

        @BindView(R.id.mng_name_fld)
        TextView mName;

        @BindView(R.id.mng_redeem_btn)
        TextView mRedeemBtn;

        @BindView(R.id.mng_redeem_range)
        TextView mRedeemRange;

        @BindView(R.id.mng_voucher_img)
        ImageView mProdImage;

        @BindView(R.id.mng_price_spinner)
        Spinner mPriceSpinner;

        @BindView(R.id.mng_spinner_host)
        LinearLayout mSpinnerHost;

        @BindView(R.id.mng_currency_nm)
        TextView mCurrencyNm;


        public RecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder, not on each bind. On every selection it shows the wishlist
            // label only when the chosen value is larger than PointBalance, so a value equal to
            // the balance shows redeem.
            mPriceSpinner.setOnItemSelectedListener(new  AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Both sides are parsed as long here, while onBindViewHolder compares with
                // BigInteger.
                if(Long.valueOf(mPriceSpinner.getSelectedItem().toString()) > Long.parseLong(AppController.getInstance().sharedRetrive(context,"PointBalance"))){

                    mRedeemBtn.setText(context.getResources().getString(R.string.addToWishList));
                }
                else
                {
                    mRedeemBtn.setText(context.getResources().getString(R.string.redeem));
                }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
}
