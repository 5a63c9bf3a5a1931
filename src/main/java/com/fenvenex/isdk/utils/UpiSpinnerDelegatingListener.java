/*
 * Wraps another item-selection listener for a UPICustomSpinner. Each selection is passed on
 * unchanged, then the spinner's label shows the text of the chosen item.
 */
package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class UpiSpinnerDelegatingListener implements AdapterView.OnItemSelectedListener {
    final UPICustomSpinner upiSpinner;
    private final List items;
    private final AdapterView.OnItemSelectedListener delegate;

    UpiSpinnerDelegatingListener(UPICustomSpinner upiSpinner, AdapterView.OnItemSelectedListener onItemSelectedListener, List list) {
        this.upiSpinner = upiSpinner;
        this.delegate = onItemSelectedListener;
        this.items = list;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        // The delegate runs before the label changes. The position indexes the list directly, so
        // the list must match the adapter's order.
        this.delegate.onItemSelected(adapterView, view, position, id);
        this.upiSpinner.label.setText((CharSequence) this.items.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        this.delegate.onNothingSelected(adapterView);
    }
}
