/*
 * Click handler whose onClick is empty; it holds a FormBuilder reference and takes no action on
 * click.
 */
package com.fenvenex.isdk.utils;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final FormBuilder formBuilder;

    EmptyClickListener(FormBuilder formBuilder) {
        this.formBuilder = formBuilder;
    }

    @Override
    public void onClick(View view) {
    }
}
