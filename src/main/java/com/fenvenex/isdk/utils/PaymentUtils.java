package com.fenvenex.isdk.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * Utility class.
 */
public class PaymentUtils {

	/**
	 * Function to generate PSP url.
	 * 
	 * @param payeeVPA
	 *            Payee VPA
	 * @param payeeName
	 *            Payee Name
	 * @param merchantCode
	 *            Merchant code
	 * @param orderID
	 *            Order id
	 * @param amount
	 *            Amount
	 * 
	 * @return PSP url.
	 */
	public static String buildPspUrl(String payeeVPA, String payeeName, String merchantCode, String orderID, String amount) {

		String pSPURL = null;
		try {
			String URL_FORMAT = "upi://pay?pa=###PayeeVPA##&pn=##PayeeName##&mc=##MerchantCode##&tr=##OrderID##&am=##Amt##&cu=INR";
			pSPURL = URL_FORMAT.replace("###PayeeVPA##", payeeVPA).replace("##PayeeName##", payeeName).replace("##MerchantCode##", merchantCode)
					.replace("##OrderID##", orderID).replace("##Amt##", amount);

		} catch (Exception ex) {
			Logger.logError("Error ISDKUtils::getPSPURL : ", ex.toString());
		}
		return pSPURL;
	}

	/**
	 * Function to send sms.
	 * 
	 * @param context
	 *            Current activity.
	 * @param merchantVpa
	 *            Destination address of the SMS.
	 * @param orgKey
	 *            org key
	 * @param vpaKey
	 *            VPA key
	 * @param randomKey
	 *            Random key
	 * @param smsType
	 *            SMS Type
	 */
	public static void sendSms(Context context, String merchantVpa, String orgKey, String vpaKey, String randomKey, final String smsType) {
		try {
			final String SENT = "SMS_SENT";
			final String DELIVERED = "SMS_DELIVERED";
			String orgKeyVpaKey = orgKey + "####" + vpaKey;

			String encryptedText = "";
			try {
				encryptedText = smsType + " " + encryptAes(randomKey, orgKeyVpaKey);
			} catch (Exception e) {
				e.printStackTrace();
			}

			/*
			 * Save Sent Encrypted Text - randomKey to sharedPref.
			 */
			SharedPreferences sharedPref = context.getSharedPreferences("com.fenvenex.isdk.app", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("randomKey", randomKey);
			editor.putString("smsText", encryptedText);
			editor.commit();

			if (encryptedText != null && !encryptedText.trim().equalsIgnoreCase("")) {
				PendingIntent sentPI = PendingIntent.getBroadcast(context, 0, new Intent(SENT), 0);
				PendingIntent deliveredPI = PendingIntent.getBroadcast(context, 0, new Intent(DELIVERED), 0);
				SmsManager.getDefault().sendTextMessage(merchantVpa, null, encryptedText, sentPI, deliveredPI);
			}

		} catch (Exception ex) {
			Logger.logError("Error Occured in ISDKUtils::sendSMS : ", ex.toString());
		}
	}

	/**
	 *  Checks for null and empty string.
	 * 
	 * @param value
	 *            Any string to check.
	 * 
	 * @return True if string is null or empty.
	 */
	public static boolean isNullOrEmpty(String value) {
		try {
			if (value == null || !(value.trim().length() > 0)) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			Logger.logError("Error Occured in Utils::isNullOrEmpty ", ex.toString());
			return true;
		}
	}

	/**
	 *  Returns true always.
	 * 
	 * @param value
	 *            Value 1.
	 * @param value2
	 *            Value 2.
	 * 
	 * @return boolean value.
	 */
	public static boolean isAlwaysValid(String value, String value2) {
		return true;
	}

	/**
	 * Encrypt text with AES.
	 * 
	 * @param key
	 *            Key for encryption.
	 * @param text
	 *            Plain text.
	 * 
	 * @return Encrypted text.
	 */
	public static String encryptAes(String key, String text) {
		String result = "";
		try {
			byte[] inputbytes = text.getBytes();
			byte[] keyBytes = key.getBytes();
			SecretKeySpec key_spec = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key_spec);
			byte[] outputbytes = cipher.doFinal(inputbytes);
			result = Base64.encodeToString(outputbytes, Base64.DEFAULT);
		} catch (Exception e) {

			e.printStackTrace();

		}

		return result;
	}

	/**
	 * Checks whether amount is valid or not.
	 * 
	 * @param amount
	 *            Amount String.
	 * 
	 * @return True if valid amount else false.
	 */
	public static boolean isValidAmount(String amount) {
		try {
			if (!isNullOrEmpty(amount)) {
				int decimalPlaceIndex = amount.indexOf(".");
				if (decimalPlaceIndex > 0) {
					String dp = amount.substring(decimalPlaceIndex);
					if (dp.length() > 3) {
						return false;
					}
					Integer.parseInt(amount.substring(0, decimalPlaceIndex));
					Integer.parseInt("0" + dp.substring(1));
				} else {
					Integer.parseInt(amount);
				}
				return true;
			}
		} catch (Exception ex) {
			Logger.logError("Error Occured in Utils::checkIsValidAmount ", ex.toString());
		}
		return false;
	}

	/**
	 * Decrypt text with AES.
	 * 
	 * @param key
	 *            Key used for encryption.
	 * @param text
	 *            Cipher text.
	 * 
	 * @return Plain text.
	 */
	public static String decryptAes(String key, String text) {
		try {
			SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key_spec);
			byte[] decodeValue = Base64.decode(text, Base64.DEFAULT);
			byte[] outputbytes = cipher.doFinal(decodeValue);
			text = new String(outputbytes);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * Decrypt Encoded text with AES.
	 * 
	 * @param key
	 *            Key used for encryption.
	 * @param text
	 *            Cipher text.
	 * 
	 * @return Plain text.
	 */
	public static String decryptBase64Aes(String key, String text) {
		try {
			SecretKeySpec key_spec = new SecretKeySpec(key.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key_spec);
			byte[] decodeValue = Base64.decode(text, Base64.DEFAULT);
			byte[] outputbytes = cipher.doFinal(decodeValue);
			text = new String(outputbytes);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

}
