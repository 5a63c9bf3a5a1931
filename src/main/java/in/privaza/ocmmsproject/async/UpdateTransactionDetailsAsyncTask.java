/*
 * Reports the outcome of a payment transaction to the server in the background. doInBackground
 * takes ten positional strings, forwards them to NetworkConnection.updateTransactionStatus and
 * logs either the reply or the server error text. It returns null in both cases, so onPostExecute
 * always receives null and callers get no parsed result back.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.MyDetailsResponse;

public class UpdateTransactionDetailsAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    private String url;
    private String requestFor;
    private String token;
    private String amount;
    private String payment_type;
    private String application_id;
    private String merchantTranId;
    private String status;
    private String bank_name;
    private String industryUserID;

    Context context;

    public UpdateTransactionDetailsAsyncTask(Context context) {

        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected MyDetailsResponse doInBackground(String... strings) {

        // The expected order is url, request type, industry user ID, token, amount, payment type,
        // application ID, status, merchant transaction ID and bank name. This differs from the
        // order the fields are declared in, so callers must follow this sequence.
        url = strings[0];
        requestFor = strings[1];
        industryUserID = strings[2];
        token = strings[3];
        amount = strings[4];
        payment_type = strings[5];
        application_id = strings[6];
        status = strings[7];
        merchantTranId = strings[8];
        bank_name = strings[9];

        NetworkConnection con = new NetworkConnection();
        // status comes before merchantTranId both in the argument array and in this call.
        String result = con.updateTransactionStatus(url, requestFor, industryUserID, token, amount, payment_type, application_id, status, merchantTranId, bank_name);
        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            return null;
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse s) {
        super.onPostExecute(s);
    }
}
