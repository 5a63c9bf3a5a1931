/*
 * Runs one user-activation request. It hides the progress dialog, then calls requestUserActivation
 * with the random key and registration reference. Results go through a RegistrationRetryCallback,
 * which carries this attempt number forward.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.ResultCallback;

class RegistrationRunnable implements Runnable {

	private final Context context;
	private final String registrationRef;
	private final String randomKey;
	private final ResultCallback callback;
	private final int attempt;

	RegistrationRunnable(Context context, String randomKey, String registrationRef, ResultCallback resultCallback, int attempt) {
		this.context = context;
		this.randomKey = randomKey;
		this.registrationRef = registrationRef;
		this.callback = resultCallback;
		this.attempt = attempt;
	}

	@Override
	public void run() {
		PaymentSdkFlow.hideProgressDialog();
		PaymentSdkFlow.requestUserActivation(context, randomKey, registrationRef, new RegistrationRetryCallback(this, callback, context, randomKey, attempt));

	}
}
