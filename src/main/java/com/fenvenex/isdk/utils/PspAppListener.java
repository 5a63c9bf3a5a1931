/*
 * Rebuilds container 998798 once LoginActivity reports whether a PSP app is present. Both outcomes
 * build the same content: an "Other VPA" label, a text field and a separator. The user can
 * therefore type a VPA either way.
 */
package com.fenvenex.isdk.utils;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvenex.isdk.listner.ISDKIntentlistner;

class PspAppListener implements ISDKIntentlistner {
    final UpiSpinnerListener parent;
    private final LinearLayout layout;
    private final FormBuilder formBuilder;

    PspAppListener(UpiSpinnerListener listener, LinearLayout linearLayout, FormBuilder formBuilder) {
        this.parent = listener;
        this.layout = linearLayout;
        this.formBuilder = formBuilder;
    }

    public void pspAppFoundOnDevice() {
        LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
        linearLayout.removeAllViews();
        this.formBuilder.addLabel(linearLayout, "Other VPA", -6710887);
        EditText editText = this.formBuilder.addEditText(linearLayout);
        editText.setHint("Please enter other VPA");
        // Id 998800 lets other code find the typed VPA through the layout.
        editText.setId(998800);
        this.formBuilder.addSeparator(linearLayout, -11184811);
    }

    public void noPSPAppFoundOnDevice() {
        LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
        linearLayout.removeAllViews();
        this.formBuilder.addLabel(linearLayout, "Other VPA", -6710887);
        EditText editText = this.formBuilder.addEditText(linearLayout);
        editText.setHint("Please enter other VPA");
        editText.setId(998800);
        this.formBuilder.addSeparator(linearLayout, -11184811);
    }
}
