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
 * Spinner adapter for CommonSpinner items. id picks the closed-row layout: 0 gives spinner_row and
 * 1 gives spinner_row2.
 */
public class CommonAdapter extends ArrayAdapter<CommonSpinner> {

    private Context context;
    private ArrayList<CommonSpinner> locationStateCities;
    int id;


    public CommonAdapter(Context context, int textViewResourceId, ArrayList<CommonSpinner> objects, int id) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.locationStateCities = objects;
        this.id = id;
    }

    @Override
    public CommonSpinner getItem(int position) {
        return locationStateCities.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // id is fixed at construction, so every recycled row was inflated with the same
            // layout.
            if (id == 0)
                row = inflater.inflate(R.layout.spinner_row, null);
            else if (id == 1) {
                row = inflater.inflate(R.layout.spinner_row2, null);
            }
        }
        TextView item = (TextView) row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Drop-down rows use spinner_pop_up_row whatever id is.
            row = inflater.inflate(R.layout.spinner_pop_up_row, null);
        }
        TextView item = (TextView) row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getName());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes when the list order changes.
        return position;
    }
}
