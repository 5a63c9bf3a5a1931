/*
 * Handles the reply of the grid validation request started by VpaListItemClickListener. Only
 * onDetailsLoaded acts: it opens the demographics page with the loaded request and the stored user
 * id.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.DetailsCallback;
import com.fenvenex.isdk.PaymentRequest;

class PaymentInitCallback implements DetailsCallback {

	final VpaListItemClickListener parent;
	private final Context context;
	private final String userId;
	
	PaymentInitCallback(VpaListItemClickListener vpaListItemClickListener,Context context,String userId){
		
		this.parent = vpaListItemClickListener;
		this.context = context;
		this.userId = userId;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onDetailsLoaded(PaymentRequest paymentRequest) {
		
		// Opens demographics with the loaded request and the user id, and the merchant flag
		// set to true.
		ISDKScreens.showDemographicsPage(context,
				paymentRequest,userId, true, false);
	}

	@Override
	public void onSuccess(String message) {
		
	}

	@Override
	public void onNoResponse() {
		
	}

	/**
	 * Like the other callbacks except onDetailsLoaded, cancellation leaves the screen unchanged.
	 */
	@Override
	public void onCancelled() {
		
	}

	@Override
	public void onCompromised() {
		
	}

}
