/*
 * Builds the request parameters for one collect-pay status check and wraps them with
 * WebServiceClient.prepareRequest under the name POCCOLREQTRNSTS. It then runs a WebServiceTask
 * against DeviceInfo.getGatewayUrl(). The reply goes to a new CollectPayStatusCallback that
 * receives this task, the result callback, the transaction id, the date, the context and the
 * attempt number. That callback decides whether another check follows. The device id, order id,
 * amount, merchant key and merchant id come from shared static holders, which must be set before
 * run is called.
 */
package com.fenvenex.isdk;

import android.content.Context;

import com.fenvenex.isdk.utils.RequestParam;
import com.fenvenex.isdk.utils.WebServiceClient;
import com.fenvenex.isdk.utils.WebServiceTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Runnable that polls the status of a collect pay request.
 */

class PaymentStatusPollTask implements Runnable {
    private final String transactionId;
    private final Context context;
    private final CollectPayResultCallback callback;
    private final String txnDate;
    /**
     * Passed unchanged to the reply callback, which adds one when it asks for the next check.
     */
    private final int attempt;

    PaymentStatusPollTask(String transactionId, Context context, CollectPayResultCallback callback, String txnDate, int attempt) {
        this.transactionId = transactionId;
        this.context = context;
        this.callback = callback;
        this.txnDate = txnDate;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        // Values are read when run executes, not at construction, so each check uses the order and
        // merchant data current at that moment.
        List<RequestParam> requestParams = new ArrayList<>();
        requestParams.add(new RequestParam("WLDEVICEID", DeviceInfo.getDeviceId()));
        requestParams.add(new RequestParam("OrderId",OrderDetails.getOrderId()));
        requestParams.add(new RequestParam("AppKey", MerchantInfo.getMerchantKey()));
        requestParams.add(new RequestParam("MerchantId", MerchantInfo.getMerchantId()));
        requestParams.add(new RequestParam("AMOUNT", OrderDetails.getOrderAmount()));
        // The transaction id given to this task identifies which request's status is asked for.
        requestParams.add(new RequestParam("TRANLOGID", transactionId));
        List requestObjectList = WebServiceClient.prepareRequest("POCCOLREQTRNSTS", null, requestParams);
        WebServiceTask webServiceTask = new WebServiceTask(context, DeviceInfo.getGatewayUrl(), null, new CollectPayStatusCallback(this, callback, transactionId, txnDate, context, attempt));
        // run returns nothing; the outcome arrives only through the CollectPayStatusCallback
        // methods.
        webServiceTask.execute(requestObjectList);
    }
}
