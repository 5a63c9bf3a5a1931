/*
 * Forwards a click on its view to the GenderCustomSpinner's inner spinner through performClick,
 * which opens that spinner's selection popup.
 */
package com.fenvenex.isdk.utils;

import android.view.View;

class GenderSpinnerClickListener implements View.OnClickListener {
    final GenderCustomSpinner genderSpinner;

    GenderSpinnerClickListener(GenderCustomSpinner genderCustomSpinner) {
        this.genderSpinner = genderCustomSpinner;
    }

    @Override
    public void onClick(View view) {
        this.genderSpinner.spinner.performClick();
    }
}
