/*
 * Turns a list of Promotions into rows that show each promotion's name and image, with a details
 * button that reports the row's promotion id to the OnItemClickListener given at construction. The
 * adapter keeps the list it was given and reads it on every bind and count, so the list must be
 * non-null.
 */
package com.mitalix.skippercustomer.ui.promotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Promotions;
import com.mitalix.skippercustomer.utils.Constants;

import java.util.ArrayList;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.ViewHolder> {

    private ArrayList<Promotions> promotionsArrayList;
    private Context context;
    private Drawable defaultImg;
    /**
     * Each adapter keeps the listener passed to its constructor, and with it the screen that made it.
     */
    private OnItemClickListener onItemClickListener;

    public PromotionAdapter(Context context, ArrayList<Promotions> mPromotionsList, OnItemClickListener mPromotionCallback) {
        this.promotionsArrayList = mPromotionsList;
        this.onItemClickListener = mPromotionCallback;
        this.context = context;
    }

    @Override
    public PromotionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_promotion, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PromotionAdapter.ViewHolder holder, final int position) {
        final Promotions mSelectedPromo = promotionsArrayList.get(position);
        holder.promoTitle.setText(mSelectedPromo.getPromoName());
        // A missing or empty image path gets the default drawable instead. Otherwise every '..' is
        // removed from the path, which is then appended to a fixed base address.
        if (mSelectedPromo.getPromoImage() != null && !mSelectedPromo.getPromoImage().isEmpty()) {
            Glide.with(context).load("http://promo-images.example/"+mSelectedPromo.getPromoImage().replace("..", "")).into(holder.promoImage);
            holder.promoImage.setPadding(0, 0, 0, 0);
        } else {
            if (defaultImg == null) {
                // Loaded by the first row that needs it and reused for every later one.
                defaultImg = context.getResources().getDrawable(R.drawable.promo_default);
            }
            // Cancels a load this recycled row began for an earlier promotion, so its image does not
            // replace the default one.
            Glide.with(context).clear(holder.promoImage);
            holder.promoImage.setImageDrawable(defaultImg);
        }
        // A new listener is set on each bind. It captures this bind's promotion and passes that
        // promotion's id, with Constants.SUCCESS as the first argument.
        holder.promoViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onClickPromotionDetails(Constants.SUCCESS, position, mSelectedPromo.getPromoId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return promotionsArrayList.size();
    }

    /**
     * Finds its three views once when a row is inflated, so binding does not search the row again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView promoTitle;
        ImageView promoImage;
        Button promoViewBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            promoTitle = itemView.findViewById(R.id.promo_title);
            promoImage = itemView.findViewById(R.id.promo_image);
            promoViewBtn = itemView.findViewById(R.id.promo_details);

        }
    }

    /**
     * The activity's implementation loads the details for the id it receives.
     */
    public interface OnItemClickListener {
        void onClickPromotionDetails(boolean isPopup, int position, int mPromoId);
    }

}
