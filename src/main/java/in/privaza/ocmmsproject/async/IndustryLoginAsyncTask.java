/*
 * Logs an industry user in. The background step sends the user ID and password through
 * NetworkConnection and parses the reply with JSONParser's industry login parser. onPostExecute
 * stops the IndustryLoginFragment loader. On success it stores a session, opens
 * MyIndustryDashboardDetails and toasts the server message. A failed status toasts the server's
 * message, and a missing reply toasts the server error text.
 */
package in.privaza.ocmmsproject.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.MyIndustryDashboardDetails;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.IndustryLoginFragment;
import in.privaza.ocmmsproject.model.UserDetails;
import in.privaza.ocmmsproject.parser.JSONParser;
import in.privaza.ocmmsproject.session.SessionManager;

public class IndustryLoginAsyncTask extends AsyncTask<String ,Void , UserDetails> {

    /**
     * userID and timestamp are set in doInBackground and read again in onPostExecute to complete
     * the user details that get saved.
     */
    private String url,requestFor,userID,password,timestamp;
    Context context;

    public IndustryLoginAsyncTask(Context context) {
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
        // The fifth argument, a timestamp, is not sent in the request. It is only kept for the
        // session.
        timestamp = params[4];

        NetworkConnection connection = new NetworkConnection();
        String response = connection.getLoginDetails(url,requestFor,userID,password);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getIndustryLoginDetails(response);
        }else {
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(UserDetails userDetails) {
        super.onPostExecute(userDetails);

        IndustryLoginFragment.avLoader.hide();

        if (userDetails != null){
            if (userDetails.isStatus()){

                // These are set before createUserSession, so the saved session includes the
                // entered ID and the caller's timestamp.
                userDetails.setUserID(userID);
                userDetails.setTimestamp(timestamp);

                SessionManager session = new SessionManager(context);
                session.createUserSession(userDetails);

                // The context must be an Activity, because it is cast in order to finish the login
                // screen once the dashboard starts.
                context.startActivity(new Intent(context, MyIndustryDashboardDetails.class));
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
