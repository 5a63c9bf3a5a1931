/*
 * Shows a VPA choice as a visible view with an arrow drawable, placed over a zero-sized invisible
 * spinner that holds the options. The first constructor uses an italic label and passes selections
 * through UpiSpinnerDelegatingListener to the caller's AdapterView listener. The second uses a
 * non-focusable edit field and passes selections through UpiSpinnerItemListener to a
 * VpaSelectionListener. getEnteredVPA reads vpaItems and vpaField, and only the second constructor
 * sets them.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

public class UPICustomSpinner extends LinearLayout{
    Spinner spinner;
    EditText vpaField;
    TextView label;
    List vpaItems;
    List vpaOptions;
    String lastValue;

    /**
     * Stores the options in vpaOptions, not vpaItems, and creates the label but no vpaField.
     */
    public UPICustomSpinner (FormBuilder builder, List vpaItems, AdapterView.OnItemSelectedListener listener){

        super(builder.activity);
        this.vpaOptions = vpaItems;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        spinner = createSpinner(builder.activity,this,vpaItems);
        spinner.setVisibility(INVISIBLE);

        // The label starts out as a single space.
        label = builder.createLabel(this," ",-10855846);
        label.setPadding(0,0,0,0);
        Drawable drawableRight = DrawableProvider.getArrowDrawable(getContext());
        label.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        label.setTypeface(label.getTypeface(), Typeface.ITALIC);
        label.setOnClickListener(new UpiSpinnerArrowClickListener(this));
        spinner.setOnItemSelectedListener(new UpiSpinnerDelegatingListener(this,listener,vpaItems));
    }

    //function overloading

    public UPICustomSpinner (FormBuilder builder, List vpaItems, final VpaSelectionListener selectionListener){

        super(builder.activity);
        // Stores the options in vpaItems, which getEnteredVPA compares with the spinner's selected
        // position.
        this.vpaItems = vpaItems;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        spinner = createSpinner(builder.activity,this,vpaItems);
        spinner.setVisibility(INVISIBLE);

        vpaField = builder.createEditText(this);
        vpaField.setPadding(0, 0, 0, 0);
        Drawable drawableRight = DrawableProvider.getArrowDrawable(getContext());
        vpaField.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        vpaField.setTypeface(vpaField.getTypeface(), Typeface.ITALIC);
        vpaField.setOnClickListener(new UpiSpinnerClickListener(this));
        // Because the field cannot take focus, a tap goes to UpiSpinnerClickListener instead of
        // starting text entry.
        vpaField.setFocusable(false);
        vpaField.setFocusableInTouchMode(false);
        spinner.setOnItemSelectedListener(new UpiSpinnerItemListener(this,selectionListener,vpaItems));
    }

    public Spinner createSpinner(Activity context, LinearLayout parent, List spinnerData){

        Spinner spinner = new Spinner(context);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,spinnerData);
        spinner.setAdapter(adapter);
        // A width and height of zero keep the spinner out of the visible row while it stays in the
        // layout.
        spinner.setLayoutParams(new LinearLayout.LayoutParams(0,0));



        parent.addView(spinner);
        return spinner;
    }
    public String getEnteredVPA (){

        String retval="";
        try{
            // With three items, position 2 is the last one and returns "", while position 0 or 1
            // returns the field text. If anything throws, "" is returned.
            int selectedItem = spinner.getSelectedItemPosition();
            // the last item yields an empty VPA
            if (vpaItems.size() != selectedItem + 1) {
                retval = vpaField.getText().toString();
            }
        }catch (Exception e){

            Logger.logError("Error Occured in UPICustomerSpinner::getEnteredVPA : ",e.toString());
        }
        return retval;
    }

}
