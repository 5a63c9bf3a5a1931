package com.fenvenex.isdk.utils;

import android.content.Context;

import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.ResultCallback;

class RegistrationRunnable implements Runnable {

	private final Context context;
	private final String value;
	private final String key;
	private final ResultCallback callback;
	private final int attempt;

	RegistrationRunnable(Context context, String key, String value, ResultCallback resultCallback, int i) {
		this.context = context;
		this.key = key;
		this.value = value;
		this.callback = resultCallback;
		this.attempt = i;
	}

	@Override
	public void run() {
		PaymentSdkFlow.hideProgressDialog();
		PaymentSdkFlow.requestUserActivation(context, key, value, new RegistrationRetryCallback(this, callback, context, key, attempt));

	}
}
