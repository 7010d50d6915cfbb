/*
 * Fills a RecyclerView with rows built from a list of CatalogoueRedemptions. For each row it turns
 * raw values into display text and styling. Status strings pick a label, background drawable and
 * text color, the catalogue type number picks a gift type label, and the TDS amount and status
 * pick their own display. The adapter keeps the caller's list and listener. Tapping a row's
 * details view hands the row position and that same list back through the listener.
 */
package com.mitalix.skippercustomer.ui.dashboard.myRedemption.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueRedemptions;

import java.util.ArrayList;

public class MemberRedemptionAdapter extends RecyclerView.Adapter<MemberRedemptionAdapter.ViewHolder> {

    /**
     * Called only from a row's details view click.
     */
    private final OnCatRedemItemClickListener onItemClickListener;
    /**
     * Held as passed in and read on every bind, so it must stay in step with the counts the
     * RecyclerView was told about.
     */
    private final ArrayList<CatalogoueRedemptions> catRedemList;
    /**
     * Used only to resolve color resources for status text.
     */
    private final Context context;
    private boolean isClicked;

    public MemberRedemptionAdapter(Context context, ArrayList<CatalogoueRedemptions> catRedemList, OnCatRedemItemClickListener onItemClickListener) {
        this.catRedemList = catRedemList;
        this.onItemClickListener = onItemClickListener;

        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //Here we use a layout called row_member_redemption.xml This is our list item
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_member_redemption, parent, false);
        //This will pass the layout to the viewHolder and returns from here;
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final CatalogoueRedemptions model = this.catRedemList.get(position);
        holder.refNo.setText(model.getRedemptionInfo());
        holder.tdsStatus.setText(model.getTdsstatus());
        // Keeps the text before the first space, so "A B" shows as "A"; a value with no space is
        // shown whole.
        holder.date.setText(model.getRedemptionDate().split(" ")[0]);
        // Concatenating with "" makes the number a String, because TextView.setText(int) would
        // instead treat the number as a string resource id.
        holder.points.setText("" + model.getRedeemedPoints());
        holder.prodName.setText(model.getProductName());

        // Two compact status values get spaced labels; every other status is shown exactly as
        // received.
        if (model.getStatus().equalsIgnoreCase("OutforDelivery")) {
            holder.redemStatus.setText("Out for Delivery");

        } else if (model.getStatus().equalsIgnoreCase("AddressVerified")) {
            holder.redemStatus.setText("Address Verified");

        } else {
            holder.redemStatus.setText(model.getStatus());
        }

