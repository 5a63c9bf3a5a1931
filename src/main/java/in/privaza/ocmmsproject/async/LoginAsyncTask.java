/*
 * Logs a user in from the PCBFragment screen. doInBackground sends the user ID and password
 * through NetworkConnection and parses the reply with JSONParser.getLoginDetails. onPostExecute
 * stops the fragment's loader. On success it saves a session and opens MyDashboard. A failed
 * status toasts the server's message, and a null result toasts the server error text.
 */
package in.privaza.ocmmsproject.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.PCBFragment;
import in.privaza.ocmmsproject.model.UserDetails;
import in.privaza.ocmmsproject.parser.JSONParser;
import in.privaza.ocmmsproject.session.SessionManager;

public class LoginAsyncTask extends AsyncTask<String, Void, UserDetails> {

    /**
     * userID and timestamp carry values from the background step into onPostExecute.
     */
    private String url, requestFor, userID, password, timestamp;
    Context context;

    public LoginAsyncTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected UserDetails doInBackground(String... params) {

        url = params[0];
        requestFor = params[1];
        userID = params[2];
        password = params[3];
        // Five arguments are required: url, request type, user ID, password and timestamp. Only
        // the first four are sent.
        timestamp = params[4];

        NetworkConnection connection = new NetworkConnection();
        String response = connection.getLoginDetails(url, requestFor, userID, password);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getLoginDetails(response);
        }else {
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserDetails userDetails) {
        super.onPostExecute(userDetails);

        PCBFragment.avLoader.hide();

        if (userDetails != null){
            if (userDetails.isStatus()){

                // The parsed details get the ID and timestamp before the session is created, so
                // both are stored with it.
                userDetails.setUserID(userID);
                userDetails.setTimestamp(timestamp);

                SessionManager session = new SessionManager(context);
                session.createUserSession(userDetails);

                // The context is cast to Activity and finished after MyDashboard starts, so the
                // task must be given an Activity.
                context.startActivity(new Intent(context, MyDashboard.class));
                ((Activity)context).finish();

                Toast.makeText(context,userDetails.getMessage(),Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(context,userDetails.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,context.getString(R.string.server_err),Toast.LENGTH_SHORT).show();
        }
    }
}
