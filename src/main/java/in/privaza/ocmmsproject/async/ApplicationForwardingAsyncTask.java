/*
 * Fetches forwarding entries for a role and shows them in the ApplicationForwarding screen's list.
 * The constructor hides the list and status text and starts the loader. doInBackground then sends
 * the request and parses the reply off the main thread. onPostExecute hides the loader and shows
 * either a filled list or a status message. All views are static fields of ApplicationForwarding,
 * and that screen must set them before the task is built.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.ApplicationForwarding;
import in.privaza.ocmmsproject.adapter.ApplicationForwardingAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.InspectionForwarding;
import in.privaza.ocmmsproject.model.InspectionForwardingDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class ApplicationForwardingAsyncTask extends AsyncTask<String, Void, InspectionForwardingDetails> {

    private Context context;
    /**
     * Saved in doInBackground and handed to the adapter in onPostExecute; AsyncTask makes values
     * written in doInBackground visible to onPostExecute.
     */
    private String appID, roleID;

    /**
     * Changes views, so it must run on the main thread; build the task there just before calling
     * execute.
     */
    public ApplicationForwardingAsyncTask(Context context) {
        this.context = context;
        ApplicationForwarding.inspectionForwardingRV.setVisibility(View.GONE);
        // Show the loading indicator
        ApplicationForwarding.avLoader.show();
        ApplicationForwarding.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected InspectionForwardingDetails doInBackground(String... strings) {
        NetworkConnection connection = new NetworkConnection();
        // Expects strings as {url, roleID, appID}; an array shorter than three throws
        // ArrayIndexOutOfBoundsException here or on the next line.
        roleID = strings[1];
        appID = strings[2];
        // appID is kept only for the adapter; the request carries just the first two values.
        String response = connection.getResponseByRoleID(strings[0], strings[1]);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.parseInspectionForwardingResponse(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            // A null result marks a failed request, and onPostExecute turns it into the server
            // error text.
            return null;
        }
    }

    @Override
    protected void onPostExecute(InspectionForwardingDetails inspectionForwardingDetails) {
        super.onPostExecute(inspectionForwardingDetails);
        // The loader is hidden before any branch, so every outcome below leaves it off.
        ApplicationForwarding.avLoader.hide();
        if (inspectionForwardingDetails != null) {
            if (inspectionForwardingDetails.isStatus()) {
                List<InspectionForwarding> inspectionForwardingList = inspectionForwardingDetails.getInspectionForwardingList();
                // A true status with a null or empty list falls to the else branch, which shows
                // the server's own message rather than a fixed text.
                if (inspectionForwardingList != null && inspectionForwardingList.size() > 0) {
                    ApplicationForwarding.statusTxt.setVisibility(View.GONE);
                    ApplicationForwarding.inspectionForwardingRV.setVisibility(View.VISIBLE);
                    ApplicationForwardingAdapter adapter = new ApplicationForwardingAdapter(context, inspectionForwardingList, roleID, appID);
                    ApplicationForwarding.inspectionForwardingRV.setAdapter(adapter);
                } else {
                    ApplicationForwarding.statusTxt.setText(inspectionForwardingDetails.getMessage());
                    ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                ApplicationForwarding.statusTxt.setText(inspectionForwardingDetails.getMessage());
                ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            ApplicationForwarding.statusTxt.setText(context.getString(R.string.server_err));
            ApplicationForwarding.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
