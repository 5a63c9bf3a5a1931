/*
 * Hosts a WebView that loads the payment URL passed in the launching Intent, then reads the result
 * back out of the loaded page itself. After each page finishes, the WebViewClient injects a script
 * that hands the first table's inner HTML to the HtmlViewer bridge; showHTML moves to the UI
 * thread and onPaymentPage decides whether the page is a payment response. getPaymentResponse
 * writes that HTML to a file, parses its hidden inputs with Jsoup into a PaymentResponse, and
 * deletes the file. The response code and a SHA-512 check of the fields choose a success or
 * failure status, which is sent through UpdateTransactionDetailsAsyncTask with app_id and amount
 * before the activity finishes.
 */
package in.privaza.ocmmsproject.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.async.UpdateTransactionDetailsAsyncTask;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.model.PaymentResponse;
import in.privaza.ocmmsproject.utility.PaymentGatewayError;
import in.privaza.ocmmsproject.utility.SHA512Signature;
import in.privaza.ocmmsproject.utility.Utility;

import java.io.File;
import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PaymentGateway extends AppCompatActivity {

    /**
     * Loading dialog shared by onPageStarted and onPageFinished. Null means none is showing, so
     * overlapping page starts create at most one dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Filled from the Intent extras in onCreate. app_id and amount are forwarded unchanged in
     * every status update, and webUrl is also reachable through setUrl and getUrl.
     */
    String webUrl = "";
    String app_id = "";
    String amount = "";
    private WebView mWebView;
    /**
     * USER_CREDENTIALS store. INDUSTRY_USER_ID and TOKEN are read from it for each status update,
     * and an absent key becomes an empty string.
     */
    private SharedPreferences userPreferences;
    private ConnectionDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_gatway);
        detector = new ConnectionDetector(PaymentGateway.this);
        userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);

        // initViews must run first, because setupWebView dereferences mWebView.
        initViews();
        setupWebView();

        Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to load, so the else branch shows an error toast and
        // finishes.
        if (extras != null) {
            webUrl = getIntent().getStringExtra("PAYMENT_URL");
            app_id = getIntent().getStringExtra("app_id");
            amount = getIntent().getStringExtra("amount");
            mWebView.loadUrl(webUrl);

            Log.v("WEB_URL", webUrl);

            // The progress callback does nothing, so loading is shown only through progressDialog.
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                }
            });

            mWebView.setWebViewClient(new WebViewClient() {

                // Returning true keeps every link navigation in this WebView rather than handing
                // it to another app, so later pages still get the script injected in
                // onPageFinished.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                // Shows a non-cancelable alert with the ssl_err text, and its OK button only
                // dismisses the dialog.
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentGateway.this);
                    builder.setMessage(getResources().getString(R.string.ssl_err))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.dismiss();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Only the first start in a chain of loads builds a dialog. isFinishing stops
                    // a dialog from being shown for an activity that is already closing.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(PaymentGateway.this);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        if(!(isFinishing()))
                            progressDialog.show();
                    }
                }

                public void onPageFinished(WebView view, String url) {
                    // Resets the field to null even when the activity is finishing, so the next
                    // onPageStarted builds a fresh dialog.
                    if (progressDialog != null) {
                        if(!(isFinishing()))
                            progressDialog.dismiss();
                        progressDialog = null;
                    }
                    // Runs on every finished page, because only the text checks in onPaymentPage
                    // tell the response page apart from the others. It relies on JavaScript being
                    // enabled and on the name HtmlViewer registered in setupWebView.
                    mWebView.loadUrl("javascript:HtmlViewer.showHTML" +
                            "(document.getElementsByTagName('table')[0].innerHTML);");
                }
            });
        } else {
            Toast.makeText(PaymentGateway.this, getString(R.string.error), Toast.LENGTH_SHORT)
                    .show();
            finish();
        }
    }

    /**
     * JavaScript must be on both for the loaded pages and for the injected showHTML call. The
     * interface name given here must match the script string in onPageFinished.
     */
    private void setupWebView() {
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.requestFocus(View.FOCUS_DOWN);
        mWebView.addJavascriptInterface(new MyJavaScriptInterface(this), "HtmlViewer");
        CookieManager.getInstance().setAcceptCookie(true);
    }

    // load your web url
    public void loadURL(final String url) {
        // Posts the load to the UI thread, so callers on other threads can use it, since WebView
        // methods must run on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl(url);
            }
        });
    }

    private void initViews() {
        mWebView = findViewById(R.id.web_view);
    }

    private class MyJavaScriptInterface {

        private Context context;

        /**
         * Instantiate the interface and set the context
         */
        MyJavaScriptInterface(Context context) {
            this.context = context;
        }

        /**
         * Receives the payment response page, verifies it and reports the transaction status
         */
        @JavascriptInterface
        public void showHTML(final String html) {
            // The page's script calls in on the WebView's bridge thread; the result is handled on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onPaymentPage(html);
                }
            });
        }

        /**
         * A page counts as a response only if its HTML contains both "Response Code" and "RS"; any
         * other page is ignored. Three outcomes follow. If getErrorStatus is true and RS matches,
         * status "s" is sent. If getErrorStatus is true but RS is missing or differs, status "f"
         * is sent. If getErrorStatus is false and the code has an error message, status "f" is
         * sent and the message is shown. A code with no message, or a null parsed response, leaves
         * the activity open.
         */
        private void onPaymentPage(String html) {
            Log.v("DATA", html);
            if(html.contains("Response Code") && html.contains("RS")) {
                PaymentResponse paymentResponse = getPaymentResponse(html);
                if(paymentResponse != null) {
                    Log.v("RESPONSE", paymentResponse.toString());
                    if(PaymentGatewayError.getErrorStatus(paymentResponse.getResponseCode())) {
                        // Rebuilds the signed string by joining fields with "|" in a fixed order,
                        // from ID and Response Code through TPS, and appending the trailing key
                        // string. Order and separator must match what produced RS, or the
                        // comparison fails. For example, ID 7 and code 0 give a string that starts
                        // "7|0|". A null field is concatenated as the text "null".
                        String rs = paymentResponse.getID() + "|" + paymentResponse.getResponseCode() + "|" +
                                paymentResponse.getUniqueReferenceNo() + "|" +
                                paymentResponse.getServiceTaxAmount() + "|" +
                                paymentResponse.getProcessingFeeAmount() + "|" +
                                paymentResponse.getTotalAmount() + "|" +
                                paymentResponse.getTransactionAmount() + "|" +
                                paymentResponse.getTransactionDate() + "|" +
                                paymentResponse.getInterchangeValue() + "|" +
                                paymentResponse.getTDR() + "|" +
                                paymentResponse.getPaymentMode() + "|" +
                                paymentResponse.getSubMerchantId() + "|" +
                                paymentResponse.getReferenceNo() + "|" +
                                paymentResponse.getTPS() + "|" +
                                "YOUR_MERCHANT_KEY";
                        Log.v("SHA512_RS", SHA512Signature.hashCal("SHA-512", rs));
                        Log.v("SERVER_SHA512_RS", paymentResponse.getRS());
                        // RS is trimmed and compared case-insensitively, so surrounding whitespace
                        // and letter case do not affect the match.
                        if (paymentResponse.getRS() != null
                                && paymentResponse.getRS().trim().equalsIgnoreCase(SHA512Signature.hashCal("SHA-512", rs))) {
                            Log.v("PAYMENT_STATUS", "Transaction Successful");
                            Toast.makeText(PaymentGateway.this, "Transaction Successful", Toast.LENGTH_LONG)
                                    .show();
                            // The update is sent only when a connection is detected; offline, the
                            // result is only shown and the activity still finishes. Arguments are
                            // positional: API endpoint, request type, user id, token, amount,
                            // payment mode, app id, status flag "s", reference number, then "NA".
                            if (detector.isConnectingToInternet()) {
                                UpdateTransactionDetailsAsyncTask asyncTask = new UpdateTransactionDetailsAsyncTask(PaymentGateway.this);
                                asyncTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_IND_UPDATE_PG_PAYMENT_TRANSACTION_STATUS),
                                        userPreferences.getString("INDUSTRY_USER_ID", ""),
                                        userPreferences.getString("TOKEN", ""),
                                        amount,
                                        paymentResponse.getPaymentMode(),
                                        app_id,
                                        "s",
                                        "" + paymentResponse.getReferenceNo(),
                                        "NA");
                            }
                            // setResult is not called on this path, so the caller receives the
                            // default RESULT_CANCELED.
                            finish();
                        } else {
                            // On a missing or mismatched RS, the same fields are reported with
                            // status flag "f".
                            if (detector.isConnectingToInternet()) {
                                UpdateTransactionDetailsAsyncTask asyncTask = new UpdateTransactionDetailsAsyncTask(PaymentGateway.this);
                                asyncTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_IND_UPDATE_PG_PAYMENT_TRANSACTION_STATUS),
                                        userPreferences.getString("INDUSTRY_USER_ID", ""),
                                        userPreferences.getString("TOKEN", ""),
                                        amount,
                                        paymentResponse.getPaymentMode(),
                                        app_id,
                                        "f",
                                        "" + paymentResponse.getReferenceNo(),
                                        "NA");
                            }
                            Toast.makeText(PaymentGateway.this, "Something went wrong", Toast.LENGTH_LONG)
                                    .show();
                            // Failure paths return RESULT_OK, the same code that onBackPressed
                            // sends.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        // Process to Display Error Message
                        if(PaymentGatewayError.getErrorMessage(paymentResponse.getResponseCode()) != null) {
                            // Reached only when getErrorMessage has a message for the code. The
                            // "f" update is sent before that message is logged and shown.
                            if (detector.isConnectingToInternet()) {
                                UpdateTransactionDetailsAsyncTask asyncTask = new UpdateTransactionDetailsAsyncTask(PaymentGateway.this);
                                asyncTask.execute(getString(R.string.REQUEST_API),
                                        getString(R.string.REQUEST_BY_IND_UPDATE_PG_PAYMENT_TRANSACTION_STATUS),
                                        userPreferences.getString("INDUSTRY_USER_ID", ""),
                                        userPreferences.getString("TOKEN", ""),
                                        amount,
                                        paymentResponse.getPaymentMode(),
                                        app_id,
                                        "f",
                                        "" + paymentResponse.getReferenceNo(),
                                        "NA");
                            }
                            Log.v("PAYMENT_STATUS", PaymentGatewayError.getErrorMessage(paymentResponse.getResponseCode()));
                            Toast.makeText(PaymentGateway.this, PaymentGatewayError.getErrorMessage(paymentResponse.getResponseCode()), Toast.LENGTH_SHORT)
                                    .show();
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the HTML through Utility.saveLog and has Jsoup parse the saved file; a null path skips
     * parsing and returns null. The base URI only resolves relative links and does not change the
     * hidden-input values read here. Any exception is printed and yields null, which onPaymentPage
     * treats as a page to ignore.
     */
    private PaymentResponse getPaymentResponse(String webpage) {
        String path = null;
        try {
            path = Utility.saveLog("payment-response.html", webpage);
            if(path != null) {
                File input = new File(path);

                Document doc =
                        Jsoup.parse(
                                input,
                                "UTF-8",
                                "http://203.0.113.10/vahanpgi/faces/ui/easyPayResponse.xhtml");

                // Each hidden input's name is matched case-insensitively against the field labels.
                // For example, name "response code" with value X sets the response code to X.
                // Unmatched names are ignored, a repeated name overwrites the earlier value, and
                // continue ensures each input sets at most one field.
                Elements links = doc.select("input[type=hidden]");
                PaymentResponse response = new PaymentResponse();
                for (Element elements : links) {
                    Log.v(elements.attr("name"), elements.attr("value"));
                    if (elements.attr("name").equalsIgnoreCase("Response Code")) {
                        response.setResponseCode(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Unique Ref Number")) {
                        response.setUniqueReferenceNo(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Service Tax Amount")) {
                        response.setServiceTaxAmount(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Processing Fee Amount")) {
                        response.setProcessingFeeAmount(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Total Amount")) {
                        response.setTotalAmount(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Transaction Amount")) {
                        response.setTransactionAmount(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Transaction Date")) {
                        response.setTransactionDate(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Interchange Value")) {
                        response.setInterchangeValue(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("TDR")) {
                        response.setTDR(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("Payment Mode")) {
                        response.setPaymentMode(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("SubMerchantId")) {
                        response.setSubMerchantId(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("ReferenceNo")) {
                        response.setReferenceNo(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("ID")) {
                        response.setID(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("RS")) {
                        response.setRS(elements.attr("value"));
                        continue;
                    }
                    if (elements.attr("name").equalsIgnoreCase("TPS")) {
                        response.setTPS(elements.attr("value"));
                    }
                }

                // Delete Saved Log
                Utility.deleteLog(path);

                return response;
            }
        } catch (IOException ex) {
            // IOException and Exception are handled the same way, and both fall through to return
            // null.
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Only replaces the stored field and does not load the URL; loadURL does that.
     */
    public void setUrl(String url){
        this.webUrl = url;
    }

    public String getUrl(){
        return this.webUrl;
    }

    /**
     * Back closes the page with RESULT_OK and sends no status update, whatever stage the payment
     * is at.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
