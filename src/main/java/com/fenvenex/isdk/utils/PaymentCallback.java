package com.fenvenex.isdk.utils;

import android.app.Activity;
import android.content.Context;

import com.fenvenex.isdk.CustomerData;
import com.fenvenex.isdk.ISDKConstants;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.StatusCallback;

/**
 * Payment callback class.
 * 
 */
class PaymentCallback implements StatusCallback {
	/** The current Activity instance. */
	private final Context context;

	/** The card number. */
	private final String cardNo;

	/** The name on the card. */
	private final String cardName;

	/** The card expiry. */
	private final String expiry;

	/** The payment type for request. */
	private final String paymentType;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The current Activity instance.
	 * @param cardNo
	 *            The card number.
	 * @param cardName
	 *            The name on the card.
	 * @param expiry
	 *            The card expiry.
	 * @param paymentType
	 *            The payment type for request.
	 */
	PaymentCallback(final Context context, final String paymentType,
			final String cardNo, final String cardName, final String expiry)

	{
		this.context = context;
		this.paymentType = paymentType;
		this.cardNo = cardNo;
		this.cardName = cardName;
		this.expiry = expiry;
	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onNoResponse()
	 */
	@Override
	public void onNoResponse() {
	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onSuccess(java.lang.String)
	 */
	@Override
	public void onSuccess(final String message) {

	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onCompromised()
	 */
	@Override
	public void onCompromised() {
	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onStart()
	 */
	@Override
	public void onStart() {
	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onDone()
	 */
	@Override
	public void onDone() {
		((Activity) context).finish();

		if (paymentType != null) {
			if (paymentType.equalsIgnoreCase("DC")) {
				CustomerData.setDebitCardDetails(cardNo, cardName, expiry);
				PaymentSdkFlow.getPaymentListener()
						.paymentRequestedFromCreditDebitCard(
								ISDKConstants.ISDKCARDTYPE_DC);

			} else if (paymentType.equalsIgnoreCase("CC")) {
				CustomerData.setCreditCardDetails(cardNo, cardName, expiry);
				PaymentSdkFlow.getPaymentListener()
						.paymentRequestedFromCreditDebitCard(
								ISDKConstants.ISDKCARDTYPE_CC);
			}
		}
	}

	/**
	 * @see com.fenvenex.isdk.StatusCallback#onStatusChanged(java.lang.String,
	 *      java.lang.String)
	 */
	@Override
	public void onStatusChanged(final String errorCode, final String message) {
		((Activity) context).finish();

	}
}
