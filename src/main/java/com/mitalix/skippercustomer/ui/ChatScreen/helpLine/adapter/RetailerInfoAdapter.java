/*
 * Shows a list of retailer contacts, one row per RetailerInfo, with a name and a mobile number.
 * Each row is inflated from item_user_name and wired through the ButterKnife-bound ViewHolder.
 * Tapping the mobile number hands control back to the screen through OnItemClickListener. The
 * adapter reads the list it was given directly and keeps no copy of its own.
 */
package com.mitalix.skippercustomer.ui.ChatScreen.helpLine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.helpLine.pojo.RetailerInfo;

import java.util.ArrayList;

public class RetailerInfoAdapter extends RecyclerView.Adapter<RetailerInfoAdapter.ViewHolder> {

    private Context context;

    private ArrayList<RetailerInfo> retailerInfos;
    private OnItemClickListener onItemClickListener;
    public int value;

    public RetailerInfoAdapter(Context context, ArrayList<RetailerInfo> retailerInfos,OnItemClickListener onItemClickListener) {
        this.retailerInfos = retailerInfos;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        this.value = value;
    }



    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches and detaches
        // rows itself.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_name, parent, false);
        return new ViewHolder(layoutView);

    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder,  int position) {

        // The position indexes straight into the shared list, so it must be within 0 to size()-1
        // of that list.
        final RetailerInfo retailerInfo = retailerInfos.get(position);

        holder.userName.setText(retailerInfo.getName());
        holder.mobileNumber.setText(retailerInfo.getMobileNumber());
        holder.mobileNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's position together with the whole list, so the listener looks up
                // the tapped RetailerInfo itself.
                onItemClickListener.onClickItem(position,retailerInfos);

            }
        });


    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so an empty list shows no rows.
        return retailerInfos.size();
    }

    public interface OnItemClickListener {
        void onClickItem(int position,ArrayList<RetailerInfo> retailerInfos);
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.userName)
        TextView userName;

        @BindView(R.id.mobileNumber)
        TextView mobileNumber;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills userName and mobileNumber through the generated
            // RetailerInfoAdapter$ViewHolder_ViewBinding, which uses optional lookups.
            ButterKnife.bind(this, itemView);

        }
    }
}
