/*
 * Drives the SDK's payment and UPI setup flows from static methods. The start...Flow methods open
 * LoginActivity with a boolean extra that names the flow, then park the merchant's listener in a
 * static field that later screens read back through the getters. Each request method fills a list
 * of RequestParam pairs from static holders such as MerchantInfo, CustomerData, OrderDetails,
 * DeviceInfo and NoAuthSessionData, plus its own arguments. It wraps the list with
 * WebServiceClient.prepareRequest under an operation code and a session value, then runs a
 * WebServiceTask on the gateway URL with a callback adapter that receives the reply. Payment and
 * card requests use the customer session key, most VPA and account-setup requests use the no-auth
 * session, and login, collect and a few lookups use null.
 */
package com.fenvenex.isdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.fenvenex.isdk.listner.ISDKCreateNewVPAListner;
import com.fenvenex.isdk.listner.ISDKIMPSPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKUPIPaymentStatusListner;
import com.fenvenex.isdk.listner.ISDKValidateCCDetailsListner;
import com.fenvenex.isdk.listner.ISDKValidateDCDetailsListner;
import com.fenvenex.isdk.utils.ISDKScreens;
import com.fenvenex.isdk.utils.RequestParam;
import com.fenvenex.isdk.utils.WebServiceClient;
import com.fenvenex.isdk.utils.WebServiceTask;
import com.fenvenex.isdk.utils.Logger;
import com.jalvovik.upi.UpiSdkHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Every member is static, so the process holds one set of flow listeners and one progress dialog.
 * Starting any flow replaces the shared state the previous flow left behind, and nothing here ties
 * that state to a single activity instance.
 */
public class PaymentSdkFlow 
{
	/**
	 * The one dialog shared by showProgressDialog, showProgressDialogWithMessage and
	 * hideProgressDialog. It is built with the Context of whichever caller finds the field null,
	 * and that Context stays attached until hideProgressDialog sets the field back to null.
	 */
	private static ProgressDialog progressDialog = null;
	/**
	 * Listener for the non-UPI payment flow, stored by startMakePaymentFlow and returned by
	 * getPaymentListener. It is null until that start method runs, and null again after any later
	 * resetListeners call.
	 */
	private static ISDKPaymentStatusListner paymentStatusListener;	
	/**
	 * Listener for the IMPS flow, stored by startMakePaymentIMPSFlow and read through
	 * getImpsPaymentListener.
	 */
	private static ISDKIMPSPaymentStatusListner impsPaymentStatusListener;
	/**
	 * Listener for both UPI start methods. reportUpiPaymentSuccess calls it through
	 * getUpiPaymentListener, so it must be set before that method runs, or the success report ends
	 * in that method's catch.
	 */
	private static ISDKUPIPaymentStatusListner upiPaymentStatusListener;	
	/**
	 * Listener for the credit-card details flow, read through getCcValidationListener.
	 * resetListeners does not clear it, so it keeps its value until startCcDetailsValidationFlow
	 * assigns it again.
	 */
	private static ISDKValidateCCDetailsListner validateCcDetailsListener;
	/**
	 * Listener for the debit-card details flow, read through getDcValidationListener. Like the
	 * credit-card slot, it is outside resetListeners and changes only when
	 * startDcDetailsValidationFlow runs.
	 */
	private static ISDKValidateDCDetailsListner validateDcDetailsListener;
	/**
	 * Listener for the VPA creation flow, stored by startVpaCreationFlow and read through
	 * getCreateVpaListener.
	 */
	private static ISDKCreateNewVPAListner createVpaListener;
	
	/**
	 * Each start...Flow method calls this after launching its activity, so among the four slots
	 * cleared here only the one for the flow just started ends up set. The CC and DC validation
	 * listeners are not touched by this reset.
	 */
	public static void resetListeners() 
	{
		paymentStatusListener = null;
		impsPaymentStatusListener = null;
		upiPaymentStatusListener = null;
		createVpaListener = null;
	}

