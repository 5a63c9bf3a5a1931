package com.fenvenex.isdk.utils;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenvenex.isdk.AccountItem;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.NoAuthSessionData;
import com.fenvenex.isdk.PaymentRequest;
import com.fenvenex.isdk.PaymentSdkFlow;
import com.fenvenex.isdk.TransactionSession;

class VpaListItemClickListener implements AdapterView.OnItemClickListener{

	final VpaListCallback parent;
	private final ListView listView;
	private final boolean isMerchantFlow;
	private final Context context;
	private final String userId;
	private final boolean isSecondary;
	
	VpaListItemClickListener(VpaListCallback vpaListCallback,ListView listView,boolean isMerchantFlow,Context context,String userId,boolean isSecondary){
		
		this.parent = vpaListCallback;
		this.listView = listView;
		this.isMerchantFlow = isMerchantFlow;
		this.context = context;
		this.userId = userId;
		this.isSecondary = isSecondary;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View arg1, int position,
			long arg3) {

		listView.setItemChecked(position, true);

		// The clicked row position indexes the stored account list directly, and the entry must be
		// an AccountItem.
		TransactionSession.setSelectedAccount((AccountItem) TransactionSession.getAccounts()
				.get(position));

		// Provider id "10" starts VPA creation for the selected VPA. Any other id clears rootLayout
		// first and continues the payment flow.
		if (!TransactionSession.getProviderId().equalsIgnoreCase("10")) {

			ISDKScreens.rootLayout.removeAllViews();

			if (isMerchantFlow) {

				// The merchant flow with both login flags "0" requests grid validation. Any other
				// login state opens account registration.
				if (DeviceInfo.getLoginUserId().equals("0")
						&& DeviceInfo.getLoginMpin().equals("0")) {
					
					PaymentSdkFlow.requestGridValidation(context,
							NoAuthSessionData.getMobileNo(),
							NoAuthSessionData.getNoAuthSession(),
							new PaymentInitCallback(this,context,userId));
				} else {

					ISDKScreens.showRegisterAccount(context);
				}
			} else {

				// The non-merchant path starts the demographics page with a new, empty
				// PaymentRequest and no user id.
				PaymentRequest paymentRequest = new PaymentRequest();

				ISDKScreens.showDemographicsPage(context, paymentRequest,
						null, false, false);
			}

		} else {

			// isSecondary becomes VpaCreationCallback's isNewFlow.
			PaymentSdkFlow.requestGenerateGcaForVpa(context, TransactionSession
					.getSelectedAccount().getAccountNumber(), NoAuthSessionData
					.getNoAuthSession(), NoAuthSessionData.getMobileNo(),
					new VpaCreationCallback(this,context,isSecondary,userId));
		}
		
	}

}
