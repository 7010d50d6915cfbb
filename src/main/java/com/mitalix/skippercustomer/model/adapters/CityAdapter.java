/*
 * Spinner adapter that lists City entries by name. The closed spinner uses spinner_row_state with
 * a small left margin on the text, while the open list uses spinner_popup_row. Both views read the
 * same list the superclass was given, and item ids are positions.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.City;

import java.util.ArrayList;

public class CityAdapter extends ArrayAdapter<City> {

    private Context context;
    private ArrayList<City> cityList;

    public CityAdapter(Context context, int textViewResourceId, ArrayList<City> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.cityList = objects;
    }

    @Override
    public City getItem(int position) {
        // Reads the list kept here, which is the same list handed to the superclass, so both see
        // the same items.
        return cityList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.spinner_row_state, null);

        }
        TextView item = row.findViewById(R.id.item_spinner);
        // The cast requires the text view to sit in a LinearLayout; the margin is 8 raw pixels,
        // not scaled by density, and setting it again on a reused row leaves it unchanged.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
        layoutParams.setMargins(8, 0, 0, 0);
        item.setLayoutParams(layoutParams);
        item.setText(getItem(position).getCity_name());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.spinner_popup_row, null);
        }
        // Drop-down rows get no extra margin, only the city name.
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getCity_name());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change if the list is reordered.
        return position;
    }
}
