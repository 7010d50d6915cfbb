/*
 * Feeds a grid of catalogue categories, one text cell per category, and passes a tapped category
 * to CallBackCategory. getView reuses a recycled cell when it is given one, then rebinds that
 * cell's text and click listener to the current position.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.CatalogoueCategory;

import java.util.ArrayList;

public class CatalogoueCategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CatalogoueCategory> categoryList;
    private CallBackCategory callBackCategory;

    public CatalogoueCategoryAdapter(Context context, ArrayList<CatalogoueCategory> categoryList, CallBackCategory callBackCategory) {
        this.context = context;
        this.categoryList = categoryList;
        this.callBackCategory = callBackCategory;
    }


    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int i) {
        return categoryList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so items cannot be told apart by id; use the position or
        // getItem instead.
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup parent) {
        View grid;
        // A recycled cell is reused as it is, and a new one is inflated only when none is passed
        // in.
        if (view == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            grid = layoutInflater.inflate(R.layout.row_grid, null);
        } else {
            grid = view;
        }
        TextView textView = grid.findViewById(R.id.grid_category);
        textView.setText(categoryList.get(i).getCategoryName());
        // The listener is set again on every call so that a reused cell reports its current
        // category, not the one it showed before.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBackCategory.onClickCategory(categoryList.get(i));
            }
        });
        return grid;
    }

    /**
     * Receives the CatalogoueCategory whose cell text was tapped.
     */
    public interface CallBackCategory{
        public void onClickCategory(CatalogoueCategory catalogoueCategory);
    }
}
