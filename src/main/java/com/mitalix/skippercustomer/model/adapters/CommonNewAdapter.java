/*
 * Spinner adapter that shows CommonSpinner names, using spinner_row_black_text when closed and
 * spinner_pop_up_row in the drop-down. Each view method reuses a passed-in row when there is one
 * and sets only its text from the list given at construction. Ids are positions.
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

public class CommonNewAdapter extends ArrayAdapter<CommonSpinner> {

    private Context context;
    private ArrayList<CommonSpinner> spinnerItems;


    /**
     * textViewResourceId is handed only to the superclass; the view methods below inflate fixed
     * layouts.
     */
    public CommonNewAdapter(Context context, int textViewResourceId, ArrayList<CommonSpinner> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.spinnerItems = objects;
    }

    @Override
    public CommonSpinner getItem(int position) {
        // Reads by position from the same list the superclass holds.
        return spinnerItems.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A new row is inflated only when no recycled row is passed in.
                row = inflater.inflate(R.layout.spinner_row_black_text, null);
        }
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.spinner_pop_up_row, null);
        }
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions and shift if the list changes.
        return position;
    }
}
