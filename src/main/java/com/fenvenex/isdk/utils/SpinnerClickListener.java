/*
 * Passes a click on the custom spinner's view to its inner spinner, so tapping anywhere on it
 * opens the dropdown.
 */
package com.fenvenex.isdk.utils;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {
    final CustomSpinner parent;

    SpinnerClickListener(CustomSpinner customSpinner) {
        this.parent = customSpinner;
    }

    public void onClick(View view) {
        this.parent.spinner.performClick();
    }
}
