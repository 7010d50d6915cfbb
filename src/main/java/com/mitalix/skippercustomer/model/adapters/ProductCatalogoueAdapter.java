/*
 * Binds the products of a catalogue category into items and decides, per item, which action its
 * button offers. The decision compares the product's points with the member's total redeemable
 * points. Those points come from the value AppController retrieves under "LOGIN_USER_DETAILS" and
 * converts to an object, read again on each bind. The same decision is captured in the button
 * listener, so the action taken matches the label shown. Every tap passes through
 * BlockMultipleClick before reaching the OnItemClickListener callbacks.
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
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;

import java.util.ArrayList;

/**
 * The products of one catalogue category, one item each: image, name, points and a button that
 * adds to the cart when the balance covers the points, or to the wishlist for planner products.
 * Tapping the item opens its details.
 */
public class ProductCatalogoueAdapter extends RecyclerView.Adapter<ProductCatalogoueAdapter.ViewHolder> {

    private Context context;
    private ArrayList<Products> productsArrayList;
    private OnItemClickListener onItemClickListener;

    public ProductCatalogoueAdapter(Context context, ArrayList<Products> productsArrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_catalogue_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);
        holder.prod_name.setText(products.getProduct_name());
        // The (int) cast drops any fractional part of the points before display.
        holder.prod_points.setText((int) products.getPoints() + " Points");
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            // Only the file name comes from the product; the catalogue image folder prefix is
            // fixed here.
            Glide.with(context).load("https://images.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(holder.prod_image);
        } else {
            holder.prod_image.setImageResource(R.drawable.default_img);
        }

        // Worked case: a 500-point product against a 400-point balance is not affordable. Its
        // button then reads add-to-wishlist if getPlanner() is true and is hidden otherwise.
        // Against a 500-point balance it is affordable, because the test is <=.
        final boolean affordable = products.getPoints() <= AppController.getInstance().convertStringToObject(
                AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue();
        // Affordability is checked first, so a planner product the member can pay for offers the
        // cart, not the wishlist.
        if (affordable) {
            holder.addBtn.setText(R.string.add_to_your_cart);
            holder.addBtn.setVisibility(View.VISIBLE);
        } else if (products.getPlanner()) {
            holder.addBtn.setText(R.string.add_to_your_wishlist);
            holder.addBtn.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the item.
            holder.addBtn.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BlockMultipleClick.click() returns true, the tap is dropped and no callback
                // fires.
                if (BlockMultipleClick.click())
                    return;
                onItemClickListener.onPlannerClickListenerCallback(position, productsArrayList);
            }
        });
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click())
                    return;
                if (affordable) {
                    // The pressed button is handed over along with the position and the whole
                    // list.
                    onItemClickListener.onAddCartListenerCallback(position, productsArrayList, holder.addBtn);
                } else {
                    // Reached only when the button is visible but not affordable, which by the
                    // branches above means a planner product.
                    onItemClickListener.onAddPlannerListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView prod_image;
        TextView prod_name, prod_points;
        Button addBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            prod_image = itemView.findViewById(R.id.row_catalogue_image);
            prod_name = itemView.findViewById(R.id.row_catalogue_name);
            prod_points = itemView.findViewById(R.id.row_catalogue_points);
            addBtn = itemView.findViewById(R.id.row_catalogue_btn);
        }
    }

    public interface OnItemClickListener {
        void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList);

        void onAddCartListenerCallback(int position, ArrayList<Products> productsArrayList, Button button);

        void onAddPlannerListener(int position);
    }
}
