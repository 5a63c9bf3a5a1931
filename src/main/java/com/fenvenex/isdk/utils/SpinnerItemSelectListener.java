package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a selection on to the handler together with this spinner's index, then shows the chosen
 * item as the label text.
 */
class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final CustomSpinner spinner;
    private final SpinnerItemSelectedListener selectionHandler;
    private final int index;

    SpinnerItemSelectListener(CustomSpinner spinner, SpinnerItemSelectedListener selectionHandler, int index) {
        this.spinner = spinner;
        this.selectionHandler = selectionHandler;
        this.index = index;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectionHandler.onSpinnerItemSelected(spinner.spinner, index, position);
        selectionHandler.onItemSelected(parent, view, position, id);
        // Concatenating with "" turns the item into text, so a null item shows as "null".
        spinner.label.setText("" + spinner.spinner.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectionHandler.onNothingSelected(parent);
    }
}
