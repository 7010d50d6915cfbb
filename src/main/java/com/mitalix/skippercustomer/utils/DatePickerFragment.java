package com.mitalix.skippercustomer.utils;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker for the date filters and the invoice date. It opens on today and allows no future
 * date. The picked date goes back to the caller twice: as the text to show and as yyyy-MM-dd for
 * the requests, tagged with the action the caller gave.
 * Mode 0 (date filters) shows dd/MM/yyyy. Mode 1 (invoice date) shows yyyy-MM-dd, because that
 * screen sends the shown text itself to the server.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private final CalenderCallBack calenderCallBack;
    private final int action;
    private final int mode;

    public DatePickerFragment(CalenderCallBack calenderCallBack, int action, int mode) {
        this.calenderCallBack = calenderCallBack;
        this.action = action;
        this.mode = mode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar today = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this,
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(today.getTimeInMillis());
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.set(year, month, dayOfMonth);
        String apiDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(picked.getTime());
        String displayDate = mode == 1 ? apiDate
                : new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(picked.getTime());
        try {
            calenderCallBack.OnCalenderClickResult(displayDate, apiDate, action);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public interface CalenderCallBack {
        void OnCalenderClickResult(String displayDate, String apiDate, Integer action) throws ParseException;
    }
}
