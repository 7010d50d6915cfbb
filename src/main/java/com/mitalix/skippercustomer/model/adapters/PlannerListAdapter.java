/*
 * Binds wishlist items from a list of Planner objects into rows and reports user actions through
 * PlannerListCallBack. Each row's image address is derived from the item's catalogue type, and its
 * redeem button is enabled from three point figures. Four listeners send the row's position or
 * image address back to the caller. The adapter never changes its list; what happens after a
 * redeem, remove or details tap is left to the callback.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Planner;

import java.util.ArrayList;

/**
 * Wishlist rows: image, name, required points, and redeem / remove buttons. Redeem is enabled
 * only when the item is within reach, by the same test as the wishlist details view. Tapping the
 * row opens the details.
 */
public class PlannerListAdapter extends RecyclerView.Adapter<PlannerListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Planner> plannerArrayList;
    private PlannerListCallBack plannerListCallBack;

    public PlannerListAdapter(Context context, ArrayList<Planner> plannerArrayList, PlannerListCallBack plannerListCallBack) {
        this.context = context;
        this.plannerArrayList = plannerArrayList;
        this.plannerListCallBack = plannerListCallBack;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_planner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Planner planner = plannerArrayList.get(position);
        holder.name.setText(planner.getProdName());
        // PointREq is boxed, so it is appended in its string form; for example, 1500 gives "1500
        // Points".
        holder.points.setText(planner.getPointREq() + " Points");

        // Type "1" holds a catalogue image file name, type "4" a full image address.
        String imageUrl = null;
        // An empty or missing image, or any catalogue type other than "1" or "4", leaves imageUrl
        // null and falls through to the default drawable.
        if (planner.getProdImage() != null && !planner.getProdImage().isEmpty()) {
            if ("1".equals(planner.getCatlogueType())) {
                imageUrl = "https://loyalty.example/UploadFiles/CatalogueImages/" + planner.getProdImage();
            } else if ("4".equals(planner.getCatlogueType())) {
                imageUrl = planner.getProdImage();
            }
        }
        // Copied into a final local so the image listener can capture it.
        final String image = imageUrl;
        if (image != null) {
            Glide.with(context).load(image).into(holder.image);
        } else {
            holder.image.setImageResource(R.drawable.default_img);
        }

        // Both conditions must hold. With PointREq 1000, a balance of 1200 and 0 still to achieve,
        // the button is enabled; with a balance of 900 and 100 still to achieve, it is disabled.
        // intValue() needs PointReqToAchive, RedeemablePointBal and PointREq all non-null.
        holder.redeemBtn.setEnabled(planner.getPointReqToAchive().intValue() <= 0 && planner.getRedeemablePointBal().intValue() >= planner.getPointREq().intValue());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener passes the position this row was bound with, and the caller
                // resolves it against its own list.
                plannerListCallBack.onPlannerDetailsResponse(position);
            }
        });
        holder.redeemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plannerListCallBack.onPlannerRedeemResponse(position);
            }
        });
        holder.removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                plannerListCallBack.onPlannerRemoveResponse(position);
            }
        });
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no image address the tap is ignored, so onImageClick never receives null.
                if (image != null) {
                    plannerListCallBack.onImageClick(image);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plannerArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, points;
        Button redeemBtn, removeBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.row_planner_image);
            name = itemView.findViewById(R.id.row_planner_name);
            points = itemView.findViewById(R.id.row_planner_points);
            redeemBtn = itemView.findViewById(R.id.row_planner_redeem);
            removeBtn = itemView.findViewById(R.id.row_planner_remove);
        }
    }

    public interface PlannerListCallBack {
        void onPlannerDetailsResponse(int position);

        void onPlannerRedeemResponse(int position);

        void onPlannerRemoveResponse(int position);

        void onImageClick(String imageUrl);
    }
}
