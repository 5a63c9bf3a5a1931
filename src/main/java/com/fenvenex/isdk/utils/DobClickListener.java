package com.fenvenex.isdk.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Opens a date picker for the date of birth; the picked date is written back to the label.
 */
class DobClickListener implements View.OnClickListener {
    private final TextView dobView;
    private final Context context;

    DobClickListener(TextView dobView, Context context) {
        this.dobView = dobView;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerListener(this, dobView), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
