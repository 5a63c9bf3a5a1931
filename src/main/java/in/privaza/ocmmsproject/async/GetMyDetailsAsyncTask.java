/*
 * Loads the industry records tied to one user and token into InspectionRaisedFragment's list. The
 * constructor hides the list and status text and starts the loader. doInBackground sends the
 * request and parses the reply. onPostExecute hides the loader and shows the list, a not-found
 * text, the server message or the server error text. The fragment's static views must be set
 * before the task is built.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.adapter.MyIndustryDetailsAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.InspectionRaisedFragment;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetMyDetailsAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    Context context;
    /**
     * Copied from the execute arguments in doInBackground and used only to build the request.
     */
    private String url, requestFor, userID, token;

    /**
     * Changes views, so build the task on the main thread just before execute.
     */
    public GetMyDetailsAsyncTask(Context context) {

        this.context = context;
        InspectionRaisedFragment.inspectionRaisedRV.setVisibility(View.GONE);
        // Show the loading indicator
        InspectionRaisedFragment.avLoader.show();
        InspectionRaisedFragment.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyDetailsResponse doInBackground(String... strings) {

        // Order is url, request type, user ID and token; an array shorter than four throws.
        url = strings[0];
        requestFor = strings[1];
        userID = strings[2];
        token = strings[3];

        NetworkConnection connection = new NetworkConnection();
        // A null response means the request failed, and it is passed on as null.
        String response = connection.getMyDetails(url, requestFor, userID, token);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getMyDetails(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse detailsResponse) {
        super.onPostExecute(detailsResponse);
        // Hidden before the branches, so the loader ends off in every case.
        InspectionRaisedFragment.avLoader.hide();
        if (detailsResponse != null) {
            if (detailsResponse.isStatus()) {
                List<MyIndustryDetails> myIndustryDetailsList = detailsResponse.getMyIndustryDetailsList();
                if (myIndustryDetailsList != null && myIndustryDetailsList.size() > 0) {
                    InspectionRaisedFragment.statusTxt.setVisibility(View.GONE);
                    InspectionRaisedFragment.inspectionRaisedRV.setVisibility(View.VISIBLE);
                    MyIndustryDetailsAdapter adapter = new MyIndustryDetailsAdapter(context, myIndustryDetailsList);
                    InspectionRaisedFragment.inspectionRaisedRV.setAdapter(adapter);
                } else if (myIndustryDetailsList != null && myIndustryDetailsList.size() == 0) {
                    InspectionRaisedFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                // When the status is false, the server's message is shown as given.
                InspectionRaisedFragment.statusTxt.setText(detailsResponse.getMessage());
                InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            InspectionRaisedFragment.statusTxt.setText(context.getString(R.string.server_err));
            InspectionRaisedFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
