/*
 * Asks the server whether the current role may inspect an industry and, on a "1" answer, opens the
 * MyIndustryDetails activity with the details passed in. doInBackground reduces the parsed reply
 * to a code string. onPostExecute maps "0" to a denial toast and null to a server error toast.
 */
package in.privaza.ocmmsproject.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

public class ApplicationInspectionPermission extends AsyncTask<String, Void, String> {

    private Context context;
    /**
     * Passed unchanged as the "MY_INDUSTRY_DETAILS" extra; the activity class has the same simple
     * name, so it is written fully qualified below.
     */
    private MyIndustryDetails details;
    private ProgressDialog dialog;

    public ApplicationInspectionPermission (Context context, MyIndustryDetails details) {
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
            return null;
        }
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);
        if (message != null) {
            // Any value other than "0" or "1" fails both tests, and nothing is shown.
            if (message.equals("0")) {
                Toast.makeText(context, context.getString(R.string.denied_inspection_permission), Toast.LENGTH_SHORT).show();
            } else if (message.equals("1")) {
                Intent intent = new Intent(context, in.privaza.ocmmsproject.activity.MyIndustryDetails.class);
                intent.putExtra("MY_INDUSTRY_DETAILS", details);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();
        }
    }
}
