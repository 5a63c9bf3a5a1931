/*
 * Runs the permission check on a background thread and reacts on the main thread with a toast or a
 * new screen. The server reply is parsed down to a code string. A null reply from a failed request
 * gives the server error toast instead of a code.
 */
package in.privaza.ocmmsproject.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.CompleteIndustryDetails;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.CompletedIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

/**
 * Makes the same permission request as ApplicationInspectionPermission and answers it the same
 * way: "1" opens CompleteIndustryDetails, "0" shows the denial.
 */
public class CompletedApplicationInspectionPermission extends AsyncTask<String, Void, String> {

    private Context context;
    /**
     * Sent as the "MY_INDUSTRY_DETAILS" extra, the same key the other permission task uses, though
     * here it carries a CompletedIndustryDetails.
     */
    private CompletedIndustryDetails details;
    private ProgressDialog dialog;

    public CompletedApplicationInspectionPermission(Context context, CompletedIndustryDetails details) {
        this.context = context;
        this.details = details;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {
        NetworkConnection connection = new NetworkConnection();
        // strings is read as {url, roleID}; an array with fewer than two elements throws.
        String response = connection.getResponseByRoleID(strings[0], strings[1]);
        if (response != null) {
            JSONParser parser = new JSONParser();
            return parser.parseInspectionPermissionResponse(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            // Returning null is the only failure signal; onPostExecute checks for it before
            // comparing codes.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        if (message != null) {
            if (message.equals("0")) {
                Toast.makeText(context, context.getString(R.string.denied_inspection_permission), Toast.LENGTH_SHORT).show();
            } else if (message.equals("1")) {
                Intent intent = new Intent(context, CompleteIndustryDetails.class);
                intent.putExtra("MY_INDUSTRY_DETAILS", details);
                // Needed so startActivity can open a screen from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }
}
