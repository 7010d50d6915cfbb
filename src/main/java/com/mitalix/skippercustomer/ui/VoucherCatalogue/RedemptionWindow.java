package com.mitalix.skippercustomer.ui.VoucherCatalogue;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.VoucherCatalogue.Fragment.ManageBalanceFragment;

/**
 * Hosts the e-voucher list (ManageBalanceFragment). The fragment closes this window through
 * onBackPressed after a redemption and onSupportNavigateUp after adding to the wishlist.
 */
public class RedemptionWindow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_window);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment reads no arguments, so it gets an empty bundle.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.redemption_window_container, ManageBalanceFragment.newInstance(new Bundle()))
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
