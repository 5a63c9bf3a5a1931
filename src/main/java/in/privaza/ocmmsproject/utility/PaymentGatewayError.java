/*
 * Turns a payment gateway response code into a success flag and a readable message. Both methods
 * compare codes without regard to case, and they treat null input as failure and no message. Only
 * "E000" counts as success. Every other code, known or not, gives false from getErrorStatus.
 */
package in.privaza.ocmmsproject.utility;

public class PaymentGatewayError {
    /**
     * Example: "e000" gives true, "E006" gives false, and null gives false with no exception.
     */
    public static boolean getErrorStatus(String errorCode){
        if (errorCode==null){
            return false;
        }
        if (errorCode.equalsIgnoreCase("E000")){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Walks an ordered chain of whole-string, case-insensitive comparisons and returns the text of
     * the first match. Because matching is exact, "E0031" never falls into the "E003" branch, and
     * "E003 " with a trailing space matches nothing.
     */
    public static String getErrorMessage(String errorCode) {
        if (errorCode==null){
            return null;
        }
        if (errorCode.equalsIgnoreCase("E000")) {
            return "Success";
        } else if (errorCode.equalsIgnoreCase("E001")) {
            return "Unauthorized Payment Mode";
        } else if (errorCode.equalsIgnoreCase("E002")) {
            return "Unauthorized Key";
        } else if (errorCode.equalsIgnoreCase("E003")) {
            return "Unauthorized Packet";
        } else if (errorCode.equalsIgnoreCase("E004")) {
            return "Unauthorized Merchant";
        } else if (errorCode.equalsIgnoreCase("E005")) {
            return "Unauthorized Return URL";
        } else if (errorCode.equalsIgnoreCase("E006")) {
            return "Transaction Already Paid";
        } else if (errorCode.equalsIgnoreCase("E007")) {
            return "Transaction Failed";
        } else if (errorCode.equalsIgnoreCase("E008")) {
            return "Failure from Third Party due to Technical Error or Funds Shortage";
        } else if (errorCode.equalsIgnoreCase("E0031")) {
            return "Mandatory fields coming from merchant are empty";
        } else if (errorCode.equalsIgnoreCase("E0032")) {
            return "Mandatory fields coming from database are empty";
        } else if (errorCode.equalsIgnoreCase("E0033")) {
            return "Payment mode coming from merchant is empty";
        } else if (errorCode.equalsIgnoreCase("E0034")) {
            return "PG Reference number coming from merchant is empty";
        } else if (errorCode.equalsIgnoreCase("E0035")) {
            return "Sub merchant id coming from merchant is empty";
        } else if (errorCode.equalsIgnoreCase("E0036")) {
            return "Transaction amount coming from merchant is empty";
        } else if (errorCode.equalsIgnoreCase("E0037")) {
            return "Payment mode coming from merchant is other than 0 to 9";
        } else if (errorCode.equalsIgnoreCase("E0038")) {
            return "Transaction amount coming from merchant is more than 9 digit length";
        } else if (errorCode.equalsIgnoreCase("E0039")) {
            return "Mandatory value Email in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00310")) {
            return "Mandatory value mobile number in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00311")) {
            return "Mandatory value amount in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00312")) {
            return "Mandatory value Pan card in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00313")) {
            return "Mandatory value Date in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00314")) {
            return "Mandatory value String in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00315")) {
            return "Optional value Email in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00316")) {
            return "Optional value mobile number in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00317")) {
            return "Optional value amount in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00318")) {
            return "Optional value pan card number in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00319")) {
            return "Optional value date in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00320")) {
            return "Optional value string in wrong format";
        } else if (errorCode.equalsIgnoreCase("E00321")) {
            return "Request packet mandatory columns is not equal to mandatory columns set in enrolment or optional columns are not equal to optional columns length set in enrolment";
        } else if (errorCode.equalsIgnoreCase("E00324")) {
            return "Merchant Reference Number and Mandatory Columns are Null";
        } else if (errorCode.equalsIgnoreCase("E00325")) {
            return "Merchant Reference Number Duplicate";
        } else if (errorCode.equalsIgnoreCase("E00326")) {
            return "Sub merchant id coming from merchant is non numeric";
        } else if (errorCode.equalsIgnoreCase("E00327")) {
            return "Cash Challan Generated";
        } else if (errorCode.equalsIgnoreCase("E00328")) {
            return "Cheque Challan Generated";
        } else if (errorCode.equalsIgnoreCase("E00329")) {
            return "NEFT Challan Generated";
        } else if (errorCode.equalsIgnoreCase("E00330")) {
            return "Transaction Amount and Mandatory Transaction Amount mismatch in Request URL";
        } else {
            return null;
        }
    }
}
