/*
 * Web-service callback that adds a result carrying a channel and an RRN, plus a reset
 * notification.
 */
package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.WebServiceCallback;

interface ValidationListener extends WebServiceCallback {
  public void onResult(String channel, String rrn);
  void onReset();
}
