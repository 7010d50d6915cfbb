/*
 * Shows each product in the redemption cart as a row with its category, code, points, quantity and
 * image. Taps on a row are turned into calls on the OnItemClickListener the host passes in. The
 * plus and minus buttons change the quantity in the row and on the Products object in one step,
 * open a progress dialog, and hand the new count to onQuntityIncDescCallback so the host can apply
 * it. Adding is allowed only when the user's redeemable balance, read through AppController from
 * the stored LOGIN_USER_DETAILS entry, covers the cost. Every click handler here first asks
 * BlockMultipleClick and drops the tap when it returns true.
 */
package com.mitalix.skippercustomer.ui.redemptionCatalogue.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CatalogueCartAdapter extends RecyclerView.Adapter<CatalogueCartAdapter.ViewHolder> {

    private ArrayList<Products> productsArrayList;
    /**
     * This field is static, so all instances share it, and each constructor call replaces the
     * listener used by every CatalogueCartAdapter.
     */
    public static OnItemClickListener onItemClickListener;
    private Context context;
    Boolean stopTextChanger = false;
    /**
     * Becomes true on the first plus or minus tap that passes the click guard, and is then passed
     * to onQuntityIncDescCallback with each new count.
     */
    private Boolean isClick = false;

    public CatalogueCartAdapter(Context context, ArrayList<Products> productsArrayList, OnItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_cart, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final  ViewHolder holder,final int position) {
        final  Products products = productsArrayList.get(position);
        holder.category.setText( products.getCategory_name());
        holder.prod_name.setText(products.getProduct_code());
        // The int cast shows the points as a whole number; the empty-string concatenation turns
        // the number into text for setText.
        holder.prod_points.setText((int) products.getPoints() + "");
        holder.prod_count.setText(products.getQuantity() + "");

        // The image is loaded from the catalogue image path only when there is a file name. Only
        // then is the padding removed, so the loaded picture fills the view; otherwise the
        // layout's own image and padding stay.
        if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {
            Picasso.with(context).load("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image()).into(holder.prod_image);
            holder.prod_image.setPadding(0,0,0,0);
        }
        holder.prod_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BlockMultipleClick.click()){
                    return;
                }
                // A tap on a row without an image file name does nothing.
                if (products.getProduct_image() != null && !products.getProduct_image().isEmpty()) {

                    onItemClickListener.onImageClick("https://catalogue.example/UploadFiles/CatalogueImages/" + products.getProduct_image());
                }
            }
        });
        holder.removeCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BlockMultipleClick.click()){
                    return;
                }
                // The position is the one captured when this row was bound.
                onItemClickListener.onRemoveCartItemCallback(position, products);
            }
        });

        // This is the point cost the cart would reach with one more unit: the current redeemable
        // sum plus one unit's points. For example, a sum of 900 and 150 per unit gives 1050.
        final int totalPointsToRedeem = (int) products.getSumOfRedeemableWithTDS() + (int) products.getPoints_per_unit();
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BlockMultipleClick.click()){
                    return;
                }
                Log.d("wejfbyuwebf","rhbgfbr : "+ totalPointsToRedeem );
                // The check re-reads the stored user details on each tap. With a cost of 1050 and
                // a balance of 1000, the else branch runs and no quantity changes.
                if (totalPointsToRedeem <=AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context, "LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue()){
                    isClick = true;
                    AppController.getInstance().showProgressDialog(holder.itemView.getContext());
                    stopTextChanger = true;
                    // The callback gets the count after this tap: 1 when the field is blank, or
                    // else the shown value plus one, so "2" sends 3.
                    if (holder.prod_count.getText().toString().isEmpty()) {
                        onItemClickListener.onQuntityIncDescCallback(products, 1,isClick);
                    } else {
                        int quantity = Integer.parseInt(holder.prod_count.getText().toString());
                        onItemClickListener.onQuntityIncDescCallback(products, ++quantity,isClick);

                    }


                    // The displayed count is bumped separately from the value sent above, and the
                    // result is stored on the product so a later rebind shows the same number.
                    int totalQuantity = Integer.parseInt(holder.prod_count.getText().toString());
                    holder.prod_count.setText(++totalQuantity + "");
                    products.setQuantity(totalQuantity);
                }else {
                    // Any open progress dialog is closed before the toast explains the shortfall.
                    AppController.getInstance().hideProgressDialog();
                    AppController.getInstance().showToastMSG(context,"Sorry! You do not have sufficient redeemable point balance to redeem this product.");
                }


            }
        });

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (BlockMultipleClick.click()){
                    return;
                }
                isClick = true;
                // Minus works only above 1, so this button never takes a row below one unit.
                // Removing the item goes through removeCartBtn instead.
                if (Integer.parseInt(holder.prod_count.getText().toString()) > 1) {

                    AppController.getInstance().showProgressDialog(holder.itemView.getContext());
                    stopTextChanger = true;
                    // Sends the count minus one; for example, "3" sends 2, and the row and product
                    // are then set to 2.
                    onItemClickListener.onQuntityIncDescCallback(products, Integer.parseInt(holder.prod_count.getText().toString()) - 1,isClick);
                    int totalQuantity = Integer.parseInt(holder.prod_count.getText().toString());
                    holder.prod_count.setText(--totalQuantity + "");
                    products.setQuantity(totalQuantity);
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return productsArrayList.size();
    }


    /**
     * Looks up the row's views once, so binding can reuse them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView prod_name,prod_points,prod_count,addBtn,minusBtn,category;
        ImageView prod_image,removeCartBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            prod_name = itemView.findViewById(R.id.cart_prod_name);
            prod_image = itemView.findViewById(R.id.cart_prod_image);
            prod_points = itemView.findViewById(R.id.cart_prod_pnts);
            prod_count = itemView.findViewById(R.id.cart_prod_count);
            addBtn = itemView.findViewById(R.id.plus_btn);
            minusBtn = itemView.findViewById(R.id.minus_btn);
            removeCartBtn = itemView.findViewById(R.id.remove_cart);
            category = itemView.findViewById(R.id.category);

        }
    }

    /**
     * The host implements these callbacks; position and count are the values worked out in
     * onBindViewHolder.
     */
    public interface OnItemClickListener {

        void onImageClick(String imageURL);

        void onRemoveCartItemCallback(int position, Products products);

        void onQuntityIncDescCallback(Products products, int count, Boolean isClick);

    }
}
