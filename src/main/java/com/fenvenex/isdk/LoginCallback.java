/*
 * Cancel-and-retry callback for LoginActivity that acts only when an update succeeds. onUpdated
 * reports a UPI payment success with the approval reference number given at construction, and
 * every other callback does nothing.
 */
package com.fenvenex.isdk;

class LoginCallback implements CancelRetryCallback {
  final LoginActivity activity;
  private final String approvalRefNo;
  
  LoginCallback(LoginActivity activity, String approvalRefNo) {
    this.activity = activity;
    this.approvalRefNo = approvalRefNo;
  }
  
  @Override
  public void onStart() {
  
  }
  
  @Override
  public void onSuccess(String payload) {
  
  }
  
  @Override
  public void onNoResponse() {

  }
  
  @Override
  public void onCompromised() {
  
  }
  
  @Override
  public void onUpdated() {
    PaymentSdkFlow.reportUpiPaymentSuccess(activity,approvalRefNo);
  }
  
  @Override
  public void onUpdateFailed() {
  
  }
}
