package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

import java.util.Calendar;

class CardExpiryClickListener implements View.OnClickListener {
	/** The card digits input field. */
	private final EditText expiryInput;

	/** The current activity. */
	private final Context context;

	/**
	 * Constructor.
	 * 
	 * @param ccInput
	 *            input holding the last six digits of the card.
	 * @param context
	 *            current activity.
	 */
	CardExpiryClickListener(final EditText ccInput,
			final Context context) {
		this.expiryInput = ccInput;
		this.context = context;
	}

	/**
	 * Overridden onClick listener.
	 * 
	 * @param view
	 *            the view for which this onClick will work.
	 */
	@Override
	public void onClick(final View view) {
		if (expiryInput.getText().length() == 6) {
			Calendar cal = Calendar.getInstance();
			int presentMonth = cal.get(Calendar.MONTH);
			int presentYear = cal.get(Calendar.YEAR);

			if (Integer.parseInt(ISDKScreens.expiryMonth) < (presentMonth + 1)
					&& Integer.parseInt(ISDKScreens.expiryYear) == presentYear) {
				Toast.makeText(this.context,
						"Selected expiry month is invalid.", Toast.LENGTH_LONG)
						.show();

			} else {
				String customerId = TransactionSession.getProviderId();
				PaymentSdkFlow.requestAccountDetails(this.context, customerId,
						TransactionSession.getSelectedAccount(), new ExpiryDateCallback(this,this.context));

			}
		} else {
			Toast.makeText(context, "Please enter last six digits of debit card.", Toast.LENGTH_LONG)
			.show();
		}

	}
}
