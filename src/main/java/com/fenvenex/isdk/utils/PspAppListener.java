package com.fenvenex.isdk.utils;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvenex.isdk.listner.ISDKIntentlistner;

class PspAppListener implements ISDKIntentlistner {
    final UpiSpinnerListener parent;
    private final LinearLayout layout;
    private final FormBuilder callback;

    PspAppListener(UpiSpinnerListener listener, LinearLayout linearLayout, FormBuilder formBuilder) {
        this.parent = listener;
        this.layout = linearLayout;
        this.callback = formBuilder;
    }

    /**
     * Clears the container first so repeated calls do not stack fields. findViewById returns null
     * if the container is missing, and nothing here catches the error that follows.
     */
    public void pspAppFoundOnDevice() {
        LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
        linearLayout.removeAllViews();
        this.callback.addLabel(linearLayout, "Other VPA", -6710887);
        EditText editText = this.callback.addEditText(linearLayout);
        editText.setHint("Please enter other VPA");
        editText.setId(998800);
        this.callback.addSeparator(linearLayout, -11184811);
    }

    /**
     * Builds the same "Other VPA" input as when a PSP app is found.
     */
    public void noPSPAppFoundOnDevice() {
        LinearLayout linearLayout = (LinearLayout) this.layout.findViewById(998798);
        linearLayout.removeAllViews();
        this.callback.addLabel(linearLayout, "Other VPA", -6710887);
        EditText editText = this.callback.addEditText(linearLayout);
        editText.setHint("Please enter other VPA");
        editText.setId(998800);
        this.callback.addSeparator(linearLayout, -11184811);
    }
}
