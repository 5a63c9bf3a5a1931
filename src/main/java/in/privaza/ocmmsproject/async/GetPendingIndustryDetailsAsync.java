/*
 * Loads the pending industry details for one industry user and shows them in the static views of
 * PendingIndustryDetailsFragment. The constructor hides the list and status text and starts the
 * loader. The background step sends the request through NetworkConnection and parses the reply
 * with JSONParser into a MyDetailsResponse. onPostExecute stops the loader and shows either the
 * list, bound to IndustryPendingDetailsAdapter, or a message. The fragment's static views must
 * exist before the task is created.
 */
package in.privaza.ocmmsproject.async;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.adapter.IndustryPendingDetailsAdapter;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.fragment.PendingIndustryDetailsFragment;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.model.MyIndustryDetails;
import in.privaza.ocmmsproject.parser.JSONParser;

import java.util.List;

public class GetPendingIndustryDetailsAsync extends AsyncTask<String ,Void, MyDetailsResponse> {

    private String url,requestFor,industryUserID,token;
    Context context;

    /**
     * The loading state is set here, when the task is built, rather than in onPreExecute.
     */
    public GetPendingIndustryDetailsAsync(Context context) {
        this.context = context;
        PendingIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.GONE);
        PendingIndustryDetailsFragment.avLoader.show();
        PendingIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyDetailsResponse doInBackground(String... params) {

        // Four arguments are expected: url, request type, industry user ID and token. A shorter
        // array throws on the background thread.
        url = params[0];
        requestFor = params[1];
        industryUserID = params[2];
        token = params[3];

        NetworkConnection connection = new NetworkConnection();
        String response = connection.getMyIndustryDetails(url,requestFor,industryUserID,token);
        // With no reply, the result is null and the screen later shows the server error string.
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

        // The loader is stopped first, whatever the outcome.
        PendingIndustryDetailsFragment.avLoader.hide();

        if (myDetailsResponse != null){
            if (myDetailsResponse.isStatus()){
                List<MyIndustryDetails> myIndustryDetailsList = myDetailsResponse.getMyIndustryDetailsList();
                // With one or more entries, the list is shown and the status text hidden. An empty
                // list shows the not found text instead.
                if (myIndustryDetailsList != null && myIndustryDetailsList.size() > 0){
                    PendingIndustryDetailsFragment.statusTxt.setVisibility(View.GONE);
                    PendingIndustryDetailsFragment.myDashboardDetailsRV.setVisibility(View.VISIBLE);
                    PendingIndustryDetailsFragment.myDashboardDetailsRV.setAdapter(new IndustryPendingDetailsAdapter(context,myIndustryDetailsList));
                }else if (myIndustryDetailsList != null && myIndustryDetailsList.size() == 0){
                    PendingIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.industry_details_not_found));
                    PendingIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
                }
            }else {
                // A failed status shows the message the server sent back.
                PendingIndustryDetailsFragment.statusTxt.setText(myDetailsResponse.getMessage());
                PendingIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
            }
        }else {
            PendingIndustryDetailsFragment.statusTxt.setText(context.getString(R.string.server_err));
            PendingIndustryDetailsFragment.statusTxt.setVisibility(View.VISIBLE);
        }
    }
}
