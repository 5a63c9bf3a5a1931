/*
 * Builds a row with an italic label and an arrow drawable, standing in for a spinner that is added
 * but kept invisible. Clicks on the label go to a SpinnerClickListener. Selections on the spinner
 * go to a SpinnerItemSelectListener, which also gets the caller's listener and the form type.
 */
package com.fenvenex.isdk.utils;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

public class CustomSpinner extends LinearLayout{
    Spinner spinner;
    TextView label;

    public CustomSpinner (FormBuilder builder, int type, SpinnerItemSelectedListener listener){

        super(builder.activity);
        // form types 7 and 8 take a weighted share of the row width
        this.setLayoutParams((type == 7 || type == 8)? new LayoutParams(0,LayoutParams.WRAP_CONTENT,1f) : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        spinner = builder.createSpinner(this, type);
        // INVISIBLE keeps the spinner in the layout while only the label can be seen.
        spinner.setVisibility(INVISIBLE);

        label = builder.createLabel(this,"text",-10855846);
        label.setPadding(0,0,0,0);
        Drawable drawableRight = DrawableProvider.getArrowDrawable(getContext());
        label.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        label.setTypeface(label.getTypeface(), Typeface.ITALIC);
        label.setOnClickListener(new SpinnerClickListener(this));
        spinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this,listener,type));
    }
}
