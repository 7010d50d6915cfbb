/*
 * Offers four choices, each opening its own screen: redemption catalogue, product catalogue,
 * vouchers and bank transfer. The activity is the single click listener for all four buttons, and
 * onClick chooses the target by view id. No extras are passed and no result is awaited, so each
 * tap simply starts the chosen activity.
 */
package com.mitalix.skippercustomer.ui.VoucherCatalogue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ProductCatalogue.ProductActivity;
import com.mitalix.skippercustomer.ui.bankTransfer.BankTransferActivity;
import com.mitalix.skippercustomer.ui.redemptionCatalogue.RedemptionCatalogueActivity;

/**
 * The way into the redemption screens: one button each for the redemption catalogue, the product
 * catalogue, the e-vouchers and the bank transfer.
 */
public class CatalogueOptions extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalogue_options);
        // All four ids must exist in activity_catalogue_options, or findViewById returns null and
        // this call throws.
        findViewById(R.id.options_redemption_catalogue).setOnClickListener(this);
        findViewById(R.id.options_product_catalogue).setOnClickListener(this);
        findViewById(R.id.options_vouchers).setOnClickListener(this);
        findViewById(R.id.options_bank_transfer).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other id falls through with no action. The vouchers button opens RedemptionWindow
        // from this same package.
        switch (view.getId()) {
            case R.id.options_redemption_catalogue:
                startActivity(new Intent(this, RedemptionCatalogueActivity.class));
                break;
            case R.id.options_product_catalogue:
                startActivity(new Intent(this, ProductActivity.class));
                break;
            case R.id.options_vouchers:
                startActivity(new Intent(this, RedemptionWindow.class));
                break;
            case R.id.options_bank_transfer:
                startActivity(new Intent(this, BankTransferActivity.class));
                break;
        }
    }
}
