/*
 * Shows the gender choice as an italic, non-focusable text field with an arrow drawable, backed by
 * a zero-sized invisible spinner that holds the gender list. Clicks on the field go to
 * GenderSpinnerClickListener. Spinner selections go to a GenderSpinnerItemListener that is given
 * this view and the list. getSelectedGender reads the field text, so the text shown is the value
 * returned.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.util.List;

public class GenderCustomSpinner extends LinearLayout {
    Spinner spinner;
    EditText genderField;
    List genders;
    public GenderCustomSpinner (FormBuilder builder,List genders){

        super(builder.activity);
        this.genders = genders;
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(HORIZONTAL);
        spinner = createSpinner(builder.activity,this,genders);
        spinner.setVisibility(INVISIBLE);

        genderField = builder.createEditText(this);
        genderField.setPadding(0, 0, 0, 0);
        Drawable drawableRight = DrawableProvider.getArrowDrawable(getContext());
        genderField.setCompoundDrawablesWithIntrinsicBounds(null,null,drawableRight,null);
        genderField.setTypeface(genderField.getTypeface(), Typeface.ITALIC);
        genderField.setOnClickListener(new GenderSpinnerClickListener(this));
        // With focus turned off, a tap fires the click listener instead of starting text editing
        // in the field.
        genderField.setFocusable(false);
        genderField.setFocusableInTouchMode(false);
        spinner.setOnItemSelectedListener(new GenderSpinnerItemListener(this,genders));
    }

    public Spinner createSpinner(Activity context, LinearLayout parent, List spinnerData){

        Spinner spinner = new Spinner(context);

        ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1,spinnerData);
        spinner.setAdapter(adapter);
        // A size of 0 by 0 keeps the spinner from taking space in the row while it stays attached
        // to the view tree.
        spinner.setLayoutParams(new LinearLayout.LayoutParams(0,0));



        parent.addView(spinner);
        return spinner;
    }
    public String getSelectedGender (){

        String retval="";
        try{
            // If reading the field throws, the method returns an empty string.
            retval = genderField.getText().toString();
        }catch (Exception e){

            Logger.logError("Error Occured in GenderCustomSpinner::getSelectedGender : ",e.toString());
        }
        return retval;
    }

}
