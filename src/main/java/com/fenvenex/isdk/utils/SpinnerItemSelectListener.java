package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes a selection on to the handler together with this spinner's form type, then shows the chosen
 * item as the label text.
 */
class SpinnerItemSelectListener implements AdapterView.OnItemSelectedListener {

    final CustomSpinner spinner;
    private final SpinnerItemSelectedListener selectionHandler;
    private final int type;

    SpinnerItemSelectListener(CustomSpinner spinner, SpinnerItemSelectedListener selectionHandler, int type) {
        this.spinner = spinner;
        this.selectionHandler = selectionHandler;
        this.type = type;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        selectionHandler.onSpinnerItemSelected(spinner.spinner, type, position);
        selectionHandler.onItemSelected(parent, view, position, id);
        // Concatenating with "" turns the item into text, so a null item shows as "null".
        spinner.label.setText("" + spinner.spinner.getItemAtPosition(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        selectionHandler.onNothingSelected(parent);
    }
}
