/*
 * Dialog button handler that disables the permission dialog on LoginActivity and then asks for
 * READ_PHONE_STATE with request code 4879. Android returns that code to the activity's
 * permission-result callback.
 */
package com.fenvenex.isdk;

import android.Manifest;
import android.content.DialogInterface;

class PermissionDialogClickListener implements DialogInterface.OnClickListener {
  final LoginActivity activity;
  
  PermissionDialogClickListener(LoginActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which) {
    activity.disablePermissionDialog();
    activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 4879);
  }
}
