/*
 * Forwards an application to another role by posting a multipart form, showing a non-cancelable
 * spinner until the reply is parsed into a ServerResponse. A successful status toasts the server
 * message and returns to MyDashboard in a new, cleared task. A failed status only toasts the
 * message. A null result, from a missing reply or an exception, toasts the server error text.
 */
package in.privaza.ocmmsproject.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.model.ServerResponse;
import in.privaza.ocmmsproject.parser.JSONParser;
import in.privaza.ocmmsproject.utility.MultipartUtility;

public class SubmitForwardingApplicationTask extends AsyncTask<String , Void, ServerResponse> {

    private ProgressDialog dialog;
    private Context context;

    public SubmitForwardingApplicationTask(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(R.string.wait_msg));
        dialog.setCancelable(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.show();
    }

    @Override
    protected ServerResponse doInBackground(String... params) {

        try {
            // Seven arguments are expected: the URL, then forward target ID, role name, role ID,
            // note, user ID and application ID. They are sent as those form fields, in that order.
            MultipartUtility multipart = new MultipartUtility(params[0], "UTF-8");
            Log.v("URL",params[0]);
            multipart.addFormField("can_forward_to_id",params[1]);
            multipart.addFormField("role_fwd_name",params[2]);
            multipart.addFormField("role_id",params[3]);
            multipart.addFormField("note",params[4]);
            multipart.addFormField("user_id",params[5]);
            multipart.addFormField("app_id",params[6]);

            String response = multipart.finish();
            if (response != null){
                Log.v("RESPONSE",response);
                JSONParser parser = new JSONParser();
                return parser.parseForwardingToRoleResponse(response);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Null here covers both a null reply and a caught exception, whose stack trace is printed.
        return null;
    }

    @Override
    protected void onPostExecute(ServerResponse serverResponse) {
        super.onPostExecute(serverResponse);

        // The spinner is dismissed before any branch, so it closes on every outcome.
        dialog.dismiss();

        if (serverResponse != null){
            if (serverResponse.isStatus()){

                Toast.makeText(context,serverResponse.getMessage(),Toast.LENGTH_SHORT).show();
                Intent i = new Intent(context, MyDashboard.class);
                // setFlags on the next line replaces all flags. The intent therefore leaves with
                // only NEW_TASK and CLEAR_TASK, which clear the existing task before MyDashboard
                // starts.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // The context is then cast to Activity and finished, so it must be an Activity.
                context.startActivity(i);
                ((Activity)context).finish();
            }else {
                Toast.makeText(context,serverResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(context,context.getString(R.string.server_err),Toast.LENGTH_SHORT).show();
        }
    }
}
