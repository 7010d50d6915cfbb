/*
 * Shows a list of catalogue redemptions in a RecyclerView, one row per list entry, inflated from
 * row_redemption_catalogoue. Each bind copies the entry's date, status, quantity, reference info,
 * points and product name into the row's views. The row's details button hands the row position
 * and the whole backing list to the listener given at construction. The adapter keeps the caller's
 * list reference rather than a copy, so the row count follows that list's size.
 */
package com.mitalix.skippercustomer.ui.Transactions.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueRedemptions;
import com.mitalix.skippercustomer.utils.AppController;

import java.util.ArrayList;

public class CatalogoueRedemAdapter extends RecyclerView.Adapter<CatalogoueRedemAdapter.ViewHolder> {

    /**
     * The backing list is read directly by getItemCount and by every bind, so the caller must
     * notify the adapter after changing it.
     */
    private ArrayList<CatalogoueRedemptions> catRedemList;
    /**
     * Receives details-button taps. It is not null-checked, so a null listener only fails once a
     * button is tapped.
     */
    private OnCatRedemItemClickListener onItemClickListener;
    private Context context;
private boolean isClicked;
    public CatalogoueRedemAdapter(Context context, ArrayList<CatalogoueRedemptions> catRedemList, OnCatRedemItemClickListener onItemClickListener) {
        this.catRedemList = catRedemList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
        isClicked=false;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_redemption_catalogoue, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position)
    {
        final CatalogoueRedemptions catRdem = catRedemList.get(position);
        holder.date.setText("" + AppController.getInstance().dateUIFormat(catRdem.getRedemptionDate()));
        // The status match ignores case, so "outfordelivery" and "OutforDelivery" both show "Out
        // for Delivery". Any other status, such as "Delivered", is shown as it is. getStatus must
        // not return null, or this call throws.
        if(catRdem.getStatus().equalsIgnoreCase("OutforDelivery"))
            holder.type.setText("Out for Delivery");
        else if(catRdem.getStatus().equalsIgnoreCase("AddressVerified"))
            holder.type.setText("Address Verified");
        else
            holder.type.setText(catRdem.getStatus());
        holder.quantity.setText("" + catRdem.getQuantity());
        holder.refNumber.setText("" + catRdem.getRedemptionInfo());
        // toString is called on the points value itself, so a null points value throws here
        // instead of showing "null" as plain concatenation would.
        holder.points.setText("" + catRdem.getRedemptionPoint().toString());
        holder.product.setText("" + catRdem.getProductName());

        // A new listener is set on each bind, replacing the one left from the row's previous use.
        // It passes the position captured at bind time plus the full list, so the callback looks
        // the entry up itself.
        holder.redemDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onItemClickListener.onItemCatRedemClickListenerCallback(position, catRedemList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return catRedemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView quantity;
        TextView date;
        TextView type;
        TextView product;
        TextView refNumber;
        TextView points;
        Button redemDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            quantity = itemView.findViewById(R.id.qty);
            date = itemView.findViewById(R.id.date);
            type = itemView.findViewById(R.id.type);
            product = itemView.findViewById(R.id.product);
            refNumber = itemView.findViewById(R.id.refNumber);
            points = itemView.findViewById(R.id.points);
            redemDetails = itemView.findViewById(R.id.row_details);
        }
    }

    /**
     * Callback for the details button. The position is an index into redemptionList, which is the
     * adapter's own backing list.
     */
    public interface OnCatRedemItemClickListener {
        void onItemCatRedemClickListenerCallback(int position, ArrayList<CatalogoueRedemptions> redemptionList);
    }
}
