/*
 * Handles the end-user login reply. After hiding the progress dialog and parsing the XML, on
 * status "0" it reads the session fields, sorts account records into credit, savings and pocket
 * lists by type, and collects debit cards. The constructor flags then pick one of three paths:
 * test the current credit card token, test the debit card token, or check the reply's order id and
 * amount against OrderDetails. Only the third path stores customer and merchant data and reports
 * login success. A non-zero status goes to onLoginFailed with code and message; other failures
 * report onNoResponse.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.Logger;
import com.fenvenex.isdk.utils.WebServiceCallback;
import com.fenvenex.isdk.utils.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

class EndUserAuthCallback implements WebServiceCallback {
	private final Context context;
	private final LoginResultCallback callback;
	/**
	 * When true, the reply is used only to test whether CreditCardDetails' card token is one of
	 * the credit accounts. This flag is checked before debitCheckEnabled, so it wins when both are
	 * set.
	 */
	private final boolean creditCheckEnabled;
	/**
	 * Used only when creditCheckEnabled is false; the reply then tests whether DebitCardDetails'
	 * token is among the debit cards.
	 */
	private final boolean debitCheckEnabled;

	EndUserAuthCallback(Context context, LoginResultCallback callback, boolean creditCheckEnabled, boolean debitCheckEnabled) {
		this.context = context;
		this.callback = callback;
		this.creditCheckEnabled = creditCheckEnabled;
		this.debitCheckEnabled = debitCheckEnabled;
	}

	@Override
	public void onStart() {
		PaymentSdkFlow.showProgressDialog(context);
		callback.onStart();
	}

	@Override
	public void onSuccess(String payload) {
		try {
			PaymentSdkFlow.hideProgressDialog();
			if (payload == null) {
				callback.onNoResponse();
				return;
			} else {
				callback.onSuccess(payload);
				if (payload.length() > 0) {
					XmlParser parser = new XmlParser();
					Document document = parser.parseXml(payload);
					
					// A null document, meaning the XML could not be parsed, reports onNoResponse
					// here instead of failing further down.
					if (document != null) {
						NodeList nodeList = document.getElementsByTagName(ISDKConstants.KEY_ITEM);
						Element element = (Element) nodeList.item(0);
						
						String responseCode = parser.getElementText(element, ISDKConstants.KEY_STATUSCODE);
						// Status and message both come from the first item element; the message is
						// passed on only when the status is not "0".
						String responseMsg = parser.getElementText(element, ISDKConstants.KEY_MESSAGE);
						
						if (responseCode.equals("0")) {
							String custName = parser.getElementText(element, ISDKConstants.KEY_CUSTNAME);
							String sessionKey = parser.getElementText(element, ISDKConstants.KEY_SESSIONKEY);
							String gcaFlag = parser.getElementText(element, ISDKConstants.KEY_GCAFLAG);
							String otpFlag = parser.getElementText(element, ISDKConstants.KEY_OTPFLAG);
							NodeList accountsList = document.getElementsByTagName(ISDKConstants.KEY_RECORD);
							NodeList orderDetails = document.getElementsByTagName(ISDKConstants.KEY_ORDER_DETAILS);
							NodeList customerDetail = document.getElementsByTagName(ISDKConstants.KEY_USERDETAILS);
							NodeList debitCardList = document.getElementsByTagName(ISDKConstants.KEY_DEBIT_CARD_INFO);

							List<String> creditAccountsData = new ArrayList<>();
							List<String> savingsAccountsData = new ArrayList<>();
							List<String> pocketAccountsData = new ArrayList<>();
							List<String> debitCardTokenData = new ArrayList<>();

							List<String> creditCardAccountDisplay = new ArrayList<>();
							List<String> savingsAccountDisplay = new ArrayList<>();
							List<String> pocketAccountDisplay = new ArrayList<>();
							List<String> debitCardDisplay = new ArrayList<>();
							HashMap<String, String[]> debitCardMap = new HashMap<>();

							// Each record is compared with KEY_CCR, KEY_SBA and KEY_POC. The data
							// lists hold the plain account number, and the display lists hold
							// type, a hyphen and the number. For example, a savings record 1234
							// adds "1234" and "<KEY_SBA value>-1234". A record of any other type
							// is dropped.
							if (accountsList != null) {
								for (int i = 0; i < accountsList.getLength(); i++) {
									element = (Element) accountsList.item(i);
									parser.getElementText(element, ISDKConstants.KEY_FSID);
									String accountNumber = parser.getElementText(element, ISDKConstants.KEY_ACCOUNTNUMBER);
									parser.getElementText(element, ISDKConstants.KEY_ACCOUNTNAME);
									String accountType = parser.getElementText(element, ISDKConstants.KEY_ACCOUNTYPE);
									
									if (accountType.equals(ISDKConstants.KEY_CCR)) {
										creditAccountsData.add(accountNumber);
										creditCardAccountDisplay.add(accountType + "-" + accountNumber);
									}
									
									if (accountType.equals(ISDKConstants.KEY_SBA)) {
										savingsAccountsData.add(accountNumber);
										savingsAccountDisplay.add(accountType + "-" + accountNumber);
									}
									
									if (accountType.equals(ISDKConstants.KEY_POC)) {
										pocketAccountsData.add(accountNumber);
										pocketAccountDisplay.add(accountType + "-" + accountNumber);
									}
								}
							}

							// Each debit card adds its number to the token list and "DC-" plus the
							// number to the display list. It also puts an array of number, display
							// name and expiry into the map, keyed by number. A repeated number
							// appears twice in the lists, but the map keeps only the last card.
							for (int i = 0; i < debitCardList.getLength(); i++) {
								element = (Element) debitCardList.item(i);
								String debitCard = parser.getElementText(element, ISDKConstants.KEY_DEBIT_CARD_NUMBER);
								String debitCardExpiry = parser.getElementText(element, ISDKConstants.KEY_DEBIT_CARD_EXPIRY_DATE);
								String debitCardDispalyName = parser.getElementText(element, ISDKConstants.KEY_DEBIT_CARD_DISPLAY_NAME);
								debitCardTokenData.add(debitCard);
								debitCardDisplay.add("DC-" + debitCard);
								String[] value = {debitCard, debitCardDispalyName, debitCardExpiry};
								debitCardMap.put(debitCard, value);
							}

							// Order fields come from the first order-details element and are read
							// on every path, even when a card check is selected.
							element = (Element) orderDetails.item(0);
							String orderId = parser.getElementText(element, ISDKConstants.KEY_ORDER_ID);
							String merchantAccNo = parser.getElementText(element, ISDKConstants.KEY_MERCHANT_ACC_NO);
							String merchantname = parser.getElementText(element, ISDKConstants.KEY_MerchantDisplayName);
							String orderAmount = parser.getElementText(element, ISDKConstants.KEY_AMOUNT);

							Logger.logError("EUA : ", OrderDetails.getOrderId() + "-->"+ orderId+", "+
									OrderDetails.getOrderAmount() + "-->"+ orderAmount);

							if (creditCheckEnabled) {
								boolean state=false;
								for(int i=0; i < creditAccountsData.size(); i++){
									// A linear scan using equals that stops at the first match; an
									// empty list reports onCreditCardNotFound.
									if (creditAccountsData.get(i).equals(CreditCardDetails.getCardToken())) {
										state= true;
										break;
									}
								}
								if(state){
									callback.onCreditCardFound();
								} else {
									callback.onCreditCardNotFound();
								}
							} else if (debitCheckEnabled) {
								boolean state=false;
								for(int i=0; i < debitCardTokenData.size(); i++){
									// Same scan against the debit card tokens; no match, or no
									// debit cards, reports onDebitCardNotFound.
									if (debitCardTokenData.get(i).equals(DebitCardDetails.getDebitCardToken())) {
										state= true;
										break;
									}
								}
								if(state){
									callback.onDebitCardFound();
								} else {
									callback.onDebitCardNotFound();
								}
							}  else {
								Logger.logError("transactionAmount : ", orderAmount);
								Logger.logError("ISDKOrder.getOrderAmount() : ", OrderDetails.getOrderAmount());
								
								// Verify the order ID and order amount
								double pgAmount = Double.parseDouble(orderAmount);
								// Both amounts are parsed as doubles and compared numerically, so
								// "100" and "100.00" match. A non-numeric amount throws
								// NumberFormatException, which the outer catch turns into
								// onNoResponse.
								double orderAmount2 = Double.parseDouble(OrderDetails.getOrderAmount());
								// Both the order id and the amount must equal the values held in
								// OrderDetails; a mismatch reports onNoResponse without storing
								// anything.
								if(orderId.equals(OrderDetails.getOrderId()) && pgAmount == orderAmount2) {	
									element = (Element) customerDetail.item(0);
									
									String userId = parser.getElementText(element, ISDKConstants.KEY_USER_ID);
									String userName = parser.getElementText(element, ISDKConstants.KEY_USER_NAME);
									String userMobileNumber = parser.getElementText(element, ISDKConstants.KEY_MOBILE_NUMBER);
									
									// Store customer and merchant data
									try{
										// prepareInstance runs before the setters. Customer
										// fields, account lists, display lists, the debit card map
										// and merchant details are all stored before
										// onLoginSuccess; a failure in any of them reports
										// onNoResponse instead.
										CustomerData.prepareInstance(context);
										CustomerData.setCustomerDetails(custName, sessionKey, gcaFlag, otpFlag, userId, userName, userMobileNumber);
										CustomerData.setCustomerAccounts(savingsAccountsData, creditAccountsData, pocketAccountsData, debitCardTokenData);
										CustomerData.setCustomerAccountsDisplay(savingsAccountDisplay, creditCardAccountDisplay, pocketAccountDisplay, debitCardDisplay);
										CustomerData.setDebitCardMap(debitCardMap);
										MerchantInfo.setMerchantDetails(merchantname, merchantAccNo);
										callback.onLoginSuccess();
									}catch(Exception e){
										Logger.logError("Error Occured in ISDK::InitSDKFlow::makeEndUserAuthenticationRequest : ", e.toString());
										callback.onNoResponse();
									}
								} else {
									callback.onNoResponse();
								}
							}
						} else {
							callback.onLoginFailed(responseCode,responseMsg);
						}
					} else {
						callback.onNoResponse();
					}
				} else {
					callback.onNoResponse();
				}
			}
		} catch (Exception e) {
			Logger.logError("Error Occured in ISDK::InitSDKFlow::makeEndUserAuthenticationRequest : ", e.toString());
			callback.onNoResponse();
		}
	}

	@Override
	public void onNoResponse() {
		// No payload arrived, so the error toast is shown and the progress bar hidden before
		// onNoResponse is passed on.
		PaymentSdkFlow.showErrorToastAndHideProgressBar(context);
		callback.onNoResponse();
	}

	@Override
	public void onCompromised() {
		PaymentSdkFlow.hideProgressDialog();
		callback.onCompromised();
	}
}
