/*
 * Shows exactly ten product rows with alternating colours. No data is bound, so each row keeps the
 * text its layout defines. The adapter holds the RecyclerView it feeds and, on bind, sets that
 * view's height whenever the row count exceeds five.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mitalix.skippercustomer.R;

public class SurfaceDetailsProductsAdapter extends RecyclerView.Adapter<SurfaceDetailsProductsAdapter.MyViewHolder> {


    private RecyclerView recyclerView;

    public SurfaceDetailsProductsAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public SurfaceDetailsProductsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_surface_product_details, parent, false);
        return new SurfaceDetailsProductsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull SurfaceDetailsProductsAdapter.MyViewHolder holder, int position) {

        // Fix the list height once there are more than five rows
        if (getItemCount() > 5) {
            Log.d("stringvalue", String.valueOf(getItemCount()));
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // LayoutParams.height is in pixels. Because getItemCount always returns 10, this block
            // runs on every bind and sets the same 675.
            params.height = 675;
            recyclerView.setLayoutParams(params);
        }


        // Positions 1, 3, 5… take the first colour set and 0, 2, 4… the second. Both branches set
        // the background and both text colours, so a recycled row never keeps the other style.
        if (position % 2 == 1) {
            holder.itemView.setBackgroundColor(Color.parseColor("#BE8FCBDF"));
            holder.productCodePartNumber.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBlueEnd));
            holder.productDescription.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorBlueEnd));

        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F6F6F6"));
            holder.productCodePartNumber.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorTextBlack));
            holder.productDescription.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorTextBlack));
        }

    }

    @Override
    public int getItemCount() {
        // Fixed at ten rows regardless of any data.
        return 10;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_code_part_number)
        TextView productCodePartNumber;
        @BindView(R.id.product_description)
        TextView productDescription;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
