/*
 * Forwards a click on its view to the UPICustomSpinner's inner spinner, so that spinner opens its
 * selection popup.
 */
package com.fenvenex.isdk.utils;

import android.view.View;

class UpiSpinnerClickListener implements View.OnClickListener {
    final UPICustomSpinner upiSpinner;

    UpiSpinnerClickListener(UPICustomSpinner upiSpinner) {
        this.upiSpinner = upiSpinner;
    }

    @Override
    public void onClick(View view) {
        this.upiSpinner.spinner.performClick();
    }
}
