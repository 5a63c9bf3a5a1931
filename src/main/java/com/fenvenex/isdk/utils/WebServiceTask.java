package com.fenvenex.isdk.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

public class WebServiceTask extends AsyncTask<List, Void, String> {
    /**
     * Current activity.
     */
    Context context = null;

    /**
     * Task callback.
     */
    WebServiceCallback callback = null;
    /**
     * Web service url.
     */
    String url;

    /**
     * Session key.
     */
    String sessionKey;

    /**
     * Connection timeout in ms.
     */
    int connectTimeout = 10000;

    /**
     * Read timeout in ms.
     */
    int readTimeout = 20000;

    /**
     * Retry count for web service call.
     */
    int retryCount = 0;

    /**
     * Flag to check for connection integrity.
     */
    boolean checkIntegrity = false;

    /**
     * Constructor.
     *
     * @param context        Current activity.
     * @param url            Web service url.
     * @param sessionKey     Session key
     * @param callback       Task callback.
     * @param checkIntegrity Flag to check for connection integrity.
     */
    public WebServiceTask(final Context context, final String url, final String sessionKey, final WebServiceCallback callback, final boolean checkIntegrity) {
        this.context = context;
        this.url = url;
        this.sessionKey = sessionKey;
        this.callback = callback;
        this.checkIntegrity = checkIntegrity;

    }

    /**
     * Constructor.
     *
     * @param context        Current activity.
     * @param url            Web service url.
     * @param sessionKey     Session key
     * @param callback       Task callback.
     * @param checkIntegrity Flag to check for connection integrity.
     * @param connectTimeout Connection timeout in ms.
     * @param readTimeout    Read timeout in ms.
     */
    public WebServiceTask(final Context context, final String url,
                          final String sessionKey,
                          final WebServiceCallback callback, final boolean checkIntegrity,
                          final int connectTimeout, final int readTimeout) {
        this.context = context;
        this.url = url;
        this.sessionKey = sessionKey;
        this.callback = callback;
        this.checkIntegrity = checkIntegrity;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;

    }

    /**
     * Constructor.
     *
     * @param context    Current activity.
     * @param url        Web service url.
     * @param sessionKey Session key
     * @param callback   Task callback.
     */
    public WebServiceTask(final Context context, final String url,
                          final String sessionKey, final WebServiceCallback callback) {
        this.context = context;
        this.url = url;
        this.sessionKey = sessionKey;
        this.callback = callback;
        this.checkIntegrity = false;

    }

    /**
     * @param requests The parameters passed as to the execute() method of AsyncTask.
     * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
     */
    @Override
    protected String doInBackground(final List... requests) {
        try {
            String response = null;
            /**
             * Call webservice with intergity check.
             */
            if (this.checkIntegrity) {
                if (ConnectionIntegrityChecker.isConnectionSafe(this.url)) {
                    response = WebServiceClient.callWebService(this.url,
                            sessionKey, requests[0], this.retryCount,
                            this.connectTimeout, this.readTimeout);
                } else {
                    response = "CONNECTION_COMPROMISED";
                }
            } else {
                /**
                 * Call webservice WITHOUT intergity check.
                 */
                response = WebServiceClient.callWebService(this.url,
                        sessionKey, requests[0], this.retryCount,
                        this.connectTimeout, this.readTimeout);
            }
            return response;
        } catch (Exception ex) {
            /**
             * Return null for any web service error.
             */
            Logger.logError(
                    "Error Occured in ISDKWebService::doInBackground : ",
                    ex.toString());
            return null;
        }
    }

    /**
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected void onPostExecute(final String result) {
        try {
            super.onPostExecute(result);
            String outputString = result;

            if (outputString != null) {
                try {

                    if (outputString.trim().length() > 0) {
                        String word = outputString.substring(0, outputString.length() - 16);
                        String key = outputString.substring(outputString.length() - 16);
                        // The last 16 characters carry the key for the rest.
                        String plainText = PaymentUtils.decryptAes(key, word);

                        if (!plainText.equalsIgnoreCase(word)) {
                            outputString = plainText;
                        }
                    }

                } catch (Exception e) {
                    Logger.logError(
                            "Error Occured in ISDKWebService::onPostExecute:Decrypt : ",
                            e.toString());

                }
            }

            if (this.callback != null) {
                if (outputString == null) {
                    /**
                     * Webservice call to server failed.
                     */
                    callback.onNoResponse();
                } else if (outputString.equals("CONNECTION_COMPROMISED")) {
                    /**
                     * Webservice call failed due to compromied server site.
                     */
                    callback.onCompromised();
                } else {
                    callback.onSuccess(outputString);
                }
            }
        } catch (Exception ex) {
            Logger.logError(
                    "Error Occured in ISDKWebService::onPostExecute ",
                    ex.getMessage());
        }
    }

    /**
     * @see android.os.AsyncTask#onPreExecute()
     */
    @Override
    protected void onPreExecute() {

        try {
            super.onPreExecute();
            if (this.callback != null) {
                callback.onStart();
            }
        } catch (Exception ex) {

            Logger.logError(
                    "Error Occured in ISDKWebService::onPreExecute ",
                    ex.getMessage());

        }
    }
}
