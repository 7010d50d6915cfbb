/*
 * Shows a list of redemptions in a RecyclerView using the row_redemption layout. Each bind puts a
 * label from a string resource in front of the location, reward points and amount, using the
 * context given at construction. The transaction date is formatted through the shared
 * AppController instance. Rows get no click handling.
 */
package com.mitalix.skippercustomer.ui.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Redeemptions;
import com.mitalix.skippercustomer.utils.AppController;

import java.util.ArrayList;

public class RedemptionAdapter extends RecyclerView.Adapter<RedemptionAdapter.ViewHolder> {

    private ArrayList<Redeemptions> redeemptionList;
    private Context context;

    /**
     * The context supplies the label strings used in onBindViewHolder. The list is kept by
     * reference, so later changes to it show up in the item count.
     */
    public RedemptionAdapter(Context context, ArrayList<Redeemptions> redeemptionList) {
        this.redeemptionList = redeemptionList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_redemption, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Redeemptions redemption = redeemptionList.get(position);
        // Each label and value are joined by plain concatenation, so a null value appears as the
        // text "null" after its label.
        holder.redemLocation.setText(context.getString(R.string.location_) + redemption.getLocationName());
        holder.rededQty.setText(context.getString(R.string.redeem_pnts_) + redemption.getRewardPoint());
        holder.redemDate.setText(AppController.getInstance().dateUIFormat(redemption.getTransactionDate()));
        holder.redempAmt.setText(context.getString(R.string.amount_)+ redemption.getAmountName());
    }

    @Override
    public int getItemCount() {
        return redeemptionList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rededQty;
        TextView redemDate;
        TextView redemLocation;
        TextView redempAmt;

        /**
         * The location goes into the view with id product and the points into txt_redem. Each
         * field follows the layout id it is looked up by, not its own name, and a missing id
         * leaves the field null so the bind throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            redemDate = itemView.findViewById(R.id.date);
            rededQty = itemView.findViewById(R.id.txt_redem);
            redemLocation = itemView.findViewById(R.id.product);
            redempAmt = itemView.findViewById(R.id.text_amnt);
        }
    }
}
