/*
 * Selection listener for the account spinner that AccountsFetchCallback builds. Both methods are
 * empty, so choosing an account here starts no action.
 */
package com.fenvenex.isdk.utils;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AccountsFetchCallback parent;

    public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
    }

    public void onNothingSelected(AdapterView adapterView) {
    }

    SpinnerSelectionListener(AccountsFetchCallback callback) {
        this.parent = callback;
    }
}
