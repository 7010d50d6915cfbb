/*
 * Shows reward transaction rows. Each bind copies one Rewards entry into the row's text views,
 * then hides parts of the row according to screenForm. With screenForm 1, points and the reward
 * value block are hidden. With screenForm 2, remarks and the amount block are hidden. Any other
 * value hides nothing. The rewards list is read directly at each bind, so rows reflect it as it
 * stands when bound.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.utils.AppController;

import java.util.ArrayList;

public class TransactionRecyclerView extends RecyclerView.Adapter<TransactionRecyclerView.ViewHolder> {
    private OnItemClickListener onItemClickListener;
    private Context context;
    private ArrayList<Rewards> rewardList;
    /**
     * Set once in the constructor and read on every bind, so all rows of one adapter hide the same
     * views.
     */
    int screenForm = 0;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView claimID;
        TextView date;
        TextView productCategory;
        TextView qty;
        TextView points;
        TextView pointsLabel;
        TextView status;
        TextView by;
        TextView remarks;
        TextView remarksLabel;
        TextView retailerName;
        TextView invoiceDate;
        TextView amount;
        LinearLayout amountLayout;
        LinearLayout rewardValueLayout;
        TextView rewardValue;

        /**
         * Looks up every view by id once per inflated row, so later binds reuse these references
         * instead of searching the tree.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            claimID = itemView.findViewById(R.id.claimID);
            date = itemView.findViewById(R.id.date);
            productCategory = itemView.findViewById(R.id.productCategory);
            qty = itemView.findViewById(R.id.qty);
            points = itemView.findViewById(R.id.points);
            // The labels come from their own ids (PointsName, remarksName), so they can be hidden
            // apart from their values below.
            pointsLabel = itemView.findViewById(R.id.PointsName);
            status = itemView.findViewById(R.id.status);
            by = itemView.findViewById(R.id.by);
            remarks = itemView.findViewById(R.id.remarks);
            remarksLabel = itemView.findViewById(R.id.remarksName);
            retailerName = itemView.findViewById(R.id.RetailerNameId);
            invoiceDate = itemView.findViewById(R.id.invoiceDate);
            amount = itemView.findViewById(R.id.amount);
            amountLayout = itemView.findViewById(R.id.amountLayout);
            rewardValueLayout = itemView.findViewById(R.id.rewardValueLayout);
            rewardValue = itemView.findViewById(R.id.rewardValue);
        }
    }

    public TransactionRecyclerView(Context context, ArrayList<Rewards> rewards, int screenForm, OnItemClickListener onItemClickListener) {
        this.rewardList = rewards;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.screenForm = screenForm;
    }

    @NonNull
    @Override
    public TransactionRecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction, parent, false);
        return new TransactionRecyclerView.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionRecyclerView.ViewHolder holder, int position) {
        // Each field below shows "-" when its value is null or empty.
        Rewards rewards = rewardList.get(position);
        if (!TextUtils.isEmpty(rewards.getRetilerName())) {
            holder.retailerName.setText(rewards.getRetilerName() + "");
        } else {
            holder.retailerName.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getInvoiceNo())) {
            holder.claimID.setText(rewards.getInvoiceNo() + "");
        } else {
            holder.claimID.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getTransactionDate())) {
            // The raw transaction date goes through AppController.dateUIFormat before display. The
            // invoice date further down is shown unformatted.
            holder.date.setText(AppController.getInstance().dateUIFormat(rewards.getTransactionDate()) + "");
        } else {
            holder.date.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getProductName())) {
            holder.productCategory.setText(rewards.getProductName() + "");
        } else {
            holder.productCategory.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getQty())) {
            holder.qty.setText(rewards.getQty() + "");
        } else {
            holder.qty.setText("-");
        }
        // The reward point is tested for null, then shown through its toString text.
        if (rewards.getRewardPoint() != null && rewards.getRewardPoint().toString() != "") {
            holder.points.setText(rewards.getRewardPoint() + "");
        } else {
            holder.points.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getStatus())) {
            holder.status.setText(rewards.getStatus() + "");
        } else {
            holder.status.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getBy())) {
            holder.by.setText(rewards.getBy() + "");
        } else {
            holder.by.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getRemarks())) {
            holder.remarks.setText(rewards.getRemarks() + "");
        } else {
            holder.remarks.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getInvoiceDate())) {
            holder.invoiceDate.setText(rewards.getInvoiceDate() + "");
        } else {
            holder.invoiceDate.setText("-");
        }
        if (rewards.getAmount() != null && rewards.getAmount().toString() != "") {
            // Everything from the first dot onward is dropped without rounding: an amount of
            // 150.75 shows as "150", and 200 shows as "200".
            holder.amount.setText(rewards.getAmount().toString().split("\\.")[0] + "");
        } else {
            holder.amount.setText("-");
        }
        if (!TextUtils.isEmpty(rewards.getRewardValue())) {
            // The same cut applies here: "12.9" shows as "12".
            holder.rewardValue.setText(rewards.getRewardValue().split("\\.")[0] + "");
        } else {
            holder.rewardValue.setText("-");
        }

        // Views are only ever hidden here, never made visible again. Since screenForm does not
        // change, recycled rows need the same hiding anyway.
        if (screenForm == 1) {
            holder.points.setVisibility(View.GONE);
            holder.pointsLabel.setVisibility(View.GONE);
            holder.rewardValueLayout.setVisibility(View.GONE);

        } else if (screenForm == 2) {
            holder.remarksLabel.setVisibility(View.GONE);
            holder.remarks.setVisibility(View.GONE);
            holder.amountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // rewardList must be non-null, because its size is read directly.
        return rewardList.size();
    }

    /**
     * Takes a position together with the whole reward list. No call to it is made anywhere in this
     * adapter.
     */
    public interface OnItemClickListener {
        void onRewardItemClickListenerCallback(int position, ArrayList<Rewards> rewardList);
    }
}
