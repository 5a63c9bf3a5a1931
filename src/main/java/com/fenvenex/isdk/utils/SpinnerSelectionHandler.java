package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

class SpinnerSelectionHandler implements SpinnerItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onSpinnerItemSelected(Spinner spinner, int type, int position) {
        // Spinner type 7 stores the one-based position as text, e.g. position 0 gives "1". Any
        // other type stores the item itself, which must be a String.
        if(type == 7) {
            ISDKScreens.expiryMonth = "" + (position + 1);
        } else {
            ISDKScreens.expiryYear = (String) spinner.getItemAtPosition(position);
        }
    }
}
