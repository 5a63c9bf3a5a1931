/*
 * Dialog button handler that closes the login activity and then tells the shared
 * LoginActivity.initCallback to reset, whichever button was pressed.
 */
package com.fenvenex.isdk;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  ExitDialogClickListener(LoginActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.finish();
    LoginActivity.initCallback.onReset();
  }
}
