/*
 * Shows a list of reward transactions in a RecyclerView using the row_rewards layout. Each row
 * gets the location, the formatted transaction date, the transaction type and the reward points,
 * each after a fixed English label. The listener passed to the constructor is kept in a field, and
 * the list is held by reference to drive the item count.
 */
package com.mitalix.skippercustomer.ui.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Rewards;
import com.mitalix.skippercustomer.utils.AppController;

import java.util.ArrayList;

public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.ViewHolder> {

    private ArrayList<Rewards> rewardList;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public RewardsAdapter(Context context, ArrayList<Rewards> rewardList, OnItemClickListener onItemClickListener) {
        this.rewardList = rewardList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rewards, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Rewards reward = rewardList.get(position);
        // The labels are hard-coded strings, not resources. The location appears under "Project"
        // and the points under "Shares".
        holder.rewardProduct.setText("Project : " + reward.getLocationName());
        // Date formatting goes through the AppController singleton, the same way as in the other
        // transaction adapters.
        holder.rewardDate.setText("Transaction Date : " + AppController.getInstance().dateUIFormat(reward.getTransactionDate()));
        holder.activity.setText("Activity : " + reward.getTransactionType());
        holder.rewardPoints.setText("Shares : " + reward.getRewardPoint());
    }

    @Override
    public int getItemCount() {
        return rewardList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rewardDate;
        TextView rewardPoints;
        TextView rewardProduct;
        TextView activity;

        /**
         * The points text goes to the view with id refNumber and the location to product. If an id
         * is missing from row_rewards, its field stays null and the next bind throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            rewardDate = itemView.findViewById(R.id.date);
            rewardPoints = itemView.findViewById(R.id.refNumber);
            rewardProduct = itemView.findViewById(R.id.product);
            activity = itemView.findViewById(R.id.activity);
        }
    }

    /**
     * Callback shape for a tapped reward row. It gives the position and the list that position
     * indexes into.
     */
    public interface OnItemClickListener {
        void onRewardItemClickListenerCallback(int position, ArrayList<Rewards> rewardList);
    }
}
