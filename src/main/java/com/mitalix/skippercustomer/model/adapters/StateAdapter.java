/*
 * Feeds State entries to a spinner. The closed spinner shows the state name in spinner_row_state
 * with an 8-pixel left margin, and the open list shows it in spinner_popup_row. Both views reuse
 * convertView when one is passed and take names through getItem, which reads the list given to the
 * constructor.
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
import com.mitalix.skippercustomer.model.pojo.State;

import java.util.ArrayList;

public class StateAdapter extends ArrayAdapter<State> {
    private Context context;
    private ArrayList<State> stateList;

    public StateAdapter(Context context, int textViewResourceId, ArrayList<State> states) {
        super(context, textViewResourceId, states);
        this.context = context;
        this.stateList = states;

    }

    @Override
    public State getItem(int position) {
        return stateList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the layout's root gets no parent-derived layout
            // params.
            convertView = inflater.inflate(R.layout.spinner_row_state, null);

        }

        TextView tv = convertView.findViewById(R.id.item_spinner);
        // The cast needs item_spinner to sit directly inside a LinearLayout. The margin is reset
        // on every call, including for reused views.
        LinearLayout.LayoutParams mlp = (LinearLayout.LayoutParams) tv.getLayoutParams();
        mlp.setMargins(8, 0, 0, 0);
        tv.setLayoutParams(mlp);
        tv.setText(getItem(position).getStateName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_popup_row, null);
        }
        TextView tv = convertView.findViewById(R.id.item_spinner);
        tv.setText(getItem(position).getStateName());

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id points to whatever sits at that index now.
        return position;
    }

}
