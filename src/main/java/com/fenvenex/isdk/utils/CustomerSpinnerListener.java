/*
 * Reacts to the provider spinner. A selection stores the chosen provider in TransactionSession,
 * then either runs a customer check or loads account details into listView. onSpinnerItemSelected
 * only records the spinner in ISDKScreens.genericSpinner.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.fenvenex.isdk.AccountEntry;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

class CustomerSpinnerListener implements SpinnerItemSelectedListener {
	
	private final Context context;
	private final ListView listView;
	
	CustomerSpinnerListener(Context context,ListView listView){
		
		this.context = context;
		this.listView = listView;
	}
	
		@Override
		public void onSpinnerItemSelected(Spinner spinner, int type,
				int position) {
			ISDKScreens.genericSpinner = spinner;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {

			// Row 0 is ignored and row n maps to provider n-1, so selecting row 3 stores the
			// provider at index 2.
			if (position != 0) {

				// Provider id and name are stored before either branch runs, and both branches
				// depend on them.
				TransactionSession.setProviderId(((AccountEntry) TransactionSession
						.getProviders().get(position - 1)).getProviderId());
				TransactionSession.setProviderName(((AccountEntry) TransactionSession
						.getProviders().get(position - 1)).getProviderName());

				// The customer check runs only in VPA creation mode when both login flags equal
				// "0". Its reply goes to CustomerCheckCallback, which may then fetch account
				// details itself.
				if (ISDKScreens.vpaCreationMode
						&& DeviceInfo.getLoginMpin().equals("0")
						&& DeviceInfo.getLoginUserId().equals("0")) {
					
					PaymentSdkFlow.checkIsIciciCustomer(
							context,
							NoAuthSessionData.getMobileNo(),
							NoAuthSessionData.getNoAuthSession(),
							new CustomerCheckCallback(this,context,listView));
					
				} else {

					// Loads account details with no customer id and with both flags true.
					ISDKScreens.fetchAccountDetails(context, listView,
							null, true, true);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

			// do nothing
		}

}
