/*
 * Feeds Language entries to a spinner, showing each one's language value in a spinner_row for the
 * closed view and a spinner_popup_row for the drop-down, and reuses any row view passed in.
 */
package com.mitalix.skippercustomer.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mitalix.skippercustomer.R;
import com.mitalix.skippercustomer.model.pojo.Language;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<Language> {

    private Context context;

    private ArrayList<Language> languageList;

    public LanguageAdapter(@NonNull Context context, int resource, ArrayList<Language> languageList) {
        super(context, resource, languageList);
        this.context = context;
        this.languageList = languageList;
    }

    /**
     * Reads from the list kept here, which is the same list handed to ArrayAdapter, so both see
     * the same entries.
     */
    @Override
    public Language getItem(int position) {
        return languageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so layout attributes on the row's root in XML are not
            // applied.
            convertView = inflater.inflate(R.layout.spinner_row, null);
        }
        TextView text = convertView.findViewById(R.id.item_spinner);
        // The cast requires item_spinner to sit inside a LinearLayout, and the 8 passed to
        // setMargins is in pixels, not dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text.getLayoutParams();
        params.setMargins(8, 0, 0, 0);
        text.setLayoutParams(params);
        text.setText(getItem(position).getLanguageValue());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.spinner_popup_row, null);
        }

        TextView text = convertView.findViewById(R.id.item_spinner);

        text.setText(getItem(position).getLanguageValue());
        return convertView;
    }
}
