/*
 * Fills listView with account numbers once the account list loads, and connects row clicks to a
 * VpaListItemClickListener. On failure it shows an empty list with the same layout and a toast
 * with the error. allowSelection, userId and showNotice are only passed on to the click listener.
 */
package com.fenvenex.isdk.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenvenex.isdk.CardListCallback;
import com.fenvenex.isdk.DeviceInfo;
import com.fenvenex.isdk.TransactionSession;

import java.util.ArrayList;

class VpaListCallback implements CardListCallback {
	
	private final ListView listView;
	private final Context context;
	private final boolean allowSelection;
	private final String userId;
	private final boolean showNotice;
	
	VpaListCallback(ListView listView,Context context,boolean allowSelection,String userId,boolean showNotice){
		
		this.listView = listView;
		this.context = context;
		this.allowSelection = allowSelection;
		this.userId = userId;
		this.showNotice = showNotice;
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onSuccess(String message) {
		
	}

	@Override
	public void onCardsLoaded(ArrayList list) {
		
		// Click handling indexes this list by row. The rows shown come from getAccountNumbers, so
		// both lists must match in size and order.
		TransactionSession.setAccounts(list);

		LinearLayout.LayoutParams lpLinearLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// setMargins takes raw pixels, so this gives 20-pixel top and bottom margins and none at
		// the sides.
		lpLinearLayout.setMargins(0, 20, 0, 20);
		listView.setLayoutParams(lpLinearLayout);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(0, true);

		// The rows shown come from DeviceInfo.getAccountNumbers, not from list itself.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, DeviceInfo.getAccountNumbers());
		listView.setAdapter(adapter);

		// Mapping: allowSelection becomes isMerchantFlow, and showNotice becomes isSecondary.
		listView.setOnItemClickListener(new VpaListItemClickListener(this,
				listView, allowSelection, context, userId, showNotice));
	}

	@Override
	public void onNoResponse() {
		
	}

	@Override
	public void onCardsFailed(String errorMsg) {
		
		LinearLayout.LayoutParams lpLinearLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpLinearLayout.setMargins(0, 20, 0, 20);
		listView.setLayoutParams(lpLinearLayout);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemChecked(0, true);
		// An empty adapter keeps the list view in place but with no rows.
		ArrayList<String> list = new ArrayList<String>();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_single_choice, list);
		listView.setAdapter(adapter);
		
		Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCompromised() {
		
	}

}
