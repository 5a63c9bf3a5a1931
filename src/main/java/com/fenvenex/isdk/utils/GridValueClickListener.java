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
	private final String merchantId;
	private final String appKey;
	private final String sdkKey;
	private final String packageName;

	GridValueClickListener(EditText gridFieldOne, EditText gridFieldTwo,
			EditText gridFieldThree, Context context, String merchantId,
			String appKey, String sdkKey, String packageName) {

		this.gridFieldOne = gridFieldOne;
		this.gridFieldTwo = gridFieldTwo;
		this.gridFieldThree = gridFieldThree;
		this.context = context;
		this.merchantId = merchantId;
		this.appKey = appKey;
		this.sdkKey = sdkKey;
		this.packageName = packageName;
	}

	@Override
	public void onClick(View v) {

		String firstValue = gridFieldOne.getText().toString();
		String secondValue = gridFieldTwo.getText().toString();
		String thirdValue = gridFieldThree.getText().toString();
		// Each grid entry must be exactly two characters. Only length is checked, so "4", "27",
		// "91" gets the toast and sends no request.
		if(firstValue.length()==2 && secondValue.length()==2 && thirdValue.length()==2){

			// paymentMode is read at click time and decides which listener GridPaymentCallback
			// reports to.
			PaymentSdkFlow.requestValidateGca(context,ISDKScreens.paymentMode, merchantId, appKey, sdkKey, firstValue, secondValue, thirdValue, packageName,
					new GridPaymentCallback(this,context));
		}else{

			Toast.makeText(context, "Invalid grid value", Toast.LENGTH_LONG).show();
		}
	}

}
