/*
 * Shows cart rows for products held in a local cart store and lets the user remove an item or
 * change its quantity. onBindViewHolder fills each row from a Products entry. It then attaches
 * listeners that write changes to ProductCatalogoue_DBHelper and copy them into the same Products
 * object, so a later rebind shows the new quantity and total. An increase is checked against the
 * signed-in user's redeemable points, read from the saved login details, and a decrease stops at
 * one. A removal goes to the database and is reported through OnItemClickListener, which is left
 * to refresh the list.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.ui.ProductCatalogue.DB.ProductCatalogoue_DBHelper;
import com.mitalix.skippercustomer.utils.AppController;
import com.mitalix.skippercustomer.utils.Constants;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.ViewHolder> {

    /**
     * Backing list, read by position on every bind; the adapter keeps the caller's list reference
     * rather than its own copy.
     */
    private ArrayList<Products> productsArrayList;
    /**
     * Told after a product is removed from the database; the adapter itself does not drop the item
     * from productsArrayList.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;


    public CartAdapter(Context context, ArrayList<Products> productsArrayList, OnItemClickListener onItemClickListener) {
        this.productsArrayList = productsArrayList;
        this.onItemClickListener = onItemClickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_incart, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Products products = productsArrayList.get(position);
        holder.prod_name.setText(products.getCategory_name()+"( "+products.getProduct_code()+" )");
        // Cash products use the cash labels and others the points labels; the (int) cast drops any
        // fraction, so 12.7 shows as 12.
        if (products.getCash()) {
            holder.prod_points.setText(context.getString(R.string.cash_product) + ((int) products.getPoints()));
            holder.prod_tot_point.setText(context.getString(R.string.total_cash) + ((int) products.getNet_point()));

        }
        else{
            holder.prod_points.setText(context.getString(R.string.points_product) + ((int) products.getPoints()));
            holder.prod_tot_point.setText(context.getString(R.string.total_points) + ((int) products.getNet_point()));
        }

        // The plus and minus buttons parse this text back, so it must stay a bare integer.
        holder.prod_count.setText("" + products.getQuantity());



        // With no image name, no load starts and the row gets the layout's own image and 8dp
        // padding back, so a reused row does not keep another product's image.
        if (products.getProduct_image()!=null && !products.getProduct_image().isEmpty()) {
            // The URL is a fixed base path followed by the stored image file name, and a loaded
            // image fills the view with no padding.
            Glide.with(context).load("https://catalog.example/UploadFiles/CatalogueImages/" + products.getProduct_image())
                    .into(holder.prod_image);
            holder.prod_image.setPadding(0,0,0,0);
        } else {
            Glide.with(context).clear(holder.prod_image);
            holder.prod_image.setImageResource(R.drawable.default_img);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            holder.prod_image.setPadding(padding, padding, padding, padding);
        }

        holder.removeCartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the cart record keyed by getCat_id(), then reports Constants.SUCCESS;
                // the row stays on screen until the listener refreshes the list.
                ProductCatalogoue_DBHelper.getInstance(context).removeProduct(products.getCat_id());
                onItemClickListener.onRemovefromCart(Constants.SUCCESS);
            }
        });

        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double cartTotal;
                double pointsToAdd;
                // The new count comes from the displayed text rather than getQuantity(); this
                // handler and the minus handler keep the two in step.
                int iCount = Integer.parseInt(holder.prod_count.getText().toString()) + 1;

                if (products.getCash()){
                    cartTotal = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt();
                    // For cash products the cost is scaled by the user's cash-back value, cut to
                    // an int: 50 points with a value of 2 adds 100.
                    pointsToAdd = products.getPoints()*AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getCashBackValue().intValue();
                }
                else {
                    cartTotal = ProductCatalogoue_DBHelper.getInstance(context).getUsersTotalCartAmnt();
                    pointsToAdd  = products.getPoints();
                }

                // The increase is allowed only if the stored cart total plus this addition stays
                // within the user's total redeemable points: a total of 400 plus 50 against a
                // limit of 500 passes at 450.
                if ((cartTotal+pointsToAdd) <= (AppController.getInstance().convertStringToObject(AppController.getInstance().sharedRetrive(context,"LOGIN_USER_DETAILS")).getTotalRedeemablePoint().intValue())) {
                    holder.prod_count.setText("" + iCount);
                    if (products.getCash())
                        holder.prod_tot_point.setText(context.getString(R.string.total_cash) + ((int) (iCount * products.getPoints())));
                    else
                        holder.prod_tot_point.setText(context.getString(R.string.total_points) + ((int) (iCount * products.getPoints())));

                    // The line total is price times quantity, so a price of 50 going from 2 to 3
                    // stores 150 with quantity 3; the in-memory Products is updated too, so a
                    // rebind matches the database.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart(products.getPoints() * iCount, iCount, products.getCat_id());
                    products.setQuantity(iCount);
                    products.setNet_point(iCount * products.getPoints());
                }
                else {
                    AppController.getInstance().showToastMSG(context,context.getString(R.string.sorry_you_do_not_have_sufficient_redeemable_points_to_redeem_this_product));
                }
            }
        });

        holder.minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Lowering stops at 1, so this button never takes the quantity to zero; only the
                // remove button takes a product out.
                if (Integer.parseInt(holder.prod_count.getText().toString()) > 1) {
                    int iCount = Integer.parseInt(holder.prod_count.getText().toString()) - 1;
                    // Lowering skips the redeemable-points check; with a price of 50, going from 3
                    // to 2 stores 100 with quantity 2.
                    ProductCatalogoue_DBHelper.getInstance(context).updateCart(products.getPoints() * iCount, iCount, products.getCat_id());
                    products.setQuantity(iCount);
                    products.setNet_point(products.getPoints() * iCount);
                    holder.prod_count.setText("" + iCount);
                    if (products.getCash())
                        holder.prod_tot_point.setText(context.getString(R.string.total_cash) + ((int) (iCount * products.getPoints())));
                    else
                        holder.prod_tot_point.setText(context.getString(R.string.total_points) + ((int) (iCount * products.getPoints())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.productsArrayList.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so later binds reuse them without
     * searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView prod_name,prod_points,prod_tot_point,prod_count;
        ImageView prod_image;
        Button addBtn;
        Button minusBtn,removeCartBtn;

        public ViewHolder(View view) {
            super(view);
            prod_name = view.findViewById(R.id.cart_prod_name);
            prod_image = view.findViewById(R.id.cart_prod_image);
            prod_points = view.findViewById(R.id.cart_prod_pnts);
            prod_tot_point = view.findViewById(R.id.cart_prod_tot_pnt);
            prod_count = view.findViewById(R.id.cart_prod_count);
            addBtn = view.findViewById(R.id.plus_btn);
            minusBtn = view.findViewById(R.id.minus_btn);
            removeCartBtn = view.findViewById(R.id.remove_cart);
        }
    }

    /**
     * Implemented by the cart screen to learn that a product was removed; this adapter always
     * passes Constants.SUCCESS.
     */
    public interface OnItemClickListener {
        void onRemovefromCart(boolean success);
    }
}
