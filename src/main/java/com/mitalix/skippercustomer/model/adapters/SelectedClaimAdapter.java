/*
 * Lists selected claim products, each row showing the product name, points per unit, the entered
 * quantity and the quantity multiplied by the points. Quantity and points are stored as strings on
 * ClaimProducts and parsed only for the product. The list given to the constructor is kept by
 * reference and handed back as is by getListData.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.myClaims.ClaimProducts;

import java.util.ArrayList;

public class SelectedClaimAdapter extends RecyclerView.Adapter<SelectedClaimAdapter.ViewHolder> {

    ArrayList<ClaimProducts> claimProductss;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.point_textview)
        TextView mPoints;
        @BindView(R.id.category_textview)
        TextView category;
        @BindView(R.id.multipoints)
        EditText mMuliPoints;
        @BindView(R.id.enterQty)
        EditText enterQty;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    public SelectedClaimAdapter(ArrayList<ClaimProducts> claimProductss) {
        this.claimProductss = claimProductss;
    }

    @NonNull
    @Override
    public SelectedClaimAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_selected_claim, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedClaimAdapter.ViewHolder holder, int position) {
        ClaimProducts claimProducts = claimProductss.get(position);
        // Quantity goes into the field as the stored string, and a null quantity gives an empty
        // field.
        if (claimProducts.getProductQuantity() != null) {
            holder.enterQty.setText(claimProducts.getProductQuantity());
        } else {
            holder.enterQty.setText("");
        }
        holder.category.setText(claimProducts.getProductName());
        // Points "20" displays as "(Points 20)". String concatenation turns a null value into the
        // text "null".
        holder.mPoints.setText("(Points " + claimProducts.getPoints() + ")");

        // Both values are strings parsed as base-10 ints. Quantity "3" with points "20" shows 60; a
        // null or empty quantity shows 0.
        int points = TextUtils.isEmpty(claimProducts.getProductQuantity()) ? 0 : Integer.parseInt(claimProducts.getProductQuantity()) * Integer.parseInt(claimProducts.getPoints());
        holder.mMuliPoints.setText(String.valueOf(points));


    }

    /**
     * Returns the adapter's own list rather than a copy, so callers read and change the same
     * ClaimProducts objects the rows show.
     */
    public ArrayList<ClaimProducts> getListData() {
        return claimProductss;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return claimProductss != null ? claimProductss.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only reused for its own row.
        return position;
    }
}
