/*
 * Mirrors the gender spinner's current selection into the text of its genderField.
 */
package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class GenderSpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final GenderCustomSpinner genderSpinner;
    private final List items;

    GenderSpinnerItemListener(GenderCustomSpinner genderCustomSpinner, List list) {
        this.genderSpinner = genderCustomSpinner;
        this.items = list;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The position reported by the spinner indexes the list directly, so the list must match
        // the adapter's order. A shorter list throws IndexOutOfBoundsException.
        this.genderSpinner.genderField.setText((CharSequence) this.items.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
