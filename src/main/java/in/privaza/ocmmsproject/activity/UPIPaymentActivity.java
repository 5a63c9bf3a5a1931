/*
 * Collects a UPI payment: the user enters a payment address, the amount comes from the launching
 * intent, and a collect request goes to a payment API, after which the transaction status is
 * polled until it settles. Every request body is a JSON object encrypted with the RSA public key
 * from a bundled certificate and posted as Base64, and each reply is decrypted with a
 * password-protected private key read from a bundled PEM file. sendAsyncTask does the network work
 * for both the collect request and the status checks, and its onPostExecute picks the next step,
 * so control loops between it, initiateStatusCheck and statusRunnable. The transaction id from
 * each parsed reply is stored in preferences through Util and status checks read it back, so a
 * collect reply must arrive before a check can name its transaction. A non-cancelable dialog built
 * in showProgressDialog shows progress and outcome through updateStatus.
 */
package in.privaza.ocmmsproject.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.connection.ConnectionDetector;
import in.privaza.ocmmsproject.utility.MultipartUtility;
import in.privaza.ocmmsproject.utility.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.openssl.PEMDecryptorProvider;
import org.spongycastle.openssl.PEMEncryptedKeyPair;
import org.spongycastle.openssl.PEMParser;
import org.spongycastle.openssl.jcajce.JcaPEMKeyConverter;
import org.spongycastle.openssl.jcajce.JcePEMDecryptorProviderBuilder;

public class UPIPaymentActivity extends AppCompatActivity {
    /**
     * Set to true in onCreate; nothing in this class sets it back to false.
     */
    public static boolean IsFromUPIPayment = false;

    Toolbar toolbar;
    private EditText userUPI, amountTxt;
    private String amountTxtStr;
    private CardView submitBtn;
    private ConnectionDetector detector;
    private SharedPreferences userPreferences;
    private static final String TAG = UPIPaymentActivity.class.getSimpleName();
    /**
     * Task keys passed to sendAsyncTask.execute; doInBackground treats CHECK_TRANSACTION as a
     * status check and any other value as a new collect request.
     */
    private static String CHECK_TRANSACTION = "CHECK_TRANSACTION";
    private static String SEND_PAYMENT = "SEND_PAYMENT";
    public ProgressDialog progressDialog;
    /**
     * Holds the task started by the submit button, which the cancel, failure and destroy paths
     * cancel; status-check tasks started by statusRunnable are not stored here.
     */
    AsyncTask<String, String, String> sendAsyncTask;
    //Status Views
    private View statusViewColor;
    private RelativeLayout statusView;
    private ImageView successImage,imageViewRefresh;
    private TextView statusTxt;
    ImageView imageview_cancel;
    /**
     * Keys for updateStatus, compared ignoring case; any value matching none of the first four
     * falls through to the success layout.
     */
    public static String NO_TRANSACTION = "No Transaction";
    public static String TRANSACTION_INITIATED = "Transaction Initiated";
    public static String TRANSACTION_PENDING = "Transaction Pending";
    public static String TRANSACTION_FAILED = "Transaction Failed";
    public static String TRANSACTION_SUCCESS = "Transaction Success";
    private ProgressBar progressBar;
    LinearLayout linear_refresh;

    // Merchant ID
    public static String MERCHANT_ID = "YOUR_MERCHANT_ID";
    // Predefined sub merchant ID
    public static String SUB_MERCHANT_ID = "YOUR_SUB_MERCHANT_ID";
    //Predefined bill number for a transaction
    public static String BILL_NUMBER = "sdf234234";
    //Predefined terminal ID
    public static String TERMINAL_ID = "5411";

    /**
     * Alphabet for generateRandomString: 26 lowercase letters, 26 uppercase letters and 10 digits,
     * 62 characters in all.
     */
    private static final String CHAR_LIST = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    //length of the random string.
    private static final int RANDOM_STRING_LENGTH = 20;
    /**
     * Written by doInBackground on the worker thread and read in onPostExecute to tell a
     * status-check reply (true) from a collect reply (false); it also decides whether refresh
     * appears after an error.
     */
    private boolean checkTranBool;
    /**
     * status is written only by check replies and message only by collect replies, so each keeps
     * its earlier value through replies of the other kind.
     */
    private String status;
    private String message;
    String app_id;
    String bank_name;
    String amount;
    /**
     * Loaded once in onCreate; if reading the certificate fails it stays null and every request
     * made by this screen fails at encryption.
     */
    PublicKey rsaPublicKey;
    public static PublicKey pk;
    private String encryptedData;
    private String dataAfterDecryption;
    AlertDialog.Builder dialogBuilder;

