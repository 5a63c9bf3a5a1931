/*
 * Sends a finished inspection report to the server in the background and then steers the UI by the
 * outcome. doInBackground reads 36 positional strings and forwards all but the caller tag to
 * NetworkConnection.getSubmitReportDetails. It passes a non-null reply through JSONParser into a
 * MyDetailsResponse. onPostExecute runs on the UI thread: on success it opens MyDashboard and
 * finishes the caller, and otherwise it restores the shared MyIndustryDetails card and shows a
 * toast. The context must be an Activity, because the success path casts it to one.
 */
package in.privaza.ocmmsproject.async;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import in.privaza.ocmmsproject.R;
import in.privaza.ocmmsproject.activity.MyDashboard;
import in.privaza.ocmmsproject.activity.MyIndustryDetails;
import in.privaza.ocmmsproject.connection.NetworkConnection;
import in.privaza.ocmmsproject.model.MyDetailsResponse;
import in.privaza.ocmmsproject.parser.JSONParser;

public class SubmitInspectionReportAsyncTask extends AsyncTask<String, Void, MyDetailsResponse> {

    /**
     * Used off the UI thread only to read the error string, and on the UI thread for the intent,
     * the toasts and the cast to Activity.
     */
    private Context context;
    private String url;
    private String requestFor;
    private String industryID;
    private String applicationID;
    private String inspectionReport;
    private String latlng;
    private String pendingWithId;
    private String roleID;
    private String token;
    private String imagePath1;
    private String imagePath2;
    private String imagePath3;
    private String calledFrom;
    private String industryAddress;
    private String designationName;
    private String industryCategory;
    private String industrialStatus;
    private String productCapacity;
    private String rawMaterial;
    private String wasteWater;

    private String emissionFuelSource;
    private String antiPollutionDevice;
    private String byepassArrange;
    private String dischargePoint;
    private String samplingPoint;
    private String surveillanceSystem;
    private String nocValue;
    private String dischargeConsent;
    private String emissionConsent;
    private String hazardousWaste;
    private String plantation;
    private String deficiencyNotice;
    private String remarks;
    private String userID;
    private String inspectionStatus;
    private String inspectionType;

    public SubmitInspectionReportAsyncTask(Context context) {
        this.context = context;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected MyDetailsResponse doInBackground(String... strings) {

        // Arguments are positional: indices 0 to 31 are request fields, 32 is the caller tag and
        // 33 to 35 come after it, so a caller passing fewer than 36 values fails here with
        // ArrayIndexOutOfBoundsException.
        url = strings[0];
        requestFor = strings[1];
        industryID = strings[2];
        applicationID = strings[3];
        inspectionReport = strings[4];
        latlng = strings[5];
        pendingWithId = strings[6];
        roleID = strings[7];
        token = strings[8];
        imagePath1 = strings[9];
        imagePath2 = strings[10];
        imagePath3 = strings[11];
        industryAddress = strings[12];
        designationName = strings[13];
        industryCategory = strings[14];
        industrialStatus = strings[15];
        productCapacity = strings[16];
        rawMaterial = strings[17];
        wasteWater = strings[18];
        emissionFuelSource = strings[19];
        antiPollutionDevice = strings[20];
        byepassArrange = strings[21];
        dischargePoint = strings[22];
        samplingPoint = strings[23];
        surveillanceSystem = strings[24];
        nocValue = strings[25];

        dischargeConsent = strings[26];
        emissionConsent = strings[27];
        hazardousWaste = strings[28];
        plantation = strings[29];
        deficiencyNotice = strings[30];
        remarks = strings[31];

        // caller tag, not sent to the server
        calledFrom = strings[32];

        // These three sit after the caller tag in the argument array, but they go at the end of
        // the network call, right after remarks.
        userID = strings[33];
        inspectionStatus = strings[34];
        inspectionType = strings[35];

        // A blocking request is allowed here because doInBackground runs on a worker thread; a
        // null result is treated as a failed request.
        NetworkConnection con = new NetworkConnection();
        String result = con.getSubmitReportDetails(url, requestFor, industryID, applicationID,
                inspectionReport, latlng, pendingWithId, roleID, token, imagePath1, imagePath2, imagePath3, industryAddress, designationName,
                industryCategory, industrialStatus, productCapacity, rawMaterial, wasteWater,
                emissionFuelSource, antiPollutionDevice, byepassArrange, dischargePoint, samplingPoint, surveillanceSystem,
                nocValue, dischargeConsent, emissionConsent, hazardousWaste, plantation, deficiencyNotice, remarks, userID,inspectionStatus,inspectionType);

        if (result != null) {
            Log.v("SERVER_RESPONSE", result);
            JSONParser parser = new JSONParser();
            return parser.getAPIResponse(result);
        } else {
            // Returning null sends onPostExecute to its last branch, which shows the generic
            // server error and resets the card.
            Log.v("SERVER_RESPONSE", context.getString(R.string.server_err));
            return null;
        }
    }

    @Override
    protected void onPostExecute(MyDetailsResponse myActivityDetailsResponse) {
        super.onPostExecute(myActivityDetailsResponse);

        // Only the "inspection" caller shows the static loader on MyIndustryDetails, so the loader
        // is hidden for that tag alone and other callers leave it untouched.
        if (calledFrom.equals("inspection")) {
            MyIndustryDetails.avLoader.hide();
        }

        if (myActivityDetailsResponse != null) {
            if (myActivityDetailsResponse.isStatus()) {

                // addFlags sets CLEAR_TOP, but the setFlags call below replaces the whole flag
                // set. The intent therefore carries only NEW_TASK and CLEAR_TASK, which start the
                // dashboard in a fresh task with the earlier activities removed.
                Intent intent = new Intent(context, MyDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                ((Activity) context).finish();

                // The success message comes from the server response, as it does in the rejected
                // branch.
                Toast.makeText(context, myActivityDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();


            } else {

                // On a rejected report the card goes back to full opacity so the form stays
                // usable. The card may be null here too.
                if (MyIndustryDetails.containerCard != null) {
                    MyIndustryDetails.containerCard.setAlpha(1f);
                }
                Toast.makeText(context, myActivityDetailsResponse.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else {

            // A null response comes here when the network call returned null or the parser
            // returned null, so the app's own server error text is shown instead of a server
            // message.
            if (MyIndustryDetails.containerCard != null) {
                MyIndustryDetails.containerCard.setAlpha(1f);
            }

            Toast.makeText(context, context.getString(R.string.server_err), Toast.LENGTH_SHORT).show();

        }


    }

}
