package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvenex.isdk.PaymentSdkFlow;

class VpaSubmitClickListener implements View.OnClickListener {

	private final EditText vpaField;
	private final Context context;
	private final String payerId;
	
	VpaSubmitClickListener(EditText vpaField,Context context,String payerId){
		
		this.vpaField = vpaField;
		this.context = context;
		this.payerId = payerId;
	}

	@Override
	public void onClick(View v) {
		
		// Blank or whitespace-only input does nothing, with no message. The trimmed text is what
		// gets sent.
		if (vpaField.getText().toString().trim().length() != 0) {

			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before the request starts.
			imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus()
					.getWindowToken(), 0);

			PaymentSdkFlow.requestValidateOtp(context,
					ISDKScreens.paymentMode, vpaField.getText()
							.toString().trim(), payerId,
					new VpaPaymentCallback(this,context));
		}

	}}
