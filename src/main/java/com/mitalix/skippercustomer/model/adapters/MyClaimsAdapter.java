/*
 * Creates row_claims rows for a RecyclerView, one per Claims entry in the list the constructor
 * receives, and reports zero rows for a null list. MyViewHolder hands its eight annotated
 * TextViews to ButterKnife.bind, which fills them through the
 * MyClaimsAdapter$MyViewHolder_ViewBinding class.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Claims;

import java.util.List;

public class MyClaimsAdapter extends RecyclerView.Adapter<MyClaimsAdapter.MyViewHolder> {

    /**
     * Held by reference as given; the adapter never copies or changes it.
     */
    private List<Claims> claimsList;

    /**
     * Non-static inner class, so each holder refers back to its adapter; the fields are
     * package-visible because the binding class assigns them directly.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.claims_transaction_type)
        TextView transactionType;
        @BindView(R.id.claims_quote_number)
        TextView quoteNumber;
        @BindView(R.id.claims_part_number)
        TextView partNumber;
        @BindView(R.id.claims_status)
        TextView claimsStatus;
        @BindView(R.id.claims_product_name)
        TextView productName;
        @BindView(R.id.claims_date)
        TextView claimsDate;
        @BindView(R.id.claims_qty)
        TextView claimsQty;
        @BindView(R.id.claims_customer_name)
        TextView customerName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public MyClaimsAdapter(List<Claims> claimsList) {
        this.claimsList = claimsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets the RecyclerView's layout params, and false leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_claims, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return claimsList != null ? claimsList.size() : 0;
    }
}
