/*
 * Writes the date picked in a DatePickerDialog into the given TextView as dd/MM/yyyy. The month
 * arrives zero-based, which is also what GregorianCalendar expects, so it is passed through
 * unchanged.
 */
package com.fenvenex.isdk.utils;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    final DobClickListener parent;
    private final TextView dateView;

    DatePickerListener(DobClickListener dobClickListener, TextView textView) {
        this.parent = dobClickListener;
        this.dateView = textView;
    }

    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        this.dateView.setText(new SimpleDateFormat("dd/MM/yyyy").format(new GregorianCalendar(year, month, day).getTime()));
    }
}
