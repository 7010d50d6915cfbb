/*
 * Shows a vertical list of product categories, where each row holds the category name, a
 * horizontal nested list of that category's products and a view-more area. Each bind builds a
 * fresh layout manager, view pool and ProductCatalogoueAdapter for the row's inner list. Clicks go
 * to the OnItemClickListener given at construction. Planner clicks from the inner list pass
 * through unchanged, and view-more taps report the outer row position with its category.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueCategory;
import com.mitalix.skippercustomer.model.pojo.Products;
import com.mitalix.skippercustomer.utils.BlockMultipleClick;

import java.util.ArrayList;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.ViewHolder> {

    /**
     * Held by reference as passed in, so changes the caller makes to this list show up after the
     * adapter is notified.
     */
    ArrayList<CatalogoueCategory> catalogoueCategories;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public ProductCategoryAdapter(Context context, ArrayList<CatalogoueCategory> catalogoueCategories, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.catalogoueCategories = catalogoueCategories;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductCategoryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_categories, parent, false);
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoryAdapter.ViewHolder holder, final int position) {
        final CatalogoueCategory catalogoueCategory = catalogoueCategories.get(position);
        holder.mCategoryName.setText(catalogoueCategory.getCategoryName());

        holder.mCatalogueList.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        holder.mCatalogueList.setLayoutManager(layoutManager);
        holder.mCatalogueList.setNestedScrollingEnabled(false);
        // A new pool per bind keeps this row's inner item views from being reused by any other
        // row's inner list.
        holder.mCatalogueList.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        holder.mCatalogueList.setItemAnimator(new DefaultItemAnimator());


        // Of the three inner callbacks, only the planner one is forwarded. The add-to-cart and
        // add-to-planner ones do nothing here.
        ProductCatalogoueAdapter productCatalogoueAdapter = new ProductCatalogoueAdapter(context, catalogoueCategory.getProductsArrayList(), new ProductCatalogoueAdapter.OnItemClickListener() {

            @Override
            public void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList) {
                onItemClickListener.onPlannerClickListenerCallback(position, productsArrayList);
            }

            @Override
            public void onAddCartListenerCallback(int position, ArrayList<Products> categoryArray, Button button) {

            }

            @Override
            public void onAddPlannerListener(int position) {

            }
        });
        holder.mCatalogueList.setAdapter(productCatalogoueAdapter);

        holder.mViewMoreLayout.setOnClickListener(v -> {
            // A tap is dropped whenever BlockMultipleClick.click() returns true.
            if (BlockMultipleClick.click())
                return;
            // position and catalogoueCategory are the values captured when this row was bound.
            onItemClickListener.onViewMoreClickListner(position, catalogoueCategory);
        });
    }

    @Override
    public int getItemCount() {
        return catalogoueCategories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.catalogueList)
        RecyclerView mCatalogueList;
        @BindView(R.id.categoryName)
        TextView mCategoryName;
        @BindView(R.id.CategoryLayoutt)
        LinearLayout mCategoryLayoutt;
        @BindView(R.id.viewMoreLayout)
        LinearLayout mViewMoreLayout;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // ProductCategoryAdapter$ViewHolder_ViewBinding. viewType is accepted but not used.
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Implemented by the host. onPlannerClickListenerCallback receives the inner list's position
     * and product list as the inner adapter reports them.
     */
    public interface OnItemClickListener {
        void onViewMoreClickListner(int position, CatalogoueCategory catalogoueCategory);

        void onPlannerClickListenerCallback(int position, ArrayList<Products> productsArrayList);
    }

    /**
     * Each position becomes its own view type, so RecyclerView only reuses a holder for the
     * position it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