    /**
     * Counts status checks scheduled since the last tap on refresh; initiateStatusCheck stops
     * scheduling once it reaches 3.
     */
    int repeatCounter=0;


    /**
     * Created on the main thread in onCreate, so statusRunnable runs on the main thread, where
     * AsyncTask.execute has to be called.
     */
    private Handler statusCheckHandler;
    public static String merchantTranId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upipayments);
        // Prefills the amount field; the user may edit it, and the field's text at submit time is
        // what the collect request sends.
        amount=getIntent().getStringExtra("amount");
        IsFromUPIPayment=true;
        app_id=getIntent().getStringExtra("app_id");
        detector = new ConnectionDetector(UPIPaymentActivity.this);
        userPreferences = getSharedPreferences("USER_CREDENTIALS", Context.MODE_PRIVATE);
        setToolbar();
        initViews();
        statusCheckHandler = new Handler();


        try {
            // The certificate is read once here, and every request body this screen sends is
            // encrypted with this key.
            rsaPublicKey = getPublicKeyFromString(this);
            Log.e(TAG, "onCreate: KEY " + rsaPublicKey);
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (GeneralSecurityException e1) {
            e1.printStackTrace();
        }

        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String upiUserStr = userUPI.getText().toString();
                amountTxtStr=amountTxt.getText().toString();
                // Only checks for an "@"; the part after the first "@" becomes bank_name, so
                // "abc@xyz" gives "xyz", which the dialog's instructions show.
                if (upiUserStr.length() > 0 && upiUserStr.contains("@")) {
                    bank_name = upiUserStr.substring(upiUserStr.indexOf("@") + 1);
                    // Order matters: showProgressDialog binds the status views that updateStatus
                    // touches, and it reads bank_name, which must already be set.
                    showProgressDialog();
                    updateStatus(NO_TRANSACTION);
                    dialogBuilder.show();
                    // Starts the collect request; its reply, handled in onPostExecute, starts the
                    // status polling.
                    sendAsyncTask = new sendAsyncTask().execute(SEND_PAYMENT);

                } else {
                    Toast.makeText(UPIPaymentActivity.this, "Please enter valid Customer UPI", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setTitleTextColor(Color.parseColor("#ffffff"));

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UPIPaymentActivity.this.finish();
            }
        });
    }

    private void initViews() {
        submitBtn = findViewById(R.id.submit_btn);
        amountTxt = findViewById(R.id.amount);
        userUPI = findViewById(R.id.user_upi);
        amountTxt.setText(amount);
    }

    /**
     * Builds, but does not show, a non-cancelable dialog and binds its views into fields used by
     * updateStatus, initiateStatusCheck and onPostExecute; each call inflates a new layout and
     * rebinds those fields, and the caller shows it.
     */
    public void showProgressDialog() {
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_upi_payment, null);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(false);

        statusTxt = dialogView.findViewById(R.id.tv_status);
        TextView textViewMessage = dialogView.findViewById(R.id.tv_message);

        statusView = dialogView.findViewById(R.id.rl_statusView);
        statusViewColor = dialogView.findViewById(R.id.statusViewColor);
        successImage = dialogView.findViewById(R.id.iv_success);
        imageViewRefresh = dialogView.findViewById(R.id.iv_refresh);
        imageview_cancel = dialogView.findViewById(R.id.imageview_cancel);
        linear_refresh = dialogView.findViewById(R.id.linear_refresh);
        progressBar = dialogView.findViewById(R.id.progress_bar);

        textViewMessage.setText("To complete your payment please follow the steps below:\n\n1.Login to your psp(@"+bank_name+") application\n\n2.You will receive a collect request from merchant@icici\n\n3.Authorise payment");

        // Refresh resets the budget to three checks, and the first new check runs 5 seconds after
        // the tap.
        linear_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatCounter = 0;
                linear_refresh.setVisibility(View.GONE);
                imageViewRefresh.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                initiateStatusCheck();
            }
        });

        // The dialog cannot be dismissed otherwise: the pending check is removed and the submit
        // task cancelled before the activity closes.
        imageview_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopStatusCheck();
                if (sendAsyncTask != null) {
                    sendAsyncTask.cancel(true);
                }
                UPIPaymentActivity.this.finish();
            }
        });

    }

    /**
     * Reads an X.509 certificate from the raw resource rsa_apikey and returns the public key
     * inside it; a missing or malformed certificate makes the factory throw.
     */
    public static PublicKey getPublicKeyFromString(Context ctx) throws IOException, GeneralSecurityException {
        // read the public key from the bundled certificate
        CertificateFactory fact = CertificateFactory.getInstance("X.509");
        InputStream is = ctx.getResources().openRawResource(R.raw.rsa_apikey);
        Certificate cer = fact.generateCertificate(is);
        return cer.getPublicKey();
    }

    public void showProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(UPIPaymentActivity.this);

                }
                progressDialog.setMessage("Loading...Please wait");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        });
    }

    /**
     * Runs one request: builds the JSON body for the task named by its first parameter, encrypts
     * it, posts it, decrypts the reply and hands the plaintext JSON, or null on any failure, to
     * onPostExecute, which updates the dialog and decides whether to poll again. An AsyncTask runs
     * only once, so each request needs a new instance.
     */
    public class sendAsyncTask extends AsyncTask<String, String, String> {
        private String response;
        private String url = "";
        private JSONObject jsonObject;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Views may only be changed on the main thread, so the inputs are locked through
            // runOnUiThread from this worker thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitBtn.setEnabled(false);
                    amountTxt.setEnabled(false);
                    userUPI.setEnabled(false);

                }
            });

            String task = strings[0];
            if (task.equals(CHECK_TRANSACTION)) {
                url = getString(R.string.TEST_TRANSACTION_STATUS_API);
                checkTranBool = true;
            } else {
                url = getString(R.string.TEST_COLLECT_PAY_API);
                checkTranBool = false;
            }
            // A status check sends only the fixed ids and the stored merchantTranId; a collect
            // request also gets a fresh 20-character transaction id and a collect-by time 30
            // minutes ahead.
            if (task.equals(CHECK_TRANSACTION)) {
                jsonObject = getJsonForCheck(MERCHANT_ID, SUB_MERCHANT_ID, TERMINAL_ID);
            } else {
                // updateStatus posts its view changes to the main thread, so calling it from this
                // worker thread is allowed.
                updateStatus(TRANSACTION_INITIATED);
                jsonObject = getJsonForTransaction(MERCHANT_ID, SUB_MERCHANT_ID, TERMINAL_ID, generateRandomString(), BILL_NUMBER, getDate());
            }
            Log.e(TAG, "JSON: " + jsonObject.toString());

            try {
                // The JSON is encrypted as a single RSA block, so it must fit in the key's modulus
                // size minus 11 bytes of PKCS#1 padding (245 bytes for a 2048-bit key), or doFinal
                // throws and the task ends with null.
                encryptedData = encrypt(jsonObject.toString(), rsaPublicKey);
                Log.e(TAG, "doInBackground: ENCRYPTED DATA " + encryptedData);
                Log.e(TAG, "doInBackground:  KEY " + rsaPublicKey);
            } catch (Exception e1) {
                e1.printStackTrace();
                // Nothing is sent without its encrypted payload; onPostExecute reports the failure.
                return null;
            }

            try {
                // A failed post leaves response null, which skips decryption and yields null.
                response = MultipartUtility.sendPostRequest(url, encryptedData);
                Log.e(TAG, "RESPONSE: " + response);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // No reply, or one that cannot be decrypted, gives null, not an earlier request's reply.
            dataAfterDecryption = null;
            if (response != null && response.length() > 0) {
                // The private key is parsed again from the PEM resource for every reply.
                PrivateKey privateKey = getPrivateKey(UPIPaymentActivity.this);
                try {
                    dataAfterDecryption = decrypt(response, privateKey);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "doInBackground: DECRYPTED STRING " + dataAfterDecryption);
            }

            return dataAfterDecryption;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // onPostExecute already runs on the main thread, so this runnable runs at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    submitBtn.setEnabled(true);
                    amountTxt.setEnabled(true);
                }
            });

            JSONObject testJSON;
            if (s != null) {
                try {
                    testJSON = new JSONObject(s);
                    // A check reply must carry "status", a collect reply "message", and both
                    // "merchantTranId"; a missing key throws JSONException and ends in the error
                    // branch below.
                    if (checkTranBool) {
                        status = testJSON.getString("status");
                    } else {
                        message = testJSON.getString("message");
                    }
                    String merchantTransactionID = testJSON.getString("merchantTranId");
                    // Overwrites the stored id with the one the reply carries, so the next status
                    // check asks about this transaction.
                    Util.setPreference(UPIPaymentActivity.this, merchantTransactionID, Util.MERCHANT_TRAN_ID);
                    Log.e(TAG, "onPostExecute: TRANID= " + merchantTransactionID);
                    Log.e(TAG, "onPostExecute: STATUS= " + status);
                    Log.e(TAG, "onPostExecute: MESSAGE= " + message);

                    // Only SUCCESS, FAILURE and PENDING, in any case, change the screen; an empty
                    // or other status leaves it unchanged and schedules no further check.
                    if (checkTranBool) {
                        if (status.length() > 0) {
                            Toast.makeText(UPIPaymentActivity.this,"call="+status,Toast.LENGTH_SHORT).show();
                            // Success ends polling: the waiting runnable is removed, so no further
                            // check is sent.
                            if(status.equalsIgnoreCase("SUCCESS")){
                                statusTxt.setText("Transaction Successful");
                                updateStatus(TRANSACTION_SUCCESS);
                                stopStatusCheck();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                    progressDialog.hide();
                                }



                            }else if(status.equalsIgnoreCase("FAILURE")){
                                updateStatus(TRANSACTION_FAILED);
                                statusTxt.setText("Transaction Failed");

                            }else if(status.equalsIgnoreCase("PENDING")){
                                updateStatus(TRANSACTION_PENDING);
                                statusTxt.setText("Transaction Pending");
                                // Each PENDING reply schedules the next check, until
                                // initiateStatusCheck finds its budget spent and shows refresh
                                // instead.
                                initiateStatusCheck();
                            }
                        }
                    } else {
                        // Polling starts from any parsed collect reply, whatever its message says,
                        // and this call uses the first of the three checks.
                        initiateStatusCheck();
                        if (message.length() > 0) {
                            if (message.equalsIgnoreCase("Transaction initiated")) {

                            }
                            statusTxt.setText(message);
                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without the transaction id or the status (an error reply) ends the
                    // wait as no reply does.
                    s = null;
                }

            }
            // Reached on a null result or after a parse failure.
            if (s == null) {
                // The spinner stops and says so; a failed status check may be asked again.
                progressBar.setVisibility(View.GONE);
                statusTxt.setText(getString(R.string.error));
                // Refresh appears only after a failed status check; a failed collect request
                // leaves just the cancel button.
                linear_refresh.setVisibility(checkTranBool ? View.VISIBLE : View.GONE);
                imageViewRefresh.setVisibility(checkTranBool ? View.VISIBLE : View.GONE);
            }

        }
    }

    /**
     * Returns the collect-by time, now plus 30 minutes, formatted with the "dd/MM/yyy hh:mm aa"
     * pattern (12-hour clock with AM/PM marker). The pattern has no seconds, so parsing the
     * formatted text back drops them: 10:45:50 PM becomes 11:15 PM, and Calendar moves the date
     * forward when the addition crosses midnight.
     */
    private String getDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm aa");

        String formattedDate = dateFormat.format(new Date());

        String startDate = formattedDate.substring(0, formattedDate.indexOf(" "));
        String endDate = formattedDate.substring(formattedDate.indexOf(" "), formattedDate.length());

        System.out.println(formattedDate);
        System.out.println(startDate);
        System.out.println(endDate);

        System.out.println(endDate);
        SimpleDateFormat df = new SimpleDateFormat("hh:mm aa");
        Date d = null;
        try {
            d = dateFormat.parse(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, 30);
        String newTime = df.format(cal.getTime());

        System.out.println(newTime);

        return dateFormat.format(cal.getTime());

    }

    /**
     * Body of a collect request; payerVa is read from the field when the body is built and
     * trimmed, while amount is the text captured when submit was tapped.
     */
    private JSONObject getJsonForTransaction(String merchantID, String subMerchantID, String terminalId, String merchantTransactionId, String billNumber, String dueDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("payerVa", userUPI.getText().toString().trim());
            object.put("amount", amountTxtStr);
            object.put("note", "collect-pay-request");
            object.put("merchantId", merchantID);
            object.put("subMerchantId", subMerchantID);
            object.put("terminalId", terminalId);
            object.put("merchantTranId", merchantTransactionId);
            object.put("billNumber", billNumber);
            object.put("collectByDate", dueDate);


        } catch (Exception e) {
            // ignored
        }
        return object;
    }

    /**
     * Body of a status check; merchantTranId comes from the preference written by the last parsed
     * reply, so it names the most recent transaction.
     */
    private JSONObject getJsonForCheck(String merchantID, String subMerchantID, String terminalId) {
        JSONObject object = new JSONObject();
        try {
            object.put("merchantId", merchantID);
            object.put("merchantTranId", Util.getPreference(UPIPaymentActivity.this, Util.MERCHANT_TRAN_ID));
            object.put("subMerchantId", subMerchantID);
            object.put("terminalId", terminalId);

        } catch (Exception e) {
            // ignored
        }
        return object;
    }

    /**
     * Builds a 20-character id, each character picked from CHAR_LIST at an index from
     * getRandomNumber; a new id is made for every collect request.
     */
    public String generateRandomString() {
        StringBuffer randStr = new StringBuffer();
        for (int i = 0; i < RANDOM_STRING_LENGTH; i++) {
            int number = getRandomNumber();
            char ch = CHAR_LIST.charAt(number);
            randStr.append(ch);
        }

        return randStr.toString();
    }

    private int getRandomNumber() {
        SecureRandom randomGenerator = new SecureRandom();
        int randomInt = randomGenerator.nextInt(CHAR_LIST.length());
        if (randomInt - 1 == -1) {
            return randomInt;
        } else {
            return randomInt - 1;
        }
    }

    /**
     * Reverses encrypt: Base64-decodes the reply, decrypts it as one RSA block with PKCS#1 v1.5
     * padding and reads the bytes as UTF-8. A reply that is not valid Base64 or not encrypted for
     * this key throws, and doInBackground then returns null.
     */
    public static String decrypt(String cipherText, PrivateKey privateKey) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return new String(cipher.doFinal(Base64.decode(cipherText, Base64.DEFAULT)), "UTF-8");
    }

    /**
     * Encrypts the UTF-8 bytes as one RSA block with PKCS#1 v1.5 padding; Base64.DEFAULT wraps the
     * output into lines of 76 characters and ends it with a newline.
     */
    public static String encrypt(String rawText, PublicKey publicKey) throws IOException, GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return Base64.encodeToString(cipher.doFinal(rawText.getBytes("UTF-8")), Base64.DEFAULT);
    }

    /**
     * Reads the bundled private key using the fixed password passed below.
     */
    public static PrivateKey getPrivateKey(Context ctx) {
        return getPrivateKey("<PRIVATE_KEY_PASSWORD>", ctx);
    }

    /**
     * Reads the first PEM object from the raw resource myssl; only a password-encrypted key pair
     * is handled, decrypted with the given password and converted through the Spongy Castle
     * provider named "SC". An IOException while reading returns null.
     */
    private static PrivateKey getPrivateKey(String password, Context ctx) {
        InputStream is = ctx.getResources().openRawResource(R.raw.myssl);

        PEMParser pemParser = new PEMParser(new InputStreamReader(is));
        try {
            Object object = pemParser.readObject();

            // Security.addProvider returns -1 and changes nothing when a provider of that name is
            // already installed, so calling this for every reply does not stack providers.
            Security.addProvider(new BouncyCastleProvider());

            PEMDecryptorProvider decProv = new JcePEMDecryptorProviderBuilder().build(password.toCharArray());
            JcaPEMKeyConverter converter = new JcaPEMKeyConverter().setProvider("SC");
            KeyPair kp = null;
            if (object instanceof PEMEncryptedKeyPair) {
                kp = converter.getKeyPair(((PEMEncryptedKeyPair) object).decryptKeyPair(decProv));
            }
            return kp.getPrivate();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    //Status Check Runnable;
    public Runnable statusRunnable = new Runnable() {
        @Override
        public void run() {
            // A finished AsyncTask cannot run again, so each check starts a new task instance.
            new sendAsyncTask().execute(CHECK_TRANSACTION);
        }
    };

    /**
     * Schedules the next status check 5 seconds out while fewer than three have been scheduled.
     * Example: the collect reply takes the counter to 1, two PENDING replies take it to 3, and a
     * third PENDING reply finds 3, so polling stops, the spinner hides and refresh appears.
     */
    public void initiateStatusCheck() {
        if(repeatCounter<3) {
            repeatCounter=repeatCounter+1;
            statusCheckHandler.postDelayed(statusRunnable, 5000);
        }else {
            // Removes any check still waiting and cancels the submit task before offering refresh.
            stopStatusCheck();
            if(sendAsyncTask!=null){
                sendAsyncTask.cancel(true);
            }


            progressBar.setVisibility(View.GONE);
            linear_refresh.setVisibility(View.VISIBLE);
            imageViewRefresh.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Removes only a check still waiting in the handler; a task already running still reaches
     * onPostExecute, which may schedule another.
     */
    public void stopStatusCheck() {
        if (statusCheckHandler != null) {
            statusCheckHandler.removeCallbacks(statusRunnable);
        }
    }

    /**
     * Maps a status key to the dialog's visibility states and to whether the submit form is
     * locked. It posts to the main thread, so callers on any thread may use it, but only after
     * showProgressDialog has bound the views.
     */
    public void updateStatus(final String status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (status.equalsIgnoreCase(NO_TRANSACTION)) {
                    successImage.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    linear_refresh.setVisibility(View.GONE);
                    imageViewRefresh.setVisibility(View.GONE);

                } else if (status.equalsIgnoreCase(TRANSACTION_INITIATED)) {
                    successImage.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    linear_refresh.setVisibility(View.GONE);
                    imageViewRefresh.setVisibility(View.GONE);

                    submitBtn.setFocusable(false);
                    submitBtn.setClickable(false);
                    userUPI.setEnabled(false);
                    submitBtn.setAlpha(0.5f);
                } else if (status.equalsIgnoreCase(TRANSACTION_PENDING)) {
                    successImage.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    submitBtn.setFocusable(false);
                    submitBtn.setClickable(false);
                    userUPI.setEnabled(false);
                    linear_refresh.setVisibility(View.GONE);
                    imageViewRefresh.setVisibility(View.GONE);
                    submitBtn.setAlpha(0.5f);
                } else if (status.equalsIgnoreCase(TRANSACTION_FAILED)) {
                    // Failure also ends polling and cancels the submit task, then shows refresh so
                    // the status can be asked for again.
                    statusView.setVisibility(View.VISIBLE);
                    successImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    submitBtn.setFocusable(false);
                    submitBtn.setClickable(false);
                    userUPI.setEnabled(false);
                    submitBtn.setAlpha(0.5f);
                    stopStatusCheck();
                    if(sendAsyncTask!=null){
                        sendAsyncTask.cancel(true);
                    }

                    progressBar.setVisibility(View.GONE);
                    linear_refresh.setVisibility(View.VISIBLE);
                    imageViewRefresh.setVisibility(View.VISIBLE);



                } else {
                    // Success and any unmatched key unlock the form for another payment and show
                    // the success image.
                    statusView.setVisibility(View.VISIBLE);
                    successImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    submitBtn.setFocusable(true);
                    submitBtn.setClickable(true);
                    linear_refresh.setVisibility(View.GONE);
                    imageViewRefresh.setVisibility(View.GONE);
                    userUPI.setEnabled(true);
                    submitBtn.setAlpha(1.0f);

                }
            }
        });
    }

    private void showDialog() {


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        try {
            dialogBuilder.show();
        } catch (Exception e) {
            // ignored
        }

    }

    /**
     * Removes the waiting check so the handler cannot start a task after the activity is gone; a
     * cancelled AsyncTask skips onPostExecute.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopStatusCheck();
        if(sendAsyncTask!=null){
            sendAsyncTask.cancel(true);
        }
    }
}
