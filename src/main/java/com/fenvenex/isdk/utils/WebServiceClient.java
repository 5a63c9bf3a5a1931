/*
 * Builds and sends form-encoded POST requests. prepareRequest turns name/value pairs into an
 * AES-encrypted inputString plus the operation id, a salt, an MD5 checksum of that string and an
 * optional session key. callWebService URL-encodes that list, posts it with the cookies held in a
 * static CookieManager shared by every call, and returns the body of an HTTP 200 reply. Non-200
 * replies are retried by recursion until the count passes 2. Any exception yields null.
 */
package com.fenvenex.isdk.utils;

import android.text.TextUtils;

import com.fenvenex.isdk.CryptoUtil;
import com.fenvenex.isdk.ISDKConstants;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class WebServiceClient {
    /**
     * Preparing signature key.
     *
     * @return salt value
     */
    private static String getSalt() {
        // If encryption throws, the salt field is sent as an empty string.
        String salt = "";
        try {
            // Encrypts the salt key using itself as both the key and the text.
            salt = CryptoUtil.encryptAes(
                    ISDKConstants.saltKey,
                    ISDKConstants.saltKey);
        } catch (Exception ex) {
            Logger.logError(
                    "Error Occured in ISDKWebService::getSalt : ",
                    ex.toString());
        }
        return salt;
    }

    /**
     * Create Checksum for the inputValue.
     *
     * @param inputValue The input string for which the checksum has to be generated
     * @return Checksum
     */
    private static String getChecksum(String inputValue) {
        String checkSum = "";
        try {
            checkSum = CryptoUtil.md5Hex(inputValue);
        } catch (Exception ex) {
            Logger.logError(
                    "Error Occured in ISDKWebService::getChecksum : ",
                    ex.toString());
        }
        return checkSum;

    }

    /**
     * Static, so cookies received by one response are sent on every later call in the process.
     */
    static CookieManager cookieManager = new CookieManager();

    /**
     * Makes Http call to web server.
     *
     * @param urlLink       The webservice url.
     * @param sessionKey    The current session key.
     * @param reqStringList The data to be sent to server.
     * @param retryCount    number of retries attempted.
     * @return web service response.
     */
    public static String callWebService(String urlLink, String sessionKey,
                                        List reqStringList, int retryCount, int connectionTimeout,
                                        int readTimeout) {
        String response = null;

        // Starting from 0, this allows at most three attempts (counts 0, 1 and 2). A call starting
        // at 3 returns null without connecting.
        if (retryCount <= 2) {
            try {

                URL url = new URL(urlLink);

                HttpURLConnection urlConnection = (HttpURLConnection) url
                        .openConnection();

                // Timeouts come from the caller; WebServiceTask passes 10000 ms connect and 20000
                // ms read by default.
                urlConnection.setRequestMethod("POST");
                urlConnection.setConnectTimeout(connectionTimeout);
                urlConnection.setReadTimeout(readTimeout);
                urlConnection.setDoInput(true);

                String param = convertToQueryString(reqStringList);

                urlConnection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded");
                urlConnection.setRequestProperty("Content-Length",
                        "" + param.length());


                // Stored cookies are joined with semicolons into one Cookie header. With none
                // stored, no header is sent.
                if (cookieManager.getCookieStore().getCookies().size() > 0) {

                    urlConnection.setRequestProperty("Cookie", TextUtils.join(";", cookieManager.getCookieStore().getCookies()));
                }

                urlConnection.setDoOutput(true);
                DataOutputStream dataOutputStream = new DataOutputStream(
                        urlConnection.getOutputStream());
                dataOutputStream.writeBytes(param);
                dataOutputStream.flush();
                dataOutputStream.close();


                // Reading the response code completes the request after the body has been written.
                int status = urlConnection.getResponseCode();

                if (status == HttpURLConnection.HTTP_OK) {

                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(
                                    urlConnection.getInputStream()));

                    int returnChar;
                    StringBuffer sb = new StringBuffer();

                    while ((returnChar = bufferedReader.read()) != -1) {

                        sb.append((char) returnChar);
                    }
                    response = sb.toString();
                    bufferedReader.close();


                    // Cookies are captured only from 200 replies, and only the first cookie parsed
                    // from each Set-Cookie header is stored.
                    final List<String> cookies = urlConnection.getHeaderFields().get("Set-Cookie");

                    if (cookies != null) {
                        for (String cookie: cookies) {
                            cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get( 0));
                        }
                    }

                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }

                } else {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                    // A non-200 status recurses with retryCount + 1, and the nested result,
                    // possibly null, becomes this call's result.
                    response = callWebService(urlLink, sessionKey,
                            reqStringList, retryCount + 1, connectionTimeout,
                            readTimeout);

                }

            } catch (Exception ex) {

                // Exceptions such as timeouts are not retried: the error is logged and null is
                // returned.
                Logger.logError("Error Occured in ISDKWebService::callWebService : ", ex.toString());
            }
        }
        return response;
    }

    /**
     * Converts reqStringList to Query Strings.
     *
     * @param reqStringList : form data request.
     * @return String
     */
    public static String convertToQueryString(List reqStringList) {
        StringBuffer sb = new StringBuffer();

        String encoding = "UTF-8";

        for (int i = 0; i < reqStringList.size(); i++) {

            try {

                // Each item must be a ParamPair; any other item makes the cast throw, is logged
                // and adds nothing.
                ParamPair pair = (ParamPair) reqStringList.get(i);

                if (i != 0) {

                    sb.append("&");

                }

                // Names are written as they are and only values are URL-encoded as UTF-8, so the
                // value "a b" becomes "a+b".
                sb.append(pair.getName()).append("=").append(URLEncoder.encode(pair.getValue(), encoding));

            } catch (Exception ex) {
                // Handle any web service error.
                Logger.logError("Error ISDKWebServiceUtils::convertContentValuesToString : ", ex.toString());

            }
        }
        return sb.toString();

    }

    /**
     * Prepares request for webservice.
     *
     * @param OPERATIONID   The operation name.
     * @param sessionKey    The current session key.
     * @param reqStringList The data to be sent to server.
     * @return web service data.
     */
    public static List prepareRequest(String OPERATIONID, String sessionKey,
                                      List reqStringList) {

        List webserviceReq = null;
        try {

            // The pairs are encrypted first, so the server receives them only inside inputString.
            String inputString = getEncryptedRequestString(reqStringList);

            // prepare parameter list for webservice.
            webserviceReq = new ArrayList(2);
            webserviceReq.add(new RequestParam(
                    "OPERATIONID", OPERATIONID));
            webserviceReq.add(new RequestParam(
                    "inputString", inputString));
            webserviceReq.add(new RequestParam(
                    "salt", getSalt()));
            // The checksum covers the encrypted inputString, not the plain pairs.
            webserviceReq.add(new RequestParam(
                    "chkSum", getChecksum(inputString)));
            // SESSIONKEY is added last and only when a session key is given.
            if (sessionKey != null) {
                webserviceReq.add(new RequestParam(
                        "SESSIONKEY", sessionKey));
            }

        } catch (Exception ex) {
            Logger.logError(
                    "Error Occured in ISDKWebService::prepareRequest : ",
                    ex.toString());
            // Any failure returns null rather than a partly built list.
            webserviceReq = null;
        }
        return webserviceReq;

    }

    /**
     * @param reqStringList The data to be sent to server.
     * @return Encrypted data.
     */
    private static String getEncryptedRequestString(List reqStringList) {
        String encryptedString = "";
        try {

            // Prepare parameters list for webservice input.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < reqStringList.size(); i++) {
                ParamPair pair = (ParamPair) reqStringList.get(i);

                // The last pair gets no trailing &, so pairs a=1 and b=2 give "a=1&b=2". Values
                // are not URL-encoded here.
                if (i == reqStringList.size() - 1)// for last value
                {
                    sb.append(pair.getName()).append("=")
                            .append(pair.getValue());
                } else {

                    sb.append(pair.getName()).append("=")
                            .append(pair.getValue()).append("&");
                }
            }

            // Encrypt the data sent to webservice.
            encryptedString = CryptoUtil.encryptAes(
                    ISDKConstants.saltKey, sb.toString());
        } catch (Exception ex) {
            Logger.logError(
                    "Error Occured in ISDKWebService::getEncryptedRequestInputString : ",
                    ex.toString());

        }
        // An empty string is returned if building or encryption fails.
        return encryptedString;
    }
}
