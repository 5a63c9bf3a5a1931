/*
 * Keeps a UPICustomSpinner's VPA field and lastValue in step with its spinner while informing a
 * VpaSelectionListener. Every selection is first forwarded raw; only real VPA entries are also
 * reported through onItemChosen.
 */
package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class UpiSpinnerItemListener implements AdapterView.OnItemSelectedListener {
    final UPICustomSpinner upiSpinner;
    private final List items;
    private final VpaSelectionListener selectionListener;

    UpiSpinnerItemListener(UPICustomSpinner upiSpinner, VpaSelectionListener vpaSelectionListener, List list) {
        this.upiSpinner = upiSpinner;
        this.selectionListener = vpaSelectionListener;
        this.items = list;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.selectionListener.onItemSelected(adapterView, view, position, id);
        // The hint is cleared first and is restored only when the list is empty.
        this.upiSpinner.vpaField.setHint("");
        // With an empty list, the field is blanked and shows an Enter VPA hint, and no VPA is
        // chosen.
        if (this.items.size() == 0) {
            this.upiSpinner.vpaField.setHint("Enter VPA");
            this.upiSpinner.lastValue = "";
            this.upiSpinner.vpaField.setText("");
            return;
        }
        // The last entry is shown but not reported as a chosen VPA
        if (this.items.size() == position + 1) {
            this.upiSpinner.lastValue = "";
            this.upiSpinner.vpaField.setText((CharSequence) this.items.get(position));
            return;
        }
        // Example: with items a, b, c, positions 0 and 1 call onItemChosen and store the item in
        // lastValue, while position 2 only fills the field.
        this.selectionListener.onItemChosen((String) this.items.get(position));
        this.upiSpinner.lastValue = (String) this.items.get(position);
        this.upiSpinner.vpaField.setText((CharSequence) this.items.get(position));
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
        this.selectionListener.onNothingSelected(adapterView);
    }
}
