/*
 * Sends the app's server requests, one method per request kind, and returns each reply as a
 * String. Each method builds an address from requestURL, usually by appending a request-for query
 * parameter, then opens a MultipartUtility with UTF-8. It adds named form fields, plus up to three
 * image files for inspection reports, and returns whatever finish() gives back. The class keeps no
 * fields, so its methods can be called in any order and each call uses its own MultipartUtility.
 * Exceptions raised inside a method's try block are printed and become a null return, so callers
 * must treat null as failure.
 */
package in.privaza.ocmmsproject.connection;

import android.net.Uri;
import android.util.Log;

import in.privaza.ocmmsproject.utility.MultipartUtility;

import java.io.File;
import java.io.IOException;
import java.net.URI;

public class NetworkConnection {

    /**
     * Builds the query from whichever inputs are present. A non-empty district takes precedence;
     * searchBy chooses a name or id search only when district is null or empty.
     */
    public String getIndustryDetails(String requestURL, String reqFor, String searchValue, String districtName, String searchBy) {

        String result = null;
        // E.g. district "North" and search "paper" give
        // "?request-for=R&district=North&industry_name=paper". The values are URL-encoded, so
        // "paper & board" stays one value ("paper%20%26%20board").
        if (districtName != null && searchValue != null && districtName.length() > 0) {
            requestURL = requestURL + "?request-for=" + reqFor + "&district=" + Uri.encode(districtName) + "&industry_name=" + Uri.encode(searchValue);
        } else if ((districtName == null || districtName.length() == 0) && searchValue != null && searchValue.length() > 0 && searchBy.equals("BY_NAME")) {
            requestURL = requestURL + "?request-for=" + reqFor + "&industry_name=" + Uri.encode(searchValue);
        } else if ((districtName == null || districtName.length() == 0) && searchValue != null && searchValue.length() > 0 && searchBy.equals("BY_ID")) {
            requestURL = requestURL + "?request-for=" + reqFor + "&industry_id=" + Uri.encode(searchValue);
        } else if (searchValue == null) {
            requestURL = requestURL + "?request-for=" + reqFor + "&district=" + Uri.encode(districtName);
        }
        try {
            // The values are already encoded; a space left in the address is escaped as "%20".
            // Any other character not allowed in a URI makes the constructor throw, and the catch
            // turns that into null.
            URI uri = new URI(requestURL.replace(" ", "%20"));
            Log.v("URL", uri.toString());

            // No form fields are added here: district and search travel only in the query string,
            // unlike every other method in this class.
            MultipartUtility multipart = new MultipartUtility(uri.toString(), "UTF-8");
            result = multipart.finish();
            Log.e("responseData", result);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Credentials go in the form body, not the query string, so only request-for shows in the
     * logged URL. reqFor is appended without encoding and must already be URL-safe. Returns the
     * reply, or null on any exception inside the try.
     */
    public String getLoginDetails(String requestURL, String reqFor, String userID, String password) {

        String result = null;
        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("password", password);

            result = multipart.finish();

        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Same request shape as getLoginDetails, but identity is proved with a token field instead of
     * a password; the two fields are user_id and token.
     */
    public String getMyDetails(String requestURL, String reqFor, String userID, String token) {

        String result = null;

        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("token", token);
            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Requests one application's completed inspection, naming both the user and the application_id
     * as form fields after the request-for query.
     */
    public String getCompletedInspectionDetails(String requestURL, String reqFor, String userID, String applicationID) {

        String result = null;
        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("user_id", userID);
            multipart.addFormField("application_id", applicationID);

            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Same as getMyDetails except that the user is sent in a field named ind_user_id rather than
     * user_id.
     */
    public String getMyIndustryDetails(String requestURL, String reqFor, String industryUserID, String token) {

        String result = null;

        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("ind_user_id", industryUserID);
            multipart.addFormField("token", token);
            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Reports a payment outcome in eight form fields: the identity pair ind_user_id and token,
     * then amount, payment_type, application_id, status, merchantTranId and bank_name. All are
     * passed exactly as the caller supplies them.
     */
    public String updateTransactionStatus(String requestURL, String reqFor, String industryUserID,
                                          String token, String amount, String payment_type, String application_id, String status,
                                          String merchantTranId, String bank_name) {

        String result = null;

        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("ind_user_id", industryUserID);
            multipart.addFormField("token", token);

            multipart.addFormField("amount", amount);
            multipart.addFormField("payment_type", payment_type);
            multipart.addFormField("application_id", application_id);
            multipart.addFormField("status", status);
            multipart.addFormField("merchantTranId", merchantTranId);
            multipart.addFormField("bank_name", bank_name);
            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Uploads an inspection report as 28 text fields followed by up to three images. Field names
     * do not always match parameter names: industryID is sent as id, latlng as lat_long, and
     * userId as user_id. Returns the reply from finish(), or null if any step inside the try
     * throws.
     */
    public String getSubmitReportDetails(String requestURL, String reqFor, String industryID, String applicationID,
                                         String inspectionReport, String latlng, String pendingWithId, String roleID, String token,
                                         String imagePath1, String imagePath2, String imagePath3, String industryAddress,
                                         String representative_details,
                                         String category_name, String industry_status, String product_details, String row_material,
                                         String waste_water_eff_quantity, String source_of_emissions, String pollution_device,
                                         String unauthorised_bypass, String point_of_discharge, String sampling_point,
                                         String status_of_effluent, String compliance_of_noc, String discharge_consent,
                                         String emission_consent, String hazardous_waste, String plantation, String deficiency_noticed,
                                         String remarks,String userId,String inspection_status,String inspection_type) {

        String result = null;

        try {

            String url = requestURL + "?request-for=" + reqFor;
            Log.v("URL", url);
            MultipartUtility multipart = new MultipartUtility(url, "UTF-8");
            multipart.addFormField("id", industryID);
            multipart.addFormField("application_id", applicationID);
            multipart.addFormField("lat_long", latlng);
            multipart.addFormField("inspection_report", inspectionReport);
            multipart.addFormField("pending_with_id", pendingWithId);
            multipart.addFormField("role_id", roleID);
            multipart.addFormField("representative_details", representative_details);
            multipart.addFormField("category_name", category_name);
            multipart.addFormField("industry_status", industry_status);
            multipart.addFormField("product_details", product_details);
            multipart.addFormField("row_material", row_material);
            multipart.addFormField("waste_water_eff_quantity", waste_water_eff_quantity);
            multipart.addFormField("source_of_emissions", source_of_emissions);
            multipart.addFormField("pollution_device", pollution_device);
            multipart.addFormField("unauthorised_bypass", unauthorised_bypass);
            multipart.addFormField("point_of_discharge", point_of_discharge);
            multipart.addFormField("sampling_point", sampling_point);

            multipart.addFormField("status_of_effluent", status_of_effluent);
            multipart.addFormField("compliance_of_noc", compliance_of_noc);
            multipart.addFormField("discharge_consent", discharge_consent);
            multipart.addFormField("emission_consent", emission_consent);
            multipart.addFormField("hazardous_waste", hazardous_waste);
            multipart.addFormField("plantation", plantation);
            multipart.addFormField("deficiency_noticed", deficiency_noticed);
            multipart.addFormField("remarks", remarks);
            multipart.addFormField("user_id", userId);
            multipart.addFormField("inspection_status",inspection_status);
            multipart.addFormField("inspection_type",inspection_type);

            Log.e("getSu: ",userId);

            // Each image is optional: a null path skips its part, so a report can carry from zero
            // to three files named image1 to image3. Any exception thrown while adding a file is
            // caught below and turns the whole call into a null result.
            if (imagePath1 != null) {
                multipart.addFilePart("image1", new File(imagePath1));
            }
            if (imagePath2 != null) {
                multipart.addFilePart("image2", new File(imagePath2));
            }
            if (imagePath3 != null) {
                multipart.addFilePart("image3", new File(imagePath3));
            }
            result = multipart.finish();

        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Sends to requestURL exactly as given, with no request-for parameter appended, so any query
     * the server needs must already be in the URL. role_id is the only form field.
     */
    public String getResponseByRoleID(String requestURL, String roleID) {
        String result = null;
        try {
            Log.v("URL", requestURL);
            MultipartUtility multipart = new MultipartUtility(requestURL, "UTF-8");
            multipart.addFormField("role_id", roleID);
            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;

    }

    /**
     * Same shape as getResponseByRoleID: the address is used unchanged and application_id is the
     * single form field. The id is logged before it is added.
     */
    public String getResponseByAppID(String requestURL, String appID) {
        String result = null;
        try {
            Log.v("URL", requestURL);
            MultipartUtility multipart = new MultipartUtility(requestURL, "UTF-8");
            Log.v("APP_ID", appID);
            multipart.addFormField("application_id", appID);
            result = multipart.finish();
        } catch (IOException e) {
            e.printStackTrace();

            result = null;
        } catch (Exception e) {
            e.printStackTrace();

            result = null;
        }

        return result;
    }

}
