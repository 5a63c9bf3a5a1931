/*
 * Styles the primary input as the user types. Non-empty text gets wide letter spacing and empty
 * text gets none. The submit button and divider switch to their ready styling only at exactly four
 * characters. It updates the shared views held by ISDKScreens, so those must exist before text
 * changes.
 */
package com.fenvenex.isdk.utils;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import java.lang.reflect.Method;

class LetterSpacingWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// setLetterSpacing is looked up by reflection as it may be missing on older platforms.
		try {
			Method[] ms = ISDKScreens.primaryInput.getClass().getMethods();
			if (ms != null) {
				for (int i = 0; i < ms.length; i++) {
					if (ms[i].getName().equalsIgnoreCase("setLetterSpacing")) {
						if (s.toString().length() > 0) {
							ISDKScreens.primaryInput.setLetterSpacing(3.5f);
						} else {

							ISDKScreens.primaryInput.setLetterSpacing(0);
						}
						// Setting i to the array length ends the loop after the first matching
						// method.
						i = ms.length;
					}
				}
			}

		} catch (Exception e) {
			Logger.logError("Error Occured in setLetterSpacing", e.toString());

		}

		// Only a length of exactly four enables the button, so both three and five characters
		// leave it disabled.
		ISDKScreens.styleButton(ISDKScreens.submitButton, s.toString().length() == 4);

		if (s.toString().length() == 4) {

			ISDKScreens.primaryDivider.setBackgroundColor(Color.GREEN);
		} else {
			ISDKScreens.primaryDivider.setBackgroundColor(-6710887);
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}
}
