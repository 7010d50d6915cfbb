/*
 * Spinner adapter that shows CommonSpinner names, with the closed row's layout chosen by rowStyle
 * and one layout for the drop-down. When the spinner passes back a row, that row is reused and
 * only its text is rebound. Items are read from the list given at construction, and ids are
 * positions.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.ui.ChatScreen.ChatModels.CommonSpinner;

import java.util.ArrayList;

/**
 * Spinner adapter for CommonSpinner items. rowStyle picks the closed-row layout: 0 gives
 * spinner_row and 1 gives spinner_row2.
 */
public class CommonAdapter extends ArrayAdapter<CommonSpinner> {

    private Context context;
    private ArrayList<CommonSpinner> spinnerItems;
    int rowStyle;


    /**
     * textViewResourceId goes only to the superclass; both view methods here inflate their own
     * layouts.
     */
    public CommonAdapter(Context context, int textViewResourceId, ArrayList<CommonSpinner> objects, int rowStyle) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.spinnerItems = objects;
        this.rowStyle = rowStyle;
    }

    @Override
    public CommonSpinner getItem(int position) {
        // Reads the same list that was passed to the superclass.
        return spinnerItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // rowStyle is fixed at construction, so every recycled row was inflated with the same
            // layout.
            if (rowStyle == 0)
                row = inflater.inflate(R.layout.spinner_row, null);
            else if (rowStyle == 1) {
                row = inflater.inflate(R.layout.spinner_row2, null);
            }
        }
        // Every row layout used here must contain an item_spinner text view.
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Drop-down rows use spinner_pop_up_row whatever rowStyle is.
            row = inflater.inflate(R.layout.spinner_pop_up_row, null);
        }
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift if items are inserted or removed.
        return position;
    }
}
