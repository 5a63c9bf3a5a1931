package com.fenvenex.isdk;

class LoginCallback implements CancelRetryCallback {
  final LoginActivity activity;
  private final String value;
  
  LoginCallback(LoginActivity activity, String value) {
    this.activity = activity;
    this.value = value;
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
  public void onCancel() {
    PaymentSdkFlow.reportUpiPaymentSuccess(activity,value);
  }
  
  @Override
  public void onRetry() {
  
  }
}
