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
	 * @param parent
	 *            spinner.
	 * @param position
	 *            in spinner.
	 * @param id
	 *            of spinner.
	 */
	void onSpinnerItemSelected(Spinner parent, int position, int id);
}
