/*
 * Handles the reply of the customer check started by CustomerSpinnerListener. Only onCcdcSaved
 * acts, and every other callback is empty.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvenex.isdk.CcdcSaveCallback;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;

class CustomerCheckCallback implements CcdcSaveCallback{
	
	final CustomerSpinnerListener parent;
	private final Context context;
	private final ListView listView;
	
	CustomerCheckCallback(CustomerSpinnerListener customerSpinnerListener,Context context,ListView listView){
		
		this.parent = customerSpinnerListener;
		this.context = context;
		this.listView = listView;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(String message) {
		
	}

	@Override
	public void onCcdcSaved(String customerId, String code, String msg) {
		
		try{
		if(code!=null){
			
			// Code "0" shows the server message, or the standard error message when that is null
			// or empty. It then closes the activity and reports an unknown VPA creation error.
			// Codes "110" and "111" both load account details for customerId and differ only in
			// the last flag, true or false. A null code or any other code does nothing.
			if(code.equals("0")){
				
				if(msg!=null && msg.length()>0){
					
					Toast.makeText(context, msg,
							Toast.LENGTH_LONG).show();
				}else{
					
					Toast.makeText(context, ISDKConstants.standardErrorMsg, Toast.LENGTH_LONG).show();
				}
				 
				((Activity)context).finish();
				// The activity is closed before the create-VPA listener hears of the failure.
				PaymentSdkFlow.getCreateVpaListener().vpaCreationFailed(ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
			}
			else if(code.equals("110")){
				
				ISDKScreens.fetchAccountDetails(context,
						listView, customerId, false, true);
			}else if(code.equals("111")){
				
				ISDKScreens.fetchAccountDetails(context,
						listView, customerId, false, false);
			
			}
			
		
		}}catch(Exception e){Logger.logError("Error ISDKcreens::checkIsCustomerNorthwindCustomer : ", e.toString());}
		
	}

	@Override
	public void onSaveSuccess() {
		
	}

	@Override
	public void onSaveFailed() {
		
	}

	@Override
	public void onCompromised() {
		
	}

	@Override
	public void onNoResponse() {
		
	}

}
