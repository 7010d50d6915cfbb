/*
 * Shows claim products with an editable quantity on each row and writes what the user types
 * straight back into the ClaimProducts list. Because getItemViewType returns the position, each
 * row gets a holder of its own type, so the TextWatcher fixed to a position when the holder is
 * created always edits that product. getListData hands the same list, with the entered quantities,
 * back to the caller.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.myClaims.ClaimProducts;

import java.util.ArrayList;

public class ClaimProductRecyclerAdapter extends RecyclerView.Adapter<ClaimProductRecyclerAdapter.ViewHolder> {
    /**
     * Shared with the caller: quantities typed into rows are stored on these objects.
     */
    ArrayList<ClaimProducts> claimProductss;

    public ClaimProductRecyclerAdapter(ArrayList<ClaimProducts> claimProducts) {
        claimProductss = claimProducts;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_claim_product, parent, false);

        // view type equals the adapter position, see getItemViewType
        return new ViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        ClaimProducts claimProducts = claimProductss.get(position);

        // Setting the text here also fires the row's TextWatcher, which writes the same value back
        // to the model.
        if (claimProducts.getProductQuantity() != null)
            viewHolder.enterQty.setText(claimProducts.getProductQuantity());
        else
            viewHolder.enterQty.setText("");
        viewHolder.category.setText(claimProducts.getProductName());
        viewHolder.mPoints.setText("(Points " + claimProducts.getPoints() + ")");

        // A missing or failed image shows default_img; the URL is a fixed base followed by the
        // product's image name.
        Glide.with(viewHolder.itemView.getContext())
                .load("http://catalog.example/UploadFiles/ProductManager/ProductImages/" + claimProducts.getProductImage())
                .placeholder(R.drawable.default_img)
                .into(viewHolder.productImageView);

    }

    /**
     * Returns the live list rather than a copy, so it carries every quantity entered so far.
     */
    public ArrayList<ClaimProducts> getListData() {
        return claimProductss;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty view instead of failing.
        return claimProductss != null ? claimProductss.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // One type per position means RecyclerView reuses a holder only for its own position,
        // which keeps the position captured in ViewHolder correct.
        return position;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.category_textview)
        TextView category;
        @BindView(R.id.point_textview)
        TextView mPoints;
        @BindView(R.id.enterQty)
        EditText enterQty;
        /**
         * position is the view type passed from onCreateViewHolder, equal to the adapter position.
         */
        public ViewHolder(View v, int position) {
            super(v);
            ButterKnife.bind(this,v);
            enterQty.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field sets the stored quantity to null.
                    if (s.toString().isEmpty()) {
                        claimProductss.get(position).setProductQuantity(null);
                    } else {
                        // Input starting with 0 or a space is rejected: typing "05" empties the
                        // field and stores null, while "15" is stored as "15". The setText("")
                        // re-enters this method with empty text, which again stores null.
                        if (s.toString().startsWith("0") || s.toString().startsWith(" ")) {
                            enterQty.setText("");
                            claimProductss.get(position).setProductQuantity(null);
                        } else {
                            claimProductss.get(position).setProductQuantity(s.toString());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }

}
