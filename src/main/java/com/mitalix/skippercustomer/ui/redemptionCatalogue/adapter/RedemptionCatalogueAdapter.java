/*
 * Lists catalogue products as rows showing name, points, category and image. Each row's action
 * button is set by comparing the product's points with the user's redeemable balance, read through
 * AppController from the stored LOGIN_USER_DETAILS entry. When the balance covers the points, the
 * button offers to view the product. Otherwise, for products with getPlanner() true, it offers to
 * add the product to the wishlist or shows it as already added; for the rest it is hidden. Taps go
 * to the host's OnItemClickListener: the row and the view button call
 * onPlannerClickListenerCallback, and the wishlist button calls onAddPlannerListener.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RedemptionCatalogueAdapter extends RecyclerView.Adapter<RedemptionCatalogueAdapter.ViewHolder> {

    private ArrayList<Products> productsArrayList;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public RedemptionCatalogueAdapter(Context context, ArrayList<Products> productsArrayList, OnItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_products, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);

        holder.prod_name.setText(products.getProduct_name());
        holder.points_title.setText("Points");
        holder.prod_points.setText((int) products.getPoints() + "");
        holder.prod_category.setText( products.getCategory_name() + "");

        // With a file name, Picasso loads the catalogue image and falls back to promo_default if
        // loading fails; without one, promo_default is set directly. Either way the row never
        // keeps a recycled row's picture.
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.with(context).load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image())
                    .error(context.getResources().getDrawable(R.drawable.promo_default))
                    .into(holder.prod_image);
        }else   {
            holder.prod_image.setImageDrawable(context.getResources().getDrawable(R.drawable.promo_default));
        }
        // Debug output of the stored balance and this product's points, the two values compared
        // below.
        Log.d("cwdfd", "total points : "+AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint());
        Log.d("cwdfd", "prod points : "+products.getPoints());
        holder.prod_image.setPadding(0,0,0,0);



        // For example, 500 points against a balance of 800 gives the "view" label; 1200 points
        // against 800 moves on to the planner check.
        if (products != null && products.getPoints() <=AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()) {
            holder.addBtn.setText(holder.itemView.getContext().getString(R.string.view));
            holder.addBtn.setVisibility(View.VISIBLE);
        } else if (products.getPlanner()) {
            holder.addBtn.setVisibility(View.VISIBLE);
            // A grey "added" label for a product already on the wishlist. Any other case gets the
            // normal add-to-wishlist style.
            if (products.getAddedToPlanner()) {
                holder.addBtn.setText(holder.itemView.getContext().getString(R.string.added_to_wishlist));
                holder.addBtn.setBackgroundResource(R.drawable.button_style_grey);

            } else {
                holder.addBtn.setText(holder.itemView.getContext().getString(R.string.add_to_wishlist));
                holder.addBtn.setBackgroundResource(R.drawable.button_style);

            }
        } else {
            // Neither affordable nor plannable, so the row shows no action button.
            holder.addBtn.setVisibility(View.GONE);
        }

        // A tap on the row passes the whole list and this row's bind-time position, so the host
        // looks the product up itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()){
                    return;
                }
                onItemClickListener.onPlannerClickListenerCallback(position, productsArrayList);
            }
        });
        // As in the cart rows, a tap on an image with no file name is ignored.
        holder.prod_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()){
                    return;
                }
                if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
                    onItemClickListener.onImageClick("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image());
                }
            }
        });
        // Unlike the other handlers, this one has no BlockMultipleClick guard. It re-reads the
        // balance on each tap rather than relying on the label set at bind time.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (products.getPoints() <= AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()) {
                    onItemClickListener.onPlannerClickListenerCallback(position, productsArrayList);
                } else if (!products.getAddedToPlanner()) {
                    onItemClickListener.onAddPlannerListener(products.getCat_id(), String.valueOf(products.getPoints()));
                } else {
                    // A product already on the wishlist only gets a toast, so it is not added
                    // twice from this button.
                    AppController.getInstance().showToastMSG(context, holder.itemView.getContext().getString(R.string.already_added_to_wishlist));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }


    /**
     * Holds the row's views found once by id; addBtn is a Button, so its background can be
     * switched between the grey and normal styles.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView prod_name, prod_points,prod_category,points_title;
        Button addBtn;
        ImageView prod_image;

        public ViewHolder(View itemView) {
            super(itemView);

            prod_name = itemView.findViewById(R.id.prod_name);
            prod_image = itemView.findViewById(R.id.prod_image);
            prod_points = itemView.findViewById(R.id.prod_pnts);
            prod_category = itemView.findViewById(R.id.prod_category);
            points_title = itemView.findViewById(R.id.points_title);
            addBtn = itemView.findViewById(R.id.add_cartBtn);

        }
    }

    /**
     * The host implements these callbacks. The planner callback receives the position together
     * with the full list, not a single product.
     */
    public interface OnItemClickListener {
        void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList);

        void onImageClick(String imageURL);

        void onAddCartListenerCallback(int position, ArrayList<Products> productsArrayList, Button addBTn);

         void onAddPlannerListener(int cat_id, String points);
    }
}
