/*
 * Fetches the completed industry details for one industry user in the background and shows them in
 * the static views of CompletedIndustryDetailsFragment. The constructor puts the screen into a
 * loading state. doInBackground posts the request through NetworkConnection and parses the reply
 * with JSONParser. onPostExecute stops the loader and shows either the list or a status message.
 * The fragment's static list, loader and status views must already be set when the task is built,
 * because every step uses them directly.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.adapter.MyIndustryDashboardDetailsAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.CompletedIndustryDetailsFragment;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetMyIndustryDetailsAsyncTask extends AsyncTask<String ,Void,MyDetailsResponse> {

    private String url,requestFor,industryUserID,token;
    Context context;

    /**
     * This runs on the thread that creates the task, so the list and status text are hidden and
     * the loader is started before any request goes out.
     */
    public GetMyIndustryDetailsAsyncTask(Context context) {
        this.context = context;
        CompletedIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.GONE);
        CompletedIndustryDetailsFragment.avLoader.show();
        CompletedIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyDetailsResponse doInBackground(String... params) {

        // Arguments are read in the order url, request type, industry user ID, token. Fewer than
        // four throws ArrayIndexOutOfBoundsException here, on the background thread.
        url = params[0];
        requestFor = params[1];
        industryUserID = params[2];
        token = params[3];

        NetworkConnection connection = new NetworkConnection();
        String response = connection.getMyIndustryDetails(url,requestFor,industryUserID,token);
        // A null response counts as a network failure and becomes a null result, which
        // onPostExecute turns into the server error text.
        if (response != null) {
            Log.v("SERVER_RESPONSE", response);
            JSONParser parser = new JSONParser();
            return parser.getMyDashboardDetails(response);
        }else {
            Log.v("SERVER_RESPONSE",context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse myDetailsResponse) {
        super.onPostExecute(myDetailsResponse);

        // The loader is hidden before the branches, so it stops on every outcome.
        CompletedIndustryDetailsFragment.avLoader.hide();

        if (myDetailsResponse != null){
            if (myDetailsResponse.isStatus()){
                List<MyIndustryDetails> myIndustryDetailsList = myDetailsResponse.getMyIndustryDetailsList();
                // A list with at least one entry replaces the status text, and each run binds a
                // new adapter.
                if (myIndustryDetailsList != null && myIndustryDetailsList.size() > 0){
                    CompletedIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
                    CompletedIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.VISIBLE);
                    CompletedIndustryDetailsFragment.myDashboardDetailsRV.setAdapter(new MyIndustryDashboardDetailsAdapter(context,myIndustryDetailsList));
                }else if (myIndustryDetailsList != null && myIndustryDetailsList.size() == 0){
                    CompletedIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    CompletedIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
                }
            }else {
                // When the server reports failure, its own message is shown rather than a fixed
                // string.
                CompletedIndustryDetailsFragment.statusTxt.setText(myDetailsResponse.getMessage());
                CompletedIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
            }
        }else {
            CompletedIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.server_err));
            CompletedIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
