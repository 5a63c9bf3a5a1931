package com.fenvenex.isdk;

import com.fenvenex.isdk.utils.Logger;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Holds one order at a time in a static instance. Every static getter reads that instance, so
 * calling any of them before prepareInstance throws a NullPointerException.
 */
public class OrderDetails extends BaseSessionData {

    private String orderId;
    private String amount;
    private String currency;
    private String customerName;
    private String customerMobile;
    private String customerEmail;
    private static OrderDetails instance = null;
    private OrderDetails(String orderId, String orderAmount, String currency, String customerName, String customerMobile, String customerEmail){

        this.orderId = orderId;
        this.amount = orderAmount;
        this.currency = currency;
        this.customerName = customerName;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
    }

    public static String getOrderId (){return instance.orderId;}
    /**
     * Replaces any earlier order, so all getters then return the new values.
     */
    static void prepareInstance(String orderId,String orderAmount, String currency, String customerName,String customerMobile, String customerEmail){

        try{

            instance = new OrderDetails(orderId,orderAmount,currency,customerName,customerMobile,customerEmail);
        } catch (Exception e){

            Logger.logError("Error Occured in ISDKOrder::prepareInstace ", e.toString());
        }
    }
    public static String getIntentOrderId(){
        /**
         * ISDKOrder.getIntentOrderId()
         * Description: Returns the orderId with all _ removed and prefixed with SDK; falls back to the original orderId on error.
         * @param: no params.
         * @return: ORDER ID FOR INTENT CALLS
         * */

        String retval = "";
        try{

            // Example: "ORD_12_3" becomes "SDKORD123". "_" is a regex here, but it matches only
            // the underscore.
            retval = "SDK" + getOrderId().replaceAll("_", "");
        }catch(Exception e){

            Logger.logError("getOrderIDForIntentCall : ", e.toString());
            // A null orderId makes the line above throw, so null is returned here.
            retval = getOrderId();
        }
        return retval;
    }
    public static String getOrderAmount(){
        /**
         * ISDKOrder.getOrderAmount()
         * Description: Returns OrderAmount in the format XXXX.XX, or the raw amount if it cannot be parsed
         * @param: no params.
         * @return: Amount
         * */

        String returnString = "";
        try {

            // Always gives two decimals with a dot, whatever the device's locale. "1500" gives
            // "1500.00" and "99.999" gives "100.00" (half-even rounding).
            DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            returnString = decimalFormat.format(Double.parseDouble(instance.amount));
        } catch (Exception e) {

            Logger.logError("Error Occured in ISDKOrder::getOrderAmount : ", e.toString());
            // A null or non-numeric amount is returned unchanged.
            returnString = instance.amount;
        }
        return returnString;
    }
    public static String getCurrency(){

        return instance.currency;
    }
    public static String getCustomerName(){

        return instance.customerName;
    }
    public static String getCustomerMobile(){

        return instance.customerMobile;
    }
    public static String getCustomerEmail(){

        return instance.customerEmail;
    }

}
