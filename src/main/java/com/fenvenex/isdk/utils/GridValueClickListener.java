/*
 * Checks the three entered grid values, then sends them for validation with the challenge
 * characters and card number given to the constructor.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.PaymentSdkFlow;

class GridValueClickListener implements View.OnClickListener {

	private final EditText gridFieldOne;
	private final EditText gridFieldTwo;
	private final EditText gridFieldThree;
	private final Context context;
	private final String authChar1;
	private final String authChar2;
	private final String authChar3;
	private final String cardNo;

	GridValueClickListener(EditText gridFieldOne, EditText gridFieldTwo,
			EditText gridFieldThree, Context context, String authChar1,
			String authChar2, String authChar3, String cardNo) {

		this.gridFieldOne = gridFieldOne;
		this.gridFieldTwo = gridFieldTwo;
		this.gridFieldThree = gridFieldThree;
		this.context = context;
		this.authChar1 = authChar1;
		this.authChar2 = authChar2;
		this.authChar3 = authChar3;
		this.cardNo = cardNo;
	}

	@Override
	public void onClick(View v) {

		String firstValue = gridFieldOne.getText().toString();
		String secondValue = gridFieldTwo.getText().toString();
		String thirdValue = gridFieldThree.getText().toString();
		// Each value must be exactly two characters long. For example "4", "27", "93" fails on the
		// first field and shows the error toast.
		if(firstValue.length()==2 && secondValue.length()==2 && thirdValue.length()==2){

			// Payment mode is read from ISDKScreens, and the outcome goes to a
			// GridPaymentCallback.
			PaymentSdkFlow.requestValidateGca(context,ISDKScreens.paymentMode, authChar1, authChar2, authChar3, firstValue, secondValue, thirdValue, cardNo,
					new GridPaymentCallback(this,context));
		}else{

			Toast.makeText(context, "Invalid grid value", Toast.LENGTH_LONG).show();
		}
	}

}
