/*
 * Extends the web-service callback with one final initialisation result that carries the three
 * payment-option flags and the two SMS settings.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

public interface InitCompleteListener extends WebServiceCallback {
  public void onInitComplete(String imobilePayAccess,String imobilePayPocketsAccess,String upiAccess,
                             String userSMSActivated,String sendSMSMobileNo);
}
