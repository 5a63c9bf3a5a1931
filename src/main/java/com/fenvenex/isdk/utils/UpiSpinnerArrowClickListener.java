/*
 * Forwards a click on its view to the UPICustomSpinner's inner spinner through performClick, which
 * opens the selection popup.
 */
package com.fenvenex.isdk.utils;

import android.view.View;

class UpiSpinnerArrowClickListener implements View.OnClickListener {
    final UPICustomSpinner upiSpinner;

    UpiSpinnerArrowClickListener(UPICustomSpinner upiSpinner) {
        this.upiSpinner = upiSpinner;
    }

    @Override
    public void onClick(View view) {
        this.upiSpinner.spinner.performClick();
    }
}
