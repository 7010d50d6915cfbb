/*
 * Spinner adapter that lists Country entries by name. The closed spinner uses spinner_row with a
 * small left margin on the text, while drop-down rows use spinner_popup_row without that margin.
 * Items come from the list passed in, and ids are positions.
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
import com.mitalix.skippercustomer.model.pojo.Country;

import java.util.ArrayList;

public class CountryAdapter extends ArrayAdapter<Country> {

    private Context context;
    private ArrayList<Country> countryList;

    public CountryAdapter(Context context, int textViewResourceId, ArrayList<Country> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        this.countryList = objects;
    }

    @Override
    public Country getItem(int position) {
        // Reads the list kept here, which is the same one given to the superclass.
        return countryList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.spinner_row, null);

        }
        TextView item = row.findViewById(R.id.item_spinner);
        // The cast requires the parent of item_spinner to be a LinearLayout; the 8 is raw pixels
        // and is set again on every bind, so a reused row keeps the same margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) item.getLayoutParams();
        layoutParams.setMargins(8, 0, 0, 0);
        item.setLayoutParams(layoutParams);
        item.setText(getItem(position).getCountryName());
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.spinner_popup_row, null);
        }
        // Drop-down rows only get the country name, with no margin change.
        TextView item = row.findViewById(R.id.item_spinner);
        item.setText(getItem(position).getCountryName());
        return row;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change when items are reordered.
        return position;
    }
}
