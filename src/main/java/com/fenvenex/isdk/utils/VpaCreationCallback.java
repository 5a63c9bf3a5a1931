/*
 * Handles the grid challenge generated for VPA creation. A failure closes the activity and reports
 * an unknown VPA creation error, ignoring the title and message it was given. Success opens the
 * confirm grid with the challenge characters and card number, and the other callbacks do nothing.
 */
package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.isdk.GenerateGcaCallback;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;

class VpaCreationCallback implements GenerateGcaCallback{

	final VpaListItemClickListener parent;
	private final Context context;
	private final boolean isNewFlow;
	private final String userId;
	
	VpaCreationCallback(VpaListItemClickListener vpaListItemClickListener,Context context,boolean isNewFlow,String userId){
		
		this.parent = vpaListItemClickListener;
		this.context = context;
		this.isNewFlow = isNewFlow;
		this.userId = userId;
	}

	@Override
	public void onStart() {
		
		
	}

	@Override
	public void onSuccess(String message) {
		
		
	}

	@Override
	public void onGcaFailed(String title, String msg) {
		
		((Activity) context).finish();
		PaymentSdkFlow
				.getCreateVpaListener()
				.vpaCreationFailed(
						ISDKConstants.ISDKCREATEVPA_UNKNOWNERROR);
	}

	@Override
	public void onNoResponse() {
		
	}

	@Override
	public void onGcaGenerated(String authChar1, String authChar2, String authChar3,
			String cardNo) {
		
		// isNewFlow is inverted before it is passed on, so a list click made with isSecondary true
		// passes false here.
		ISDKScreens.showConfirmGridWithCallback(context, authChar1, authChar2,
				authChar3, cardNo, !isNewFlow, userId);
	}

	@Override
	public void onCompromised() {
		
	}

}
