/*
 * Posts a feedback form as multipart data while a non-cancelable spinner dialog covers the screen,
 * then reports the outcome by toast. On success it opens Dashboard and finishes the current
 * activity, so the context passed in must be an Activity.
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
import in.privaza.ocmmsproject.activity.Dashboard;
import in.privaza.ocmmsproject.parser.JSONParser;
import in.privaza.ocmmsproject.utility.MultipartUtility;

public class SubmitFeedbackAsyncTask extends AsyncTask<String, Void, Boolean> {

    private String url;
    /**
     * The dialog is created in onPreExecute and dismissed in onPostExecute, so it exists before
     * any result arrives.
     */
    ProgressDialog dialog;
    Context context;

    public SubmitFeedbackAsyncTask(Context context) {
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
    protected Boolean doInBackground(String... params) {

        url = params[0];

        try {
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            Log.v("URL",url);
            // The arguments after the URL map, in order, to the name, email, mobile and feedback
            // fields.
            multipart.addFormField("name",params[1]);
            multipart.addFormField("email",params[2]);
            multipart.addFormField("mobile",params[3]);
            multipart.addFormField("feedback",params[4]);

            // finish sends the request and returns the reply body. The parser's boolean becomes
            // the task result.
            String response = multipart.finish();
            if (response != null){
                Log.v("RESPONSE",response);
                JSONParser parser = new JSONParser();
                return parser.parseFeedbackResponse(response);
            }

        } catch (Exception ex) {

        }
        // This line is reached when the reply is null or any step throws, because the catch
        // discards the exception. Both cases count as a failed submit.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);

        dialog.dismiss();

        // The Boolean is unboxed here, and doInBackground only ever returns true or false.
        if (bool){
            Toast.makeText(context,context.getString(R.string.submit_success),Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context,Dashboard.class));
            ((Activity)context).finish();
        }else {
            Toast.makeText(context,context.getString(R.string.submit_error),Toast.LENGTH_SHORT).show();
        }
    }
}
