package com.fenvenex.isdk.utils;

import android.widget.AdapterView;
import android.widget.Spinner;

/**
 * 
 * Adds spinner listener.
 */
public interface SpinnerItemSelectedListener extends AdapterView.OnItemSelectedListener {

	/**
	 * Custom method.
	 * 
	 * @param spinner
	 *            spinner.
	 * @param type
	 *            form type of the spinner.
	 * @param position
	 *            in spinner.
	 */
	void onSpinnerItemSelected(Spinner spinner, int type, int position);
}