	/**
	 * Shows the shared dialog with the fixed text "Loading...". Any exception from building or
	 * showing it is logged, and the call then returns normally.
	 */
	public static void showProgressDialog(Context context)
	{
		try
		{
			// A dialog that already exists is reused, even when it was built with a different
			// Context. It is made non-cancelable once, at creation, so the user cannot cancel it;
			// in this class only hideProgressDialog dismisses it.
			if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
			}
			// The message is set on every call. A reused dialog that last showed a custom message
			// from showProgressDialogWithMessage therefore switches back to the fixed text.
			progressDialog.setMessage("Loading...");
			progressDialog.show();
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::showProgressDialog : ", ex.toString());
		}
	}

	/**
	 * The payment flow itself runs in LoginActivity; this method only launches it and records
	 * which listener should hear the outcome.
	 */
	public static void startMakePaymentFlow(Context context,String orderId, String amount, String currency, String customerName, String customerMobile, String customerEmail, ISDKPaymentStatusListner isdkPaymentStatusListener) {
		try
		{     	

			Intent intent = new Intent(context, LoginActivity.class);
			// LoginActivity reads boolean extras to pick its flow. This one sends isUPIPayment as
			// false, the UPI start methods send true, and the other flows put their own flag key
			// instead.
			intent.putExtra("isUPIPayment", false);
			context.startActivity(intent);
			// The reset and the assignment come after startActivity inside the try. If the launch
			// throws, the catch logs it and the listeners left by the previous flow stay as they
			// were.
			resetListeners();
			paymentStatusListener = isdkPaymentStatusListener;	

		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startMakePaymentFlow : ",ex.toString());
		}

	}

	/*							Make Payment Start
	 * ******************************************************************************************************************/

	/* To generate GCA
	 * 
	 * */
	public static void requestGenerateGca(Context context, final GenerateGcaCallback callback) 
	{
		try
		{
			// Every value comes from the static holders filled earlier in the flow, and none from
			// the arguments. CustomerData, OrderDetails, MerchantInfo and DeviceInfo must
			// therefore already hold this order's data.
			List<RequestParam> requestList=new ArrayList<RequestParam>();
			// MERCHANTID is upper case in this request, while the VPA and UPI requests use
			// MerchantId. Each method keeps its server keys exactly as written.
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("FromAccount",CustomerData.getAccountNo()));
			// The remarks are URL-encoded as UTF-8, e.g. "MG Road" becomes "MG+Road". Null remarks
			// throw here; the catch only logs, so no request is sent and the callback is never
			// called.
			requestList.add(new RequestParam("Remarks", URLEncoder.encode(CustomerData.getRemarks(), "utf-8")));
			requestList.add(new RequestParam("AccountType",CustomerData.getAccountType()));
			// IMEI01 carries getDeviceId and WLDeviceId carries getAndroidId; the payment requests
			// in this section share this mapping.
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			// AppKey takes the merchant key and SDKKey the merchant name. The validation and
			// direct-payment requests send the same name under ISDKKEY instead.
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("SDKKey", MerchantInfo.getMerchantName()));

			// prepareRequest receives the operation code, the customer session key and the
			// parameter list, and its result is what gets sent. The same session key is handed
			// again to WebServiceTask.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICGRIDVAL01", CustomerData.getSessionKey(), requestList);
			// GcaRequestCallback adapts the task's reply for the caller's callback.
			// requestGenerateGcaForVpa reuses the same adapter with a different request.
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new GcaRequestCallback(context, callback));
			// The outcome reaches callback only through GcaRequestCallback; this method itself
			// reports nothing.
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeGenerateGCARequest : ",ex.toString());
		}
	}

	/* To generate OTP
	 * 
	 * */
	public static void requestGenerateOtp(Context context, final OtpCallback callback) 
	{
		// Builds the same fields as requestGenerateGca plus MobileNo from CustomerData, and sends
		// them under its own operation code. A null remark, or any other failure while building,
		// is logged, and no request goes out.
		try
		{
			List<RequestParam> requestList=new ArrayList<RequestParam>();
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("FromAccount",CustomerData.getAccountNo()));
			requestList.add(new RequestParam("Remarks", URLEncoder.encode(CustomerData.getRemarks(), "utf-8")));
			requestList.add(new RequestParam("AccountType",CustomerData.getAccountType()));
			requestList.add(new RequestParam("MobileNo",CustomerData.getMobileNo()));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("SDKKey", MerchantInfo.getMerchantName()));

			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICIGENOTP01", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new OtpGenerateFlowCallback(context, callback));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeGenerateOTPRequest : ",ex.toString());
		}
	}

	/* To validate Otp
	 * 
	 * */
	public static void requestValidateOtp(Context context,boolean isIMPSPayment,String otp, String valid, final ExchangeCallback callback) 
	{
		// otp and valid are sent unchanged as OTP and VALIDITY_GIVEN. Everything else comes from
		// the static holders, and with isIMPSPayment the beneficiary from ImpsBeneficiary is added
		// as well.
		try
		{
			List<RequestParam> requestList=new ArrayList<RequestParam>();
			// The merchant key's spelling and TRANSID depend on the flow. IMPS sends MERCHANTID
			// with TRANSID ICIIMPSAC; the other flow sends MerchantId with ICCTWICI. These TRANSID
			// strings match the operation codes requestValidateGca picks for the same two cases.
			if(isIMPSPayment)
			{
				requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
				requestList.add(new RequestParam("TRANSID","ICIIMPSAC"));	
			}else
			{
				requestList.add(new RequestParam("MerchantId", MerchantInfo.getMerchantId()));
				requestList.add(new RequestParam("TRANSID","ICCTWICI"));
			}			
			requestList.add(new RequestParam("OTP",otp));
			requestList.add(new RequestParam("VALIDITY_GIVEN",valid));
			requestList.add(new RequestParam("MobileNo",CustomerData.getMobileNo()));
			requestList.add(new RequestParam("FromAccount",CustomerData.getAccountNo()));
			requestList.add(new RequestParam("Remarks", URLEncoder.encode(CustomerData.getRemarks(), "utf-8")));
			requestList.add(new RequestParam("AccountType",CustomerData.getAccountType()));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			// This request names the merchant name ISDKKEY, unlike the SDKKey used by the GCA and
			// OTP generation requests.
			requestList.add(new RequestParam("ISDKKEY", MerchantInfo.getMerchantName()));
			// Only IMPS adds beneficiary fields. consumerDetails joins account and IFSC with one
			// space, so account 1234567 and IFSC ABCD0001234 give "1234567 ABCD0001234".
			if(isIMPSPayment)
			{
				requestList.add(new RequestParam("IFSC",ImpsBeneficiary.getBeneficiaryIfsc()));
				requestList.add(new RequestParam("consumerDetails",ImpsBeneficiary.getBeneficiaryAccount()+" "+ImpsBeneficiary.getBeneficiaryIfsc()));
			}

			// The operation code is the same in both branches. The flow difference travels in
			// TRANSID and in the isIMPSPayment flag that ValidateMvoFlow receives.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICIVEROTP01", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new ValidateMvoFlow(context, callback, isIMPSPayment));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeValidateOTPRequest : ",ex.toString());
		}
	}

	/* To validate GCA
	 * 
	 * */
	public static void requestValidateGca(Context context,boolean isIMPSPayment, String authChar1, String authChar2, String authChar3, String authCode1,  String authCode2, String authCode3, String cardNo, final RequestCallback callback) 
	{
		// The three AuthChar and AuthCode pairs and cardNo go out unchanged, in that order, ahead
		// of the shared order and device fields. Nothing here checks whether they are empty.
		try
		{
			List<RequestParam> requestList=new ArrayList<RequestParam>();			
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));			
			requestList.add(new RequestParam("AuthChar1",authChar1));
			requestList.add(new RequestParam("AuthChar2",authChar2));
			requestList.add(new RequestParam("AuthChar3",authChar3));
			requestList.add(new RequestParam("AuthCode1",authCode1));
			requestList.add(new RequestParam("AuthCode2",authCode2));
			requestList.add(new RequestParam("AuthCode3",authCode3));
			requestList.add(new RequestParam("CardNo",cardNo));	
			requestList.add(new RequestParam("FromAccount",CustomerData.getAccountNo()));
			requestList.add(new RequestParam("Remarks", URLEncoder.encode(CustomerData.getRemarks(), "utf-8")));
			requestList.add(new RequestParam("AccountType",CustomerData.getAccountType()));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("ISDKKEY", MerchantInfo.getMerchantName()));
			if(isIMPSPayment)
			{
				requestList.add(new RequestParam("IFSC",ImpsBeneficiary.getBeneficiaryIfsc()));
				requestList.add(new RequestParam("consumerDetails",ImpsBeneficiary.getBeneficiaryAccount()+" "+ImpsBeneficiary.getBeneficiaryIfsc()));
			}

			// The operation code carries the flow: ICIIMPSAC for IMPS and ICCTWICI otherwise.
			// ValidateGcaImpsFlow also receives the same flag.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest(isIMPSPayment?"ICIIMPSAC":"ICCTWICI", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new ValidateGcaImpsFlow(context, callback,isIMPSPayment));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeValidateGCARequest : ",ex.toString());
		}
	}

	/* To generate direct payment without gca
	 * 
	 * */
	public static void requestDirectPaymentWithoutGca(Context context, final boolean isIMPSPayment, final TransferCallback callback) 
	{
		// Sends the same fields as the OTP generation request, MobileNo included, but with no GCA
		// or OTP values at all. The IMPS case adds the beneficiary fields, as in
		// requestValidateOtp.
		try
		{
			List<RequestParam> requestList = new ArrayList<RequestParam>();
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("FromAccount",CustomerData.getAccountNo()));
			requestList.add(new RequestParam("Remarks", URLEncoder.encode(CustomerData.getRemarks(), "utf-8")));
			requestList.add(new RequestParam("AccountType",CustomerData.getAccountType()));
			requestList.add(new RequestParam("MobileNo",CustomerData.getMobileNo()));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("ISDKKEY", MerchantInfo.getMerchantName()));
			if(isIMPSPayment)
			{
				requestList.add(new RequestParam("IFSC",ImpsBeneficiary.getBeneficiaryIfsc()));
				requestList.add(new RequestParam("consumerDetails",ImpsBeneficiary.getBeneficiaryAccount()+" "+ImpsBeneficiary.getBeneficiaryIfsc()));
			}

			// The operation codes here are the GCA validation codes with a 02 suffix: ICIIMPSAC02
			// for IMPS and ICCTWICI02 otherwise.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest(isIMPSPayment?"ICIIMPSAC02":"ICCTWICI02", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask = new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new DirectPaymentWithoutGcaFlow(context, callback,isIMPSPayment));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeDirectPaymentWithoutGCA : ",ex.toString());
		}
	}

	/*							Make Payment End
	 * ******************************************************************************************************************/

	/*							UPI Start
	 * ******************************************************************************************************************/

	/*	To authenticate the end user.
	 * 
	 * */
	public static void requestEndUserAuthentication(Context context, final boolean isCcDetailsValidation, final boolean isDcDetailsValidation, final String userId, String password, String mpin, String loginType, final LoginResultCallback callback) 
	{
		// Unlike the payment requests, login takes its credentials from the arguments and sends no
		// CustomerData fields. The two validation flags are not sent; they are handed to
		// EndUserAuthCallback.
		try
		{
			List<RequestParam> requestList = new ArrayList<RequestParam>();
			requestList.add(new RequestParam("USERNAME", userId));
			// Only the password is URL-encoded; userId and mpin go out as given. A null password
			// makes URLEncoder.encode throw, so the catch logs it and callback is never called.
			requestList.add(new RequestParam("PASSWORD", URLEncoder.encode(password, "utf-8")));
			requestList.add(new RequestParam("MPinNumber", mpin));
			// CredType is 1 when mpin has a non-blank value and 2 otherwise. For example, mpin
			// "1234" gives 1, while null, "" or "   " give 2.
			requestList.add(new RequestParam("CredType", (mpin!=null&&mpin.trim().length()>0)?("1"):("2")));
			requestList.add(new RequestParam("LoginType", loginType));
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("IMEI01", DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId", DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId", OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency", OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2", OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3", OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey",MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("SDKKey",MerchantInfo.getMerchantName()));
			// SDKVersion is sent only by this request.
			requestList.add(new RequestParam("SDKVersion",DeviceInfo.getSdkVersion()));

			// Login passes null where other requests pass the session key, both to prepareRequest
			// and to WebServiceTask, which also gets the extra true argument.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICLGN01", null, requestList);
			WebServiceTask webServiceTask = new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new EndUserAuthCallback(context, callback, isCcDetailsValidation, isDcDetailsValidation), true);
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeEndUserAuthenticationRequest : ",ex.toString());
		}
	}

	/**
	 * Launches the same way as startMakePaymentFlow, but with isUPIPayment set to true, and the
	 * listener goes into the UPI slot read by getUpiPaymentListener.
	 */
	public static void startUpiMakePaymentFlow(Context context,String orderId, String amount, String currency, String customerName, String customerMobile, String customerEmail, ISDKUPIPaymentStatusListner isdkPaymentStatusListener) {
		try
		{     	

			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("isUPIPayment", true);
			context.startActivity(intent);
			resetListeners();
			upiPaymentStatusListener = isdkPaymentStatusListener;		

		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startUPIMakePaymentFlow : ",ex.toString());
		}

	}

	/**
	 * Adds ifscCode, accountNo and customerVPA as string extras for LoginActivity. A null argument
	 * is still put, as a null extra, rather than left out.
	 */
	public static void startUpiMakePaymentFlowWithDetails(Context context,String orderId, String amount, String currency, String customerName, String customerMobile, String customerEmail, String ifscCode, String accountNo, String customerVPA, ISDKUPIPaymentStatusListner isdkPaymentStatusListenerWithDetails) {
		try
		{     	

			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("isUPIPayment", true);
			intent.putExtra("ifscCode", ifscCode);
			intent.putExtra("accountNo", accountNo);
			intent.putExtra("customerVPA", customerVPA);
			context.startActivity(intent);
			resetListeners();
			upiPaymentStatusListener = isdkPaymentStatusListenerWithDetails;		

		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startUPIMakePaymentFlow2 : ",ex.toString());
		}

	}

	/*							UPI End
	 * ******************************************************************************************************************/


	/*							IMPS Transaction Start
	 * ******************************************************************************************************************/

	public static void startMakePaymentIMPSFlow(Context context,String orderId, String amount, String currency, String beneficiaryAccount, String beneficiaryIfsc, String customerName, String customerMobile,final String customerEmail, ISDKIMPSPaymentStatusListner isdkIMPSPaymentStatusListener)
	{
		try
		{    		
			Intent intent = new Intent(context, LoginActivity.class);
			// IMPS uses its own extra key, isIMPSPayment, rather than isUPIPayment, so
			// LoginActivity receives no isUPIPayment value for this flow.
			intent.putExtra("isIMPSPayment", true);
			context.startActivity(intent);
			resetListeners();
			impsPaymentStatusListener = isdkIMPSPaymentStatusListener;	

		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startMakePaymentIMPSFlow : ",ex.toString());
		}

	}

	/*							IMPS Transaction End 
	 * ******************************************************************************************************************/


	/*							Card Details Validation Start
	 * ******************************************************************************************************************/

	public static void startCcDetailsValidationFlow(Context context,String orderId, String amount, String currency, String token, String customerName, String customerMobile, String customerEmail, ISDKValidateCCDetailsListner isdkValidateCCDetailsListener)
	{
		try
		{
			Intent intent = new Intent(context, LoginActivity.class);
			// Credit-card details validation is signalled by the isCCDetailsValidation key alone,
			// which is the only extra put on this Intent.
			intent.putExtra("isCCDetailsValidation", true);
			context.startActivity(intent);
			resetListeners();
			validateCcDetailsListener = isdkValidateCCDetailsListener;
		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startMakePaymentIMPSFlow : ",ex.toString());
		}

	}

	public static void startDcDetailsValidationFlow(Context context,String orderId, String amount, String currency, String token, String customerName, String customerMobile, String customerEmail, ISDKValidateDCDetailsListner isdkValidateDCDetailsListener)
	{
		try
		{
			Intent intent = new Intent(context, LoginActivity.class);
			// The debit-card variant differs from the credit-card one only in the
			// isDCDetailsValidation key and the listener slot it fills.
			intent.putExtra("isDCDetailsValidation", true);
			context.startActivity(intent);
			resetListeners();
			validateDcDetailsListener = isdkValidateDCDetailsListener;
		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startMakePaymentIMPSFlow : ",ex.toString());
		}

	}

	/*							Card Details Validation End
	 * ******************************************************************************************************************/


	/*							Create New VPA Flow Start
	 **********************************************************************************************************************/

	public static void startVpaCreationFlow(Context context, ISDKCreateNewVPAListner isdkUPIAddVPAListener)
	{
		try
		{        	
			Intent intent = new Intent(context, LoginActivity.class);
			// VPA creation takes no order or customer arguments; isCreateVPAFlow is the only extra
			// put on the Intent.
			intent.putExtra("isCreateVPAFlow", true);
			context.startActivity(intent);
			resetListeners();
			createVpaListener = isdkUPIAddVPAListener;
		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::startVPACreationFlow : ",ex.toString());
		}

	}

	/* To generate GCA for create vpa
	 * 
	 * */
	public static void requestGenerateGcaForVpa(Context context, String fromAccount, String sessionKey, String mobileNo, final GenerateGcaCallback callback) 
	{
		try
		{
			// Unlike requestGenerateGca, fromAccount, mobileNo and sessionKey come from the
			// arguments. No Remarks, AccountType, Currency or CustomField values are sent.
			List<RequestParam> requestList=new ArrayList<RequestParam>();			
			// The VPA and no-auth requests send getDeviceId as WLDEVICEID and getAndroidId as
			// DEVICE_ID. The payment requests send the same values as IMEI01 and WLDeviceId. Each
			// method keeps its own key mapping.
			requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("FromAccount",fromAccount));
			requestList.add(new RequestParam("MobileNo",mobileNo));
			// The caller's sessionKey travels only as the SESSIONKEY parameter; prepareRequest and
			// the task both receive the no-auth session.
			requestList.add(new RequestParam("SESSIONKEY",sessionKey));
			try
			{				
				// An empty order id adds OrderValidation=false, and a non-empty one adds nothing.
				// A null order id makes isEmpty throw; the inner catch logs it, and the request
				// still goes out without the flag.
				if(OrderDetails.getOrderId().isEmpty())
				{
					requestList.add(new RequestParam("OrderValidation","false"));
				}
			}catch (Exception e) 
			{
				Logger.logError("MakePaymentSDKFlow::makeGenerateGCARequestForCreateVPA",e.toString());
			}

			// ICGRIDVAL01VPA differs from the ICGRIDVAL01 code of requestGenerateGca, but the
			// reply goes through the same GcaRequestCallback.
			List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ICGRIDVAL01VPA", NoAuthSessionData.getNoAuthSession(), requestList);
			

			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new GcaRequestCallback(context, callback));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeGenerateGCARequest : ",ex.toString());
		}
	}

	/* To request grid validation for the customer
	 * 
	 * */
	public static void requestGridValidation(Context context, String mobileNo, String sessionKey, final DetailsCallback callback) 
	{
		// This method has no outer catch, so an exception while building the list or starting the
		// task reaches the caller. The no-auth session takes the session key's place.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("MobileNo",mobileNo));
		// This request sends the same fields as requestGenerateGcaForVpa without FromAccount, with
		// the caller's sessionKey again only a plain parameter.
		requestList.add(new RequestParam("SESSIONKEY",sessionKey));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::checkIsCustomerICICIBankCustomer",e.toString());
		}

		// UserDetailsCallback adapts the reply for the DetailsCallback. The OrderValidation step
		// above behaves as it does in the VPA GCA request.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKISDKGRIDVAL", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new UserDetailsCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/* To validate Gca for creates new vpa
	 * 
	 * */
	public static void requestValidateGcaForVpa(Context context, String mobileNo, String sessionKey, String authChar1, String authChar2, String authChar3, String authCode1, String authCode2, String authCode3, String cardNo, final DualResultCallback callback) 
	{
		try
		{
			// Combines the grid-validation fields with the three AuthChar and AuthCode pairs and
			// cardNo. Every value from the caller is sent unchanged.
			List<RequestParam> requestList=new ArrayList<RequestParam>();			
			requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("MobileNo",mobileNo));
			requestList.add(new RequestParam("SESSIONKEY",sessionKey));
			requestList.add(new RequestParam("AuthChar1",authChar1));
			requestList.add(new RequestParam("AuthChar2",authChar2));
			requestList.add(new RequestParam("AuthChar3",authChar3));
			requestList.add(new RequestParam("AuthCode1",authCode1));
			requestList.add(new RequestParam("AuthCode2",authCode2));
			requestList.add(new RequestParam("AuthCode3",authCode3));
			requestList.add(new RequestParam("CardNo",cardNo));
			try
			{				
				if(OrderDetails.getOrderId().isEmpty())
				{
					requestList.add(new RequestParam("OrderValidation","false"));
				}
			}catch (Exception e) 
			{
				Logger.logError("MakePaymentSDKFlow::makeValidateGCARequestForCreateNewVPA",e.toString());
			}

			List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ICGRIDVAL03VPA", NoAuthSessionData.getNoAuthSession(), requestList);
			

			// CreateNewVpaFlow receives the DualResultCallback. Errors raised while building or
			// starting the task are logged by the outer catch, and callback is then never called.
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new CreateNewVpaFlow(context, callback));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeValidateGCARequest : ",ex.toString());
		}
	}


	/**
	 * Returns whatever startVpaCreationFlow stored; it is null before any VPA flow starts and
	 * after resetListeners.
	 */
	public static ISDKCreateNewVPAListner getCreateVpaListener() {

		return createVpaListener;
	}

	/**
	 * Null unless startMakePaymentFlow ran after the last resetListeners call.
	 */
	public static ISDKPaymentStatusListner getPaymentListener() {

		return paymentStatusListener;
	}
	/**
	 * Null unless startMakePaymentIMPSFlow ran after the last resetListeners call.
	 */
	public static ISDKIMPSPaymentStatusListner getImpsPaymentListener() {

		return impsPaymentStatusListener;
	}
	/**
	 * Keeps returning the last credit-card listener stored, because resetListeners leaves this
	 * slot alone.
	 */
	public static ISDKValidateCCDetailsListner getCcValidationListener() {

		return validateCcDetailsListener;
	}
	/**
	 * Keeps returning the last debit-card listener stored, for the same reason as the credit-card
	 * getter.
	 */
	public static ISDKValidateDCDetailsListner getDcValidationListener() {

		return validateDcDetailsListener;
	}

	/**
	 * reportUpiPaymentSuccess reads this getter, and a null result there ends in its catch.
	 */
	public static ISDKUPIPaymentStatusListner getUpiPaymentListener() {

		return upiPaymentStatusListener;
	}


	/**
	 * Same as showProgressDialog but with the caller's message; a reused dialog just gets the new
	 * text.
	 */
	public static void showProgressDialogWithMessage(String messageToDisplay, Context context)
	{
		try
		{
			if (progressDialog == null)
			{
				progressDialog = new ProgressDialog(context);
				progressDialog.setCancelable(false);
			}
			progressDialog.setMessage(messageToDisplay);
			progressDialog.show();
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::showProgressDialog(msg,context) : ",ex.toString());
		}
	}


	/**
	 * Tears down the shared dialog and clears the field, so the next show call builds a new dialog
	 * with that caller's Context.
	 */
	public static void hideProgressDialog() {

		try {
			// With no dialog the field is null and hide throws. The catch then sets null again and
			// logs it, so repeated calls are tolerated.
			progressDialog.hide();
			progressDialog.dismiss();
			progressDialog=null;
		} catch (Exception e) 
		{
			progressDialog=null;
			Logger.logError("ISDKInitializationListner::hideProgressDialog : ",e.toString());
		}

	}


	/**
	 * Re-enters the payment options screen with the given account details instead of launching
	 * LoginActivity again. The listeners are not reset, so the UPI listener from the first start
	 * stays in place.
	 */
	public static void restartUpiMakePaymentFlow(Context context,String ifscCode, String accountNo, String customerVPA) {
		try
		{
			// quickCheckoutEnabled is set on the shared ISDKScreens state before
			// showPaymentOptions runs, and it stays set after this call.
			ISDKScreens.quickCheckoutEnabled=true;
			// context must be a LoginActivity. Any other Context makes the cast throw; the catch
			// logs it without showing the screen, and quickCheckoutEnabled remains true.
			ISDKScreens.showPaymentOptions((LoginActivity)context,context,true,ifscCode, accountNo, customerVPA);


		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::restartUPIMakePaymentFlow : ",ex.toString());
		}

	}


	/**
	 * Shows a short fixed error toast, then removes the progress dialog. If the toast throws,
	 * hideProgressDialog is skipped and the dialog stays up.
	 */
	public static void showErrorToastAndHideProgressBar(final Context context) {

		try
		{
			Toast.makeText(context, "Sorry!We are unable to service your request at this moment.Please try again after some time.", Toast.LENGTH_SHORT).show();
			hideProgressDialog();
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::showErrorToastAndHideProgressBar : ",ex.toString());

		}

	}



	/*						Merchant Available Account Providers Start
	 **********************************************************************************************************************/


	/* To fetch Account Provider List
	 * 
	 * */
	public static void fetchAccountProvidersList(Context context, final AccountListCallback callback) 
	{
		// No outer catch here; building errors reach the caller. The no-auth session replaces the
		// session key.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::fetchAccounProvidersList",e.toString());
		}

		// POCUPILSTA01 carries only the device, merchant and order fields; no customer data or
		// caller argument is sent.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPILSTA01", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new AccountProvidersCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/*							Merchant Available Account Providers End
	 **********************************************************************************************************************/



	public static void reportUpiPaymentSuccess(Context context, String approvalRefNo) {
		try
		{
			// Reports success with the current order id, an empty second argument, approvalRefNo
			// and the literal "PSP", then finishes the Activity. A null listener throws before the
			// finish, so the screen stays open. A context that is not an Activity still lets the
			// listener run, then fails at the cast.
			getUpiPaymentListener().paymentSuccessful(OrderDetails.getOrderId(), "", approvalRefNo, "PSP");
			((Activity)context).finish();

		}
		catch(Exception ex)
		{
			Logger.logError("Error Occured in MakePaymentSDKFlow::upiPaymentSuccessFromPSPApp : ",ex.toString());
		}

	}



	/*						Collect Payment Started
	 **********************************************************************************************************************/

	public static void requestCollectPayment(final Context context, String payerVpa, String paymentDescription, final CollectPayResultCallback callback) 
	{
		// No catch here. Null is passed in place of the session key, as in login.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("AMOUNT",OrderDetails.getOrderAmount()));
		// PAYEEVA is the getMerchantUrl value from MerchantInfo, while PAYERVA is the payerVpa
		// argument, sent unchanged.
		requestList.add(new RequestParam("PAYEEVA", MerchantInfo.getMerchantUrl()));
		requestList.add(new RequestParam("PAYERVA", payerVpa));		
		// A null or blank description is sent as "NA". Anything else is sent untrimmed, so "  rent
		// " keeps its spaces.
		requestList.add(new RequestParam("REMARKS", (paymentDescription==null||paymentDescription.trim().length()<=0)?"NA":paymentDescription));
		// EXPIRYAFTER is a fixed "120", and ACCOUNT_PROVIDER and ACCOUNTTYPE are empty for every
		// collect request.
		requestList.add(new RequestParam("EXPIRYAFTER","120"));
		requestList.add(new RequestParam("ACCOUNT_PROVIDER",""));
		requestList.add(new RequestParam("ACCOUNTTYPE",""));

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPICLREQ01", null, requestList);
		

		// Unlike most requests, this task gets the extra true flag and the two numbers 150000, the
		// largest values passed anywhere here; requestAccountDetails passes false with 35000.
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new PaymentRequestCallback(context, callback), true, 150000
				, 150000);
		webServiceTask.execute(finalRequest);
	}


	/*						Collect Payment Ended
	 **********************************************************************************************************************/



	/*						Account Providers List Started
	 **********************************************************************************************************************/

	/*	To fetch the accounts of an account provider
	 * 
	 * */
	public static void fetchAccountProviders(final Context context, final String accountProvider, final String userId, final CardListCallback callback) 
	{
		// accountProvider is sent unchanged as ACCOUNT_PROVIDER, even when null; only UserId is
		// guarded.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("ACCOUNT_PROVIDER",accountProvider));
		// UserId is added only for a non-null, non-empty userId. An empty string or null leaves
		// the key out, while a string of spaces is still sent.
		if(userId!=null&&userId.length()>0)
		{
			requestList.add(new RequestParam("UserId",userId));
		}		
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::fetchAcountDetails",e.toString());
		}

		// POCUPIALST01 goes out with the no-auth session, and AccountDetailsCallback adapts the
		// reply for the CardListCallback.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPIALST01", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new AccountDetailsCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/*						Account Providers List Ended
	 **********************************************************************************************************************/



	/*						Account Details Started
	 **********************************************************************************************************************/


	/*	To request the details of the selected account
	 * 
	 * */
	public static void requestAccountDetails(final Context context, final String accountProvider, AccountItem accountSelected, final VpaVerifyCallback callback) 
	{
		// accountSelected must be non-null, since its IFSC and account number are read directly.
		// This method has no catch, so any exception reaches the caller.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		// IMEI and WLDEVICEID both carry getDeviceId in this request.
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("WLDEVICEID", DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("IFSC", accountSelected.getIfsc()));
		requestList.add(new RequestParam("ACCOUNT_NUMBER", accountSelected.getAccountNumber()));
		requestList.add(new RequestParam("ACCOUNT_PROVIDER", accountProvider));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		// USERNAME is the no-auth token, not a user-entered name; requestStoreVpa sends the same
		// value.
		requestList.add(new RequestParam("USERNAME",NoAuthSessionData.getNoAuthToken()));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::fetchAcountDetails",e.toString());
		}

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPIGNOTP01", NoAuthSessionData.getNoAuthSession(), requestList);
		

		// This task passes false and the two numbers 35000 after the callback, where the collect
		// request passes true and 150000.
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new OtpGenerateCallback(context, callback),false,35000,35000);
		webServiceTask.execute(finalRequest);
	}

	/*	To fetch the accounts linked to a VPA; the current VPA is used when none is given
	 * 
	 * */
	public static void fetchVpaAccounts(Context context, String vpaAddress, final CardListSelectCallback callback) 
	{
		// Sends no session at all: prepareRequest and the task both get null, as with login and
		// the collect request.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		// Only null falls back to UpiSession.getVpa(); an empty string is sent as it is.
		requestList.add(new RequestParam("VIRTUALADDRESS", (vpaAddress==null)?(UpiSession.getVpa()):(vpaAddress)));

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPICSTACT01", null, requestList);

		// GcaValidateCallback adapts the reply for the CardListSelectCallback.
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new GcaValidateCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/*						Account Details Ended
	 **********************************************************************************************************************/



	/*						Card Details Started
	 **********************************************************************************************************************/

	/*	To request the details of a card
	 * 
	 * */
	public static void requestCardDetails(final Context context, final String cardLastDigit, final CcdcDetailsCallback callback) 
	{
		// cardLastDigit is sent as CardNo and is also handed to CcdcDetailsFlow, along with
		// callback.
		try
		{
			List<RequestParam> requestList=new ArrayList<RequestParam>();			
			requestList.add(new RequestParam("MERCHANTID",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("CardNo",cardLastDigit));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("ISDKKEY", MerchantInfo.getMerchantName()));

			// Uses the customer session key, like the payment requests, so CustomerData must
			// already hold it.
			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICIGETCARDDTLS", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new CcdcDetailsFlow(context, callback,cardLastDigit));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::makeCCDCDetailsRequest : ",ex.toString());
		}
	}


	/* To check if customer already exists or not
	 * 
	 * */
	public static void checkIsIciciCustomer(Context context, final String mobileNumberToCheck, String session, final CcdcSaveCallback callback) 
	{
		// No outer catch; the no-auth session replaces the session key, as in
		// requestGridValidation.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("MobileNo", mobileNumberToCheck));
		// The session argument is sent only as SESSIONKEY; prepareRequest and the task use the
		// no-auth session.
		requestList.add(new RequestParam("SESSIONKEY",session));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::checkIsCustomerICICIBankCustomer",e.toString());
		}

		// CustomerCheckCallback adapts the reply for the CcdcSaveCallback. OrderValidation is
		// handled as in the other no-auth requests.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKCHKICICCUST", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new CustomerCheckCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/* To register the customer; without the card flow the stored mobile number is sent
	 * 
	 * */
	public static void registerCustomer(Context context, String firstName, String lastName, String email, String dob, String gender, String userId, String stateCode, String mobileNo, String sessionKey, boolean isCardCustomer, final ProgressCallback callback) 
	{
		// firstName, lastName, email, gender, dob and stateCode are sent unchanged; only UserID
		// and MobileNo get special handling below.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("DeviceId", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("SESSIONKEY",sessionKey));
		requestList.add(new RequestParam("FirstName",firstName));
		requestList.add(new RequestParam("LastName",lastName));
		requestList.add(new RequestParam("Email",email));
		requestList.add(new RequestParam("Gender",gender));
		// A null userId is sent as an empty UserID, so the key is always present.
		requestList.add(new RequestParam("UserID", (userId==null)?(""):(userId)));
		requestList.add(new RequestParam("DOB",dob));
		requestList.add(new RequestParam("STATECODE",stateCode));
		// isCardCustomer chooses the mobile number. False sends the one held in NoAuthSessionData
		// and ignores mobileNo; true sends mobileNo.
		requestList.add(new RequestParam("MobileNo", (!isCardCustomer)?(NoAuthSessionData.getMobileNo()):(mobileNo)));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::checkIsCustomerICICIBankCustomer",e.toString());
		}

		// The same flag also chooses the operation code, so card and non-card registrations go to
		// different operations with otherwise identical fields.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest(isCardCustomer?"ISDKCRFSSCARDS":"ICICUNONICICI", NoAuthSessionData.getNoAuthSession(), requestList);
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new WalletCreationCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/* To get customer session
	 * 
	 * */
	public static void requestCustomerService(Context context, String noAuthUserId, String userName, String mobileNo, final SessionCallback callback) 
	{
		// Runs without a session: null goes to both prepareRequest and the task, and the reply
		// goes to SessionCreateCallback.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		// WLDEVICEID here is the noAuthUserId argument, not DeviceInfo.getDeviceId as in most
		// VPA-side requests.
		requestList.add(new RequestParam("WLDEVICEID",noAuthUserId));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("USERNAME", userName));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("MobileNo", mobileNo));

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKCS01", null, requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new SessionCreateCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}



	/* To set MPIN
	 * 
	 * */
	public static void requestSetMpin(Context context, String mpin, String confirmMpin, String userID, String registrationMobileNumber, String sessionKey, final ErrorCallback callback) 
	{
		// mpin and confirmMpin are sent side by side as NewMpin and ConfirmPin; nothing here
		// compares them.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("DeviceId", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("SESSIONKEY",sessionKey));
		requestList.add(new RequestParam("NewMpin",mpin));
		// OldMpin is always empty and IsMpinUser is always "Y" in this request.
		requestList.add(new RequestParam("OldMpin",""));
		requestList.add(new RequestParam("ConfirmPin",confirmMpin));
		requestList.add(new RequestParam("IsMpinUser","Y"));
		requestList.add(new RequestParam("UserID",userID));
		requestList.add(new RequestParam("MobileNo",registrationMobileNumber));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::setUserMPIN",e.toString());
		}

		// SetMpinCallback adapts the reply for the ErrorCallback.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKSAVEMPIN", NoAuthSessionData.getNoAuthSession(), requestList);
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new SetMpinCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}




	// To activate the user
	public static void requestUserActivation(Context context, String key, String uniqueId,  final ResultCallback callback) 
	{
		// Runs without a session key and sends key as WLDeviceId01, next to the usual IMEI01 and
		// WLDeviceId pair.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("WLDeviceId01", key));
		// REGISTRATIONNO is left out only for a null uniqueId; an empty string is still sent.
		if(uniqueId!=null)
		{
			requestList.add(new RequestParam("REGISTRATIONNO", uniqueId));
		}		
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKUSERACT01", null, requestList);
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new UserRegistrationCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}

	/**
	 * Validates a VPA without a session, since prepareRequest and the task both receive null. This
	 * method has no catch, so errors while building reach the caller.
	 */
	public static void requestVpaAddressValidation(Context context, final String vpaAddress, final TimeoutCallback callback) 
	{
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		// MobileNo and WLDEVICEID come from NoAuthSessionData, so that data must be filled before
		// this runs.
		requestList.add(new RequestParam("MobileNo", NoAuthSessionData.getMobileNo()));
		requestList.add(new RequestParam("WLDEVICEID",NoAuthSessionData.getNoAuthUserId()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("VIRTUALADDRESS", vpaAddress));							

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPIADDRVAL01", null, requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new VpaValidateCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}



	/**
	 * Checks the address under the no-auth session; the reply goes to CheckAvailabilityFlow.
	 */
	public static void checkVpaAvailability(Context context, String vpaAddress, String validVpaCharacters, final CheckAvailabilityCallback callback) 
	{
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));						
		requestList.add(new RequestParam("DEVICE_ID",DeviceInfo.getAndroidId()));
		// The two parts are joined with no separator, so "asha" and "@bank" give "asha@bank". A
		// null part becomes the text "null" through string concatenation.
		requestList.add(new RequestParam("VIRTUAL_ADDR",vpaAddress+validVpaCharacters));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::checkVPAAvlbl",e.toString());
		}

		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPIVADD01", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new CheckAvailabilityFlow(context, callback));
		webServiceTask.execute(finalRequest);
	}



	/*						Select and Save card Started
	 **********************************************************************************************************************/

	/* To save the selected card on the server
	 * 
	 * */
	public static void updateSelectedCardOnServer(final Context context, String paymentType, String cardNo, final StatusCallback callback) 
	{
		// Sends the chosen card as CardType and CardNo, together with the payment request fields,
		// under the customer session key. Failures are only logged.
		try
		{
			List<RequestParam> requestList = new ArrayList<RequestParam>();
			requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
			requestList.add(new RequestParam("CardType",paymentType));
			requestList.add(new RequestParam("CardNo",cardNo));
			requestList.add(new RequestParam("IMEI01",DeviceInfo.getDeviceId()));
			requestList.add(new RequestParam("WLDeviceId",DeviceInfo.getAndroidId()));
			requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
			requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
			requestList.add(new RequestParam("Currency",OrderDetails.getCurrency()));
			requestList.add(new RequestParam("CustomField1",OrderDetails.getCustomerName()));
			requestList.add(new RequestParam("CustomField2",OrderDetails.getCustomerMobile()));
			requestList.add(new RequestParam("CustomField3",OrderDetails.getCustomerEmail()));
			requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
			requestList.add(new RequestParam("ISDKKEY", MerchantInfo.getMerchantName()));


			List<RequestParam> finalRequest=WebServiceClient.prepareRequest("ICISAVECRDPMTDTLS", CustomerData.getSessionKey(), requestList);
			WebServiceTask webServiceTask = new WebServiceTask(context, DeviceInfo.getGatewayUrl(), CustomerData.getSessionKey(), new UpdateSelectedCcdcFlow(context, callback));
			webServiceTask.execute(finalRequest);
		}
		catch(Exception ex)
		{
			Logger.logError("ISDKInitializationListner::updateSelectedCCDCOnServer : ",ex.toString());
		}
	}


	/*						Select and Save card Ended
	 **********************************************************************************************************************/


	/* Polls the collect request status every 30 seconds, giving up on the fifth attempt
	 * 
	 * */
	static void checkCollectPayRequestStatus(Context context, String transactionId, String txnDate, final int attemptNumber, final CollectPayResultCallback callback) {

		try {
			// Only an exact 5 ends polling: the dialog is removed and onError gets an empty
			// message. Any other count shows the dialog and schedules one more check.
			if(attemptNumber==5) {
				hideProgressDialog();
				callback.onError("");
			}else {
				// The dialog stays up across the wait; showProgressDialog reuses it if it already
				// exists.
				showProgressDialog(context);
				// PaymentStatusPollTask runs on the main looper 30000 ms later with the same
				// transaction id, date, count and callback. Each call to this method schedules
				// exactly one check.
				new Handler(context.getMainLooper()).postDelayed(new PaymentStatusPollTask(transactionId,context, callback, txnDate, attemptNumber), 30000);

			}
		} catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::checkCollectPayRequestStatus : ",e.toString());
		}
	}



	/*								Save Vpa Started
	 **********************************************************************************************************************/

	public static void requestStoreVpa(Context context, String credentials,  String vpaAddress, String accountProvider, final AccountItem accountToCreateVpa, final MessageCallback callback) 
	{
		// Builds a VPA save request from the account, the new VPA held in TransactionSession and
		// the no-auth token. Whether it goes out as the OTP step or the registration step depends
		// on credentials.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("IFSC", accountToCreateVpa.getIfsc()));
		requestList.add(new RequestParam("ACCOUNT_NUMBER", accountToCreateVpa.getAccountNumber()));
		// Every save sends fixed values: MMID empty, DEFAULTDEBIT D, DEFAULTCREDIT N and
		// ACCOUNTTYPE Saving.
		requestList.add(new RequestParam("MMID", ""));
		requestList.add(new RequestParam("VIRTUALADDRESS", vpaAddress));
		requestList.add(new RequestParam("ACCOUNT_PROVIDER",accountProvider) );
		requestList.add(new RequestParam("DEFAULTDEBIT",  "D"));
		requestList.add(new RequestParam("DEFAULTCREDIT",  "N"));
		requestList.add(new RequestParam("PAYEEVA",MerchantInfo.getMerchantUrl()));
		// PAYERVA is TransactionSession.getNewVpa(), while VIRTUALADDRESS is the vpaAddress
		// argument; the two are sent separately.
		requestList.add(new RequestParam("PAYERVA",TransactionSession.getNewVpa()));
		requestList.add(new RequestParam("ACCOUNTTYPE","Saving"));							
		// The request counts as OTP generation unless credentials parses as a JSON object holding both
		// OTP and MPIN. Only then does this flag turn false. A null, blank or non-JSON credentials, or
		// one missing either key, leaves it true.
		boolean isOtpGenerationFlow=true;
		try 
		{
			// credentials is parsed twice, once per key. If OTP is found but MPIN is not, OTP is
			// already in the list, SEQ_NO and MPIN are missing, and the flag stays true.
			requestList.add(new RequestParam("OTP",new JSONObject(credentials).getString("OTP")));
			requestList.add(new RequestParam("MPIN",new JSONObject(credentials).getString("MPIN")));
			// credentials has just parsed as JSON, so here it is non-null and non-blank, and the
			// expression yields UpiSdkHelper.txnId.
			requestList.add(new RequestParam("SEQ_NO",( credentials==null||credentials.trim().length()<=0)?(UpiSdkHelper.generateTxnId()):(UpiSdkHelper.txnId)));
			isOtpGenerationFlow=false;
		} catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::OTP,MPIN : ",e.toString());
		}		
		// Card digits and expiry are concatenated onto "", so a null value from TransactionSession
		// goes out as the text "null".
		requestList.add(new RequestParam("CARD_DIGITS",""+ TransactionSession.getCardDigits()));
		requestList.add(new RequestParam("PROFILEID",""));
		requestList.add(new RequestParam("EXPIRY_DATE",""+ TransactionSession.getCardExpiry()));
		requestList.add(new RequestParam("USERNAME",NoAuthSessionData.getNoAuthToken()));
		try
		{				
			if(OrderDetails.getOrderId().isEmpty())
			{
				requestList.add(new RequestParam("OrderValidation","false"));
			}
		}catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::storeVPARequest",e.toString());
		}

		// The flag picks POCUPISAVEAC01 when credentials held no usable OTP and MPIN pair, and
		// POCUPIREGMOB01 when both were read.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest(isOtpGenerationFlow?"POCUPISAVEAC01":"POCUPIREGMOB01", NoAuthSessionData.getNoAuthSession(), requestList);
		try 
		{
			// OTP and MPIN are appended again after prepareRequest, outside what it built from
			// requestList. When credentials does not parse, nothing is appended and the error is
			// logged a second time.
			finalRequest.add(new RequestParam("OTP",new JSONObject(credentials).getString("OTP")));
			finalRequest.add(new RequestParam("MPIN",new JSONObject(credentials).getString("MPIN")));
		} catch (Exception e) 
		{
			Logger.logError("MakePaymentSDKFlow::OTP,MPIN : ",e.toString());
		}
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new VpaPayFlow(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/*								Save Vpa Ended
	 **********************************************************************************************************************/



	/*					Upi Intent Fail Or Success Start
	 **********************************************************************************************************************/

	public static void updateUpiIntentTransaction(Context context, String approvalRefNo, final CancelRetryCallback callback) 
	{
		// No catch here. The no-auth session is sent both as the sessionKey parameter and in place
		// of the session key.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("DEVICE_ID", DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("sessionKey",NoAuthSessionData.getNoAuthSession()));
		// A null approvalRefNo goes out as an empty ApprovalRefNo.
		requestList.add(new RequestParam("ApprovalRefNo", (approvalRefNo==null)?(""):(approvalRefNo)));		

		// UpdateOrderFlow adapts the reply for the CancelRetryCallback.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("ISDKUPDINTENTTRAN", NoAuthSessionData.getNoAuthSession(), requestList);
		

		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), NoAuthSessionData.getNoAuthSession(), new UpdateOrderFlow(context, callback));
		webServiceTask.execute(finalRequest);
	}

	/*					UpdateUpiStatus Failure Or Success End
	 **********************************************************************************************************************/



	/*							 Pay Vpa Call Started				
	 **********************************************************************************************************************/


	public static void requestUpiPayment(Context context, String mpin, String remarks, String seqNo, final PinCallback callback) 
	{
		// A null mpin switches the request to its pre-approved form: a fresh SEQ_NO from
		// generateTxnId, an empty MPIN and PREAPPROVED A. A non-null mpin reuses
		// UpiSdkHelper.txnId and sends M.
		List<RequestParam> requestList=new ArrayList<RequestParam>();			
		// Here WLDEVICEID carries getAndroidId and IMEI carries getDeviceId, the reverse of the
		// VPA requests, which send getDeviceId as WLDEVICEID.
		requestList.add(new RequestParam("WLDEVICEID",DeviceInfo.getAndroidId()));
		requestList.add(new RequestParam("IMEI",DeviceInfo.getDeviceId()));
		requestList.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
		requestList.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
		requestList.add(new RequestParam("MerchantId",MerchantInfo.getMerchantId()));
		requestList.add(new RequestParam("Amount",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("SEQ_NO", ((mpin==null)?(UpiSdkHelper.generateTxnId()):(UpiSdkHelper.txnId))));
		// UpiSession.getSelectedAccount() is read five times and must not be null. This method has no
		// catch, so an exception while building reaches the caller and nothing is sent.
		requestList.add(new RequestParam("IFSC", UpiSession.getSelectedAccount().getIfsc()));
		requestList.add(new RequestParam("ACCOUNT_NUMBER", UpiSession.getSelectedAccount().getAccountNumber()));
		requestList.add(new RequestParam("MPIN", ((mpin==null)?(""):(mpin))));
		requestList.add(new RequestParam("VIRTUALADDRESS", UpiSession.getSelectedAccount().getVirtualAddress()));
		// The order amount is sent twice, as Amount and as AMOUNT.
		requestList.add(new RequestParam("AMOUNT",OrderDetails.getOrderAmount()));
		requestList.add(new RequestParam("DEFAULTDEBIT",UpiSession.getSelectedAccount().getDefaultDebit()));
		requestList.add(new RequestParam("DEFAULTCREDIT",UpiSession.getSelectedAccount().getDefaultCredit()));
		requestList.add(new RequestParam("PAYEEVA", MerchantInfo.getMerchantUrl()));
		requestList.add(new RequestParam("PAYERVA",UpiSession.getVpa()));
		requestList.add(new RequestParam("REMARKS", remarks) );
		// USEDEFAULTACC repeats the selected account's default-debit value.
		requestList.add(new RequestParam("USEDEFAULTACC", UpiSession.getSelectedAccount().getDefaultDebit()));
		requestList.add(new RequestParam("PREAPPROVED", (mpin==null)?("A"):("M")));					

		// seqNo takes the place the payment requests give to the session key, both here and in the
		// WebServiceTask below.
		List<RequestParam> finalRequest = WebServiceClient.prepareRequest("POCUPIPYREQ01",seqNo, requestList);
		// A non-null mpin is also appended after prepareRequest, so it is sent both inside the
		// prepared list and as an extra MPIN entry.
		if(mpin!=null)
		{
			finalRequest.add(new RequestParam("MPIN", mpin));
		}
		WebServiceTask webServiceTask=new WebServiceTask(context, DeviceInfo.getGatewayUrl(), seqNo, new VpaPayRequestCallback(context, callback));
		webServiceTask.execute(finalRequest);
	}


	/*						 Pay Vpa Call Ended				
	 **********************************************************************************************************************/

}
