/*
 * Loads the industry records of one industry user, with a token, and lists them in
 * AllTransactionIndustryDetailsFragment. The constructor resets the fragment's static list, loader
 * and status text. doInBackground sends the request and parses the reply. onPostExecute chooses
 * among a filled list, a not-found text, the server's message and a server error. The fragment's
 * static views must exist before the task is built.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.adapter.AllTransactionIndustryAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.AllTransactionIndustryDetailsFragment;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetAllTransactionIndustryDetailsAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    Context context;
    /**
     * Copied from the execute arguments in doInBackground and used only to build the request.
     */
    private String url, requestFor, industryUserID, token;

    /**
     * Touches views, so construct it on the main thread, right before execute.
     */
    public GetAllTransactionIndustryDetailsAsyncTask(Context context) {
        this.context = context;
        AllTransactionIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.GONE);
        // Show the loading indicator
        AllTransactionIndustryDetailsFragment.avLoader.show();
        AllTransactionIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyDetailsResponse doInBackground(String... strings) {
        // Arguments in order are url, request type, industry user ID and token; an array shorter
        // than four throws.
        url = strings[0];
        requestFor = strings[1];
        industryUserID = strings[2];
        token = strings[3];

        NetworkConnection connection = new NetworkConnection();
        // A null response means the request failed, and it is passed on as null so onPostExecute
        // shows the server error.
        String response = connection.getMyIndustryDetails(url, requestFor, industryUserID, token);
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getMyDashboardDetails(response);
        } else {
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse detailsResponse) {
        super.onPostExecute(detailsResponse);
        // Hidden before any branch, so the loader ends off whatever the outcome.
        AllTransactionIndustryDetailsFragment.avLoader.hide();
        if (detailsResponse != null) {
            if (detailsResponse.isStatus()) {
                List<MyIndustryDetails> myIndustryDetailsList = detailsResponse.getMyIndustryDetailsList();
                if (myIndustryDetailsList != null && myIndustryDetailsList.size() > 0) {
                    AllTransactionIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
                    AllTransactionIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.VISIBLE);
                    AllTransactionIndustryAdapter adapter = new AllTransactionIndustryAdapter(context, myIndustryDetailsList);
                    AllTransactionIndustryDetailsFragment.myDashboardDetailsRV.setAdapter(adapter);
                } else if (myIndustryDetailsList != null && myIndustryDetailsList.size() == 0) {
                    AllTransactionIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    AllTransactionIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
                }
            } else {
                // A false status shows the server's own message rather than a fixed string.
                AllTransactionIndustryDetailsFragment.statusTxt.setText(detailsResponse.getMessage());
                AllTransactionIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
            }
        } else {
            AllTransactionIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.server_err));
            AllTransactionIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