        // Both branches set the label and the visibility, because recycled holders keep whatever
        // an earlier row left behind. "bank transfer" in any case counts as a match.
        if (model.getProductName().equalsIgnoreCase("Bank Transfer")) {
            holder.redeem_pointsName.setText("Amount");
            holder.redemDetails.setVisibility(View.GONE);

        } else {
            holder.redeem_pointsName.setText("Points Used");
            holder.redemDetails.setVisibility(View.VISIBLE);
        }
        // Type 3 hides the product code; every other type shows it.
        if (model.getCatalogueType() != 3) {
            holder.prodCode.setText(model.getProductCode());
            holder.prodCode.setVisibility(View.VISIBLE);

        } else {
            holder.prodCode.setVisibility(View.GONE);

        }
        // Types 1, 3, 4 and 5 get names; type 2 or any other value shows "-".
        if (model.getCatalogueType() == 1) {
            holder.giftType.setText("Product");

        } else if (model.getCatalogueType() == 3) {
            holder.giftType.setText("Dream Gift");

        } else if (model.getCatalogueType() == 4) {
            holder.giftType.setText("Voucher");

        } else if (model.getCatalogueType() == 5) {
            holder.giftType.setText("Bank Transfer");

        } else {
            holder.giftType.setText("-");
        }
        // A zero TDS amount shows "-" and replaces the TDS status text set earlier with "Not
        // Applicable", on a pink background.
        if (model.getApplicableTds() == 0 && model.getApplicableTds() == 0) {
            holder.tdsPoints.setText("-");
            holder.tdsStatus.setText("Not Applicable");
            holder.tdsStatus.setBackgroundResource(R.drawable.dashed_pink_bg);
        } else {
            holder.tdsPoints.setText("" + (int) model.getApplicableTds());

        }
        // Matches the raw TDS status, not the displayed text. A zero-TDS row whose status is "Not
        // Processed" therefore ends up with the yellow background instead of the pink one set just
        // above.
        if (model.getTdsstatus().equalsIgnoreCase("Not Processed")) {
            holder.tdsStatus.setBackgroundResource(R.drawable.dashed_yellow_bg);
            holder.tdsStatus.setTextColor(context.getResources().getColor(R.color.color1));

        } else if (model.getTdsstatus().equalsIgnoreCase("Processed")) {
            holder.tdsStatus.setBackgroundResource(R.drawable.dashed_green_bg);

        } else if (model.getTdsstatus().equalsIgnoreCase("Cancelled")) {
            holder.tdsStatus.setBackgroundResource(R.drawable.dashed_pink_bg);
        }
        // Styling matches the raw status from the model. A raw "OutforDelivery" still reaches its
        // branch below even though its label was rewritten earlier.
        if (model.getStatus().equalsIgnoreCase("Pending")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_yellow_bg);
            holder.redemStatus.setTextColor(context.getResources().getColor(R.color.color1));

        } else if (model.getStatus().equalsIgnoreCase("Processed")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_green_bg);

        } else if (model.getStatus().equalsIgnoreCase("Cancelled")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_pink_bg);

        } else if (model.getStatus().equalsIgnoreCase("Delivered")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_green_bg);
            holder.redemStatus.setTextColor(context.getResources().getColor(R.color.color2));

        } else if (model.getStatus().equalsIgnoreCase("Returned")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_pink_bg);

        } else if (model.getStatus().equalsIgnoreCase("Redispatched")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_pink_bg);

        } else if (model.getStatus().equalsIgnoreCase("OnHold")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_yellow_bg);
            holder.redemStatus.setTextColor(context.getResources().getColor(R.color.color1));

        } else if (model.getStatus().equalsIgnoreCase("Dispatched")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_green_bg);
        } else if (model.getStatus().equalsIgnoreCase("Out for Delivery") || model.getStatus().equalsIgnoreCase("OutforDelivery")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_green_bg);
            holder.redemStatus.setTextColor(context.getResources().getColor(R.color.color2));

        } else if (model.getStatus().equalsIgnoreCase("Address Verified") || model.getStatus().equalsIgnoreCase("AddressVerified")) {
            holder.redemStatus.setBackgroundResource(R.drawable.dashed_green_bg);
            holder.redemStatus.setTextColor(context.getResources().getColor(R.color.color2));

        }

        // The position captured at bind time is passed together with the whole list, so the
        // receiver looks the item up itself.
        holder.redemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemCatRedemClickListenerCallback(position, catRedemList);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never asked to read from it.
        return catRedemList == null ? 0 : catRedemList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets their values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView date, refNo, redemStatus, redeem_pointsName, giftType, prodName, prodCode, points, tdsStatus, redemDetails, tdsPoints;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.date);
            refNo = itemView.findViewById(R.id.ref_no);
            redemStatus = itemView.findViewById(R.id.redeem_status);
            tdsStatus = itemView.findViewById(R.id.tds_status);
            prodName = itemView.findViewById(R.id.prod_name);
            prodCode = itemView.findViewById(R.id.prod_code);
            points = itemView.findViewById(R.id.redeem_points);

            // This is the view that carries the details click listener, and it is hidden for bank
            // transfer rows.
            redemDetails = itemView.findViewById(R.id.row_details);
            giftType = itemView.findViewById(R.id.gift_type);
            tdsPoints = itemView.findViewById(R.id.tds_points);
            redeem_pointsName = itemView.findViewById(R.id.redeem_pointsName);


        }
    }

    /**
     * Implemented by the screen that owns the list, to react when a row's details view is tapped.
     */
    public interface OnCatRedemItemClickListener {
        void onItemCatRedemClickListenerCallback(int position, ArrayList<CatalogoueRedemptions> catRedemList);
    }
}
